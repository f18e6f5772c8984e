/*
 * Exception carrying the rejected name, which getName returns unchanged.
 */
package com.zenvotro.naming;

public class InvalidNameException extends NamingException {

    public InvalidNameException ( String name ) {
        m_name = name;
    }

    public String getName() {
        return m_name;
    }

    private String m_name;

}
