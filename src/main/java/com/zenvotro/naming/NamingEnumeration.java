package com.zenvotro.naming;

import java.util.Enumeration;

/**
 * An enumeration of the names in a context.
 */
public interface NamingEnumeration extends Enumeration {

    public boolean hasMore();

    public Object next();

    public void close();
}
