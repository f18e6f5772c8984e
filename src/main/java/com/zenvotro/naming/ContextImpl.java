package com.zenvotro.naming;

import com.zenvotro.util.misc.StringUtil;

import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * A full implementation of the naming context to support hierarchical structures
 */

public class ContextImpl implements Context {

    /** Constructor
     *@param parentName absolute name of the parent context; the absolute name of this
     * context is the parent name followed by the root name.
     */
    public ContextImpl ( String parentName, String rootName, Hashtable tree, ContextManager cm )  {
        m_contextManager = cm;
        m_rootName = rootName;
        m_tree = tree;
        m_parentName = parentName;
        // Names compose by plain concatenation, so each part carries its own trailing '/': parent
        // "/a/" plus root "b/" gives "/a/b/". The manager registers the context under that key.
        m_absoluteName = m_parentName+m_rootName;
    }

    public String getAbsoluteName() {
        return m_absoluteName;
    }    

    public Hashtable getTree() {
        // Returns the live table; ContextManager.addNode and removeNode change bindings through
        // it.
        return m_tree;
    }

    /** same as bind(name, obj, true) */
    public void rebind( String name, Object obj ) throws NamingException {
        bind(name,obj, true);
    }

    /** same as bind(name, obj, false) */
    public void bind( String name, Object obj ) throws NamingException   {
        bind(name,obj,false);
    }

    /**
     * Like createSubcontext(String), but every level it creates is built by ctxFactory.
     */
    protected Context createSubcontext (String name, ContextInstanceFactory ctxFactory) throws NamingException,
        NotContextException, InvalidNameException {
        if (name.startsWith("/")) throw new InvalidNameException(name);
        int dirIndex = name.indexOf("/");
        String topLevelName = null, remainingName = null;
        if (dirIndex < 0) {
            topLevelName = name;
            remainingName = "";
        } else if (dirIndex == name.length() - 1) {
            topLevelName = name.substring(0, dirIndex);
            remainingName = "";
        } else {
            topLevelName = name.substring(0, dirIndex); //Strip the '/'
            remainingName = name.substring(dirIndex + 1, name.length());
        }
        Object node = m_tree.get(topLevelName);
        ContextImpl ctx = null;
        if (node != null) {
            if (node instanceof Context) {
                ctx = (ContextImpl) node;
            } else {
                throw new NotContextException(m_absoluteName+'/'+topLevelName);
            }
        } else {
            ctx = ctxFactory.newContextInstance(m_absoluteName, topLevelName+'/');
            m_contextManager.addNode(this, topLevelName, ctx);
        }
        if (remainingName.length() > 0) {
            ctx = (ContextImpl) ctx.createSubcontext(remainingName, ctxFactory);
        }
        return ctx;
    }

    /** Create a subcontext. Sub contexts are created continously if the parent context is multiple levels also
     * only if the intermediate contexts doesnt exists. If a "complex subcontext" is to be created then
     * 
     * <code> ctx.createSubcontext("a/b/c") </code>
     * 
     * will create <code>a</code>, <code>a/b</code> and <code>a/b/c</code> if they don't exists
     */
    public Context createSubcontext ( String name ) throws NamingException   {
        // Names are relative to this context, so a leading '/' is rejected.
        if (name.startsWith("/")) throw new InvalidNameException(name);
        // Splits at the first '/': "a/b/c" gives "a" and "b/c", while "a/" and "a" both give "a"
        // with nothing left.
        int dirIndex = name.indexOf("/");
        String topLevelName = null, remainingName = null;
        if (dirIndex < 0) {
            topLevelName = name;
            remainingName = "";
        } else if (dirIndex == name.length() - 1) {
            topLevelName = name.substring(0, dirIndex);
            remainingName = "";
        } else {
            topLevelName = name.substring(0, dirIndex); //Strip the '/'
            remainingName = name.substring(dirIndex + 1, name.length());
        }
        Object node = m_tree.get(topLevelName);
        ContextImpl ctx = null;
        // An existing binding is reused only when it is a context; any other object under that
        // name stops the walk.
        if (node != null) {
            if (node instanceof Context) {
                ctx = (ContextImpl) node;
            } else {
                throw new NotContextException(m_absoluteName+'/'+topLevelName);
            }
        } else {
            Hashtable newtree = new Hashtable();
            ctx = new ContextImpl( m_absoluteName, topLevelName+"/", newtree, m_contextManager);
            // addNode binds the child here and also registers it by absolute name, which compound
            // lookups rely on.
            m_contextManager.addNode(this, topLevelName, ctx);
        }
        // The rest is created inside the child, one level per call. The returned context is the
        // deepest one, the context the name names.
        if (remainingName.length() > 0) {
            ctx = (ContextImpl) ctx.createSubcontext(remainingName);
        }
        return ctx;
    }

    /** Destroy subcontext. Removes the binding of the last name component from its parent context,
     * e.g. <code> destroySubcontext("a/b/c") </code> removes <code>c</code> from <code>a/b</code>.
     * The removed context and all contexts below it are unregistered from the context manager.
     */
    public void destroySubcontext(String name) throws NamingException{
        StringBuffer parentContextName = new StringBuffer();
        // The parent path is rebuilt from the root, not from this context: "a/b/c" gives "/a/b/"
        // and last name "c", and a single component gives "/". An empty name makes nextToken throw
        // NoSuchElementException.
        StringTokenizer st = new StringTokenizer(name,"/");
        String lastName = st.nextToken();
        while (st.hasMoreTokens()) {
            parentContextName.append("/".concat(lastName));
            lastName = st.nextToken();
        }
        parentContextName.append("/");
        ContextImpl parentCtx = m_contextManager.getContext(parentContextName.toString());
        // When the name has at most one '/', an unregistered parent falls back to this context.
        if (parentCtx == null) {
            if (StringUtil.numOccurrencesOf(name, '/') > 1) {
                throw new NameNotFoundException(parentContextName.toString());
            } else {
                parentCtx = this;
            }
        }
        // lookup of a single component returns null when unbound, hence the explicit check.
        Object o = parentCtx.lookup(lastName);
        if (o == null) throw new NameNotFoundException(name);
        m_contextManager.removeNode(parentCtx, lastName, o);
    }

    /** @param name the context to list. If the name denotes a context, the names bound within that
     * context are returned; list("") returns the names bound in this context.
     * Throws NotContextException if the name is bound to an object that is not a context.
     * */
    public NamingEnumeration list ( String name ) throws NamingException  {
        ContextImpl ctx = null;
        // [0] is the context holding the last component and [1] the object bound to it, or null.
        Object[] leafAndContext = getLeafAndContext(name);
        ctx = (ContextImpl) leafAndContext[0];
        // When nothing is bound, as for list(""), the holding context itself is listed.
        if (leafAndContext[1] != null) {
            if (leafAndContext[1] instanceof Context) {
                ctx = (ContextImpl) leafAndContext[1];
            } else {
                throw new NotContextException(name);
            }
        }
        // The enumeration reads the live Hashtable keys of that context.
        return new NamingEnumerationImpl(ctx.getTree().keys());
    }

    /** @param name Return the object bound to the name. A single-component name that is not bound
     * yields null; for a compound name a missing context or object throws NameNotFoundException.
     * */
    public Object lookup ( String name ) throws NamingException   {
        return getLeafAndContext(name)[1];
    }

    public void close() throws NamingException {}

    private Object[] getLeafAndContext(String n) throws NamingException{
        // A leading '/' is dropped, so "/a" and "a" resolve alike, both relative to this context.
        String tname = StringUtil.stripLeadingChar(n,'/');
        Object result[] = new Object[2];
        int parentIndex = tname.lastIndexOf("/");
        // A single component is read directly, and an unbound name yields null rather than an
        // exception.
        if (parentIndex < 0) {
            result[0] = this;
            result[1] = m_tree.get(tname);
        } else if (parentIndex == tname.length() - 1) { //name just ends with '/', nothing more. consider it context
            result[0] = m_contextManager.getContext(getAbsoluteName()+tname);
            if (result[0] == null) {
                throw new NameNotFoundException(tname);
            }
            // Only a context is accepted here; [1] stays null so list() enumerates [0].
            if (result[0] instanceof ContextImpl) {
                result[1] = null;
            } else {
                throw new NotContextException(tname);
            }
        } else {
            // Intermediate contexts are found through the manager by absolute name. In a context
            // named "/", "a/b/c" looks up "/a/b/" and then "c" in its table.
            String contextName = tname.substring(0, parentIndex + 1);
            String objName = tname.substring(parentIndex + 1, tname.length());
            result[0] = m_contextManager.getContext(getAbsoluteName()+contextName);
            if (result[0] == null) {
                throw new NameNotFoundException(contextName);
            }
            result[1] = ((ContextImpl)result[0]).getTree().get(objName);
            if (result[1] == null) {
                throw new NameNotFoundException(objName);
            }
        }
        return result;
    }

    private void bind ( String name, Object obj, boolean overwrite) throws NamingException    {
        StringTokenizer stokenizer = new StringTokenizer(name, "/");
        if (name.endsWith("/")) {//names of form a/b/c/ are only allowed for contexts
            if (obj instanceof ContextImpl){// binding a context to name of the form a/b/ is allowed
                //nothing
            } else {
                throw new NotContextException(name);
            }
        }
        // An empty name, or one made only of '/', has no token, and nextToken throws
        // NoSuchElementException.
        String firstName = stokenizer.nextToken();
        Object existingObject = lookup(firstName);
        if (stokenizer.hasMoreElements() ) { //Multiple tokens, sub contexts involved
            ContextImpl ctx = null;
            if (existingObject != null) {
                if (existingObject instanceof ContextImpl) {
                    ctx = (ContextImpl) existingObject;
                } else {
                    throw new NotContextException(firstName);
                }
            } else {
                // Missing intermediate contexts are created one level per recursive call.
                ctx = (ContextImpl) createSubcontext(firstName);
            }
            // Drops the first component and its '/': "a/b/c" leaves "b/c".
            String leftOverName = name.substring(firstName.length()+1, name.length());
            ctx.bind(leftOverName, obj, overwrite);
        } else { //single token, leaf node.
            // Without overwrite, any existing binding is refused, whether it is a context or not.
            // With overwrite, addNode replaces the entry.
            if (existingObject != null && !overwrite) {
                throw new NameAlreadyBoundException(firstName);
            } else {
                m_contextManager.addNode(this, firstName, obj);
            }
        }
    }

    private String m_parentName;
    private String m_absoluteName;
    private ContextManager m_contextManager;
    private String m_rootName;
    private Hashtable m_tree;
}
