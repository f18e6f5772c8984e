/*
 * Exception naming a path where a context was required but something else was bound.
 */
package com.zenvotro.naming;

public class NotContextException extends NamingException {

    public NotContextException ( String name ) {
        m_name = name;
    }

    public String getName() {
        return m_name;
    }

    private String m_name;
}
