package com.zenvotro.naming;

/**
 * Creates the contexts that ContextImpl.createSubcontext(String, ContextInstanceFactory) binds.
 */
public interface ContextInstanceFactory {

    /**
     * @param parentName absolute name of the parent context
     * @param rootName name of the new context, with its trailing '/'
     */
    public ContextImpl newContextInstance( String parentName, String rootName );
}
