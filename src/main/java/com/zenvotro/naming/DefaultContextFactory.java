/*
 * Builds new ContextImpl instances, each with its own empty Hashtable, all sharing the
 * ContextManager given at construction.
 */
package com.zenvotro.naming;

import java.util.Hashtable;

/**
 * DefaultContextFactory for the context implementation
 */

public class DefaultContextFactory implements ContextInstanceFactory {

    private ContextManager m_contextManager;

    public DefaultContextFactory ( String rootContextName, ContextManager cm ) {
        m_contextManager = cm;
    }

    public ContextImpl newContextInstance (String parentName, String rootName) {
        // Adds a trailing slash so parent plus root joins cleanly, e.g. "/a" and "b/" give
        // "/a/b/".
        if (!parentName.endsWith("/")) {
            parentName = parentName+"/";
        }
        return new ContextImpl (parentName, rootName, new Hashtable(), m_contextManager );
    }

}
