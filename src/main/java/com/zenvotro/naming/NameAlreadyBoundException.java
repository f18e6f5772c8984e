/*
 * Exception holding the name already bound, thrown by bind when overwriting is off.
 */
package com.zenvotro.naming;

public class NameAlreadyBoundException extends NamingException {

    public NameAlreadyBoundException ( String name ) {
        m_name = name;
    }

    public String getName() {
        return m_name;
    }

    private String m_name;
}
