package com.zenvotro.naming;

/**
 * The calls that can be made on a naming context. Names are relative to the context and may be
 * compound, with '/' between the components, e.g. "a/b/c".
 */
public interface Context {

    public void bind( String name, Object obj ) throws NamingException;

    public void rebind( String name, Object obj ) throws NamingException;

    public Context createSubcontext( String name ) throws NamingException;

    public void destroySubcontext( String name ) throws NamingException;

    public NamingEnumeration list( String name ) throws NamingException;

    public Object lookup( String name ) throws NamingException;

    public void close() throws NamingException;
}
