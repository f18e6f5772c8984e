package com.zenvotro.naming;

/**
 * The root context "/" of the ContextManager set with ContextManager.setContextManager. Its
 * bindings are the manager's root tree, so every InitialContext of one manager shares one
 * namespace.
 */
public class InitialContext extends ContextImpl {

    public InitialContext() {
        super( "", "/", ContextManager.getContextManager().getRootTree(),
               ContextManager.getContextManager() );
    }
}
