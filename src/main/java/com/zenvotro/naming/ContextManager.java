package com.zenvotro.naming;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Singleton class to maintain a map of all ContextImpl
 */


public class ContextManager {

    /** This Class should be a singleton */

    private Hashtable m_ctx = new Hashtable();
    /**
     * m_ctx maps absolute names such as "/a/b/" to contexts; m_root is only handed out by
     * getRootTree.
     */
    private Hashtable m_root = new Hashtable();

    private static Context s_initialContext = null;


    public Hashtable getRootTree () {
        return m_root;
    }

    /**
     * Plain static holder that returns null until setInitialContext is called.
     */
    public static Context getInitialContext() {
        return s_initialContext;
    }

    public static void setInitialContext( Context ctx ) {
        s_initialContext = ctx;
    }

    /**
     *Adds a obj as child to a ctx
     */
    public void addNode(ContextImpl ctx, String objName, Object o ) {
        // Contexts are also indexed by absolute name so compound lookups reach them without
        // walking the tree.
        if (o instanceof ContextImpl) {
            m_ctx.put(((ContextImpl)o).getAbsoluteName(), o);
        }
        ctx.getTree().put(objName, o);
    }

    /**
     *removes child indexed with childName from a ctx
     */
    public void removeNode(ContextImpl ctx, String childName, Object child) {
        // The child and every context beneath it are unregistered.
        if (child instanceof ContextImpl) {
            removeContextImpl((ContextImpl)child);
        }
        ctx.getTree().remove(childName);
    }

    /**
     * For reverse lookups. String key is the absolute root name
     */
    public void setContextImpl( String absoluteName, ContextImpl ctx ) {
        m_ctx.put(absoluteName, ctx);
    }

    /**
     * For reverse lookups. String key is the absolute root name
     */
    public ContextImpl getContext( String absoluteName ) {
        return (ContextImpl) m_ctx.get(absoluteName);
    }

    /**
     * Unregisters every context whose absolute name starts with the absolute name of rctx
     */
    public void removeContextImpl( ContextImpl rctx ) {
        String parentName = rctx.getAbsoluteName();
        Enumeration enumeration = m_ctx.keys();
        while (enumeration.hasMoreElements()) {
            String name = (String) enumeration.nextElement();
            // The prefix match covers the context and all its descendants. The trailing '/' in
            // absolute names keeps "/a/" from matching "/ab/".
            if (name.startsWith(parentName)) {
                m_ctx.remove(name);
            }
        }
    }

    /**
     * Depth-first dump to standard output; each key is looked up as a single component of ctx.
     */
    public static void printTree (Context ctx) throws NamingException {
        NamingEnumeration enumeration = ctx.list("");
        while (enumeration.hasMore()) {
            String key = (String) enumeration.next();
            Object obj = ctx.lookup(key);
            if (!(obj instanceof ContextImpl)) {
                System.out.println("Leaf["+key+"]: " + obj);
            } else {
                ContextImpl ctx2 = (ContextImpl) obj;
                System.out.println("Branch[" + key + "]: " + ctx2.getAbsoluteName());
                printTree(ctx2);
            }
        }
    }

    private static ContextManager s_ContextManager = null;
    public static void setContextManager ( ContextManager m ) {
        s_ContextManager = m;
    }
    /**
     * Returns null until setContextManager is called; none is created on demand.
     */
    public static ContextManager getContextManager () {
        return s_ContextManager;
    }
}
