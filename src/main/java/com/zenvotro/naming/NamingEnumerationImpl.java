/*
 * Adapts a java.util.Enumeration to NamingEnumeration; hasMore/hasMoreElements and
 * next/nextElement all forward to the one wrapped enumeration, so they share a single cursor.
 */
package com.zenvotro.naming;

import java.util.Enumeration;

/**
 * Simple naming enumeration backed by an Enumeration.
 */

public class NamingEnumerationImpl implements NamingEnumeration {

    private Enumeration m_enum;

    public NamingEnumerationImpl ( Enumeration e ) {
        m_enum = e;
    }

    /**
     * Nothing to release; the wrapped enumeration is left as is.
     */
    public void close() {
    }


    public boolean hasMore () {
        return m_enum.hasMoreElements();
    }

    public boolean hasMoreElements () {
        return m_enum.hasMoreElements();
    }

    public Object nextElement() {
        return m_enum.nextElement();
    }

    public Object next() {
        return m_enum.nextElement();
    }
}
