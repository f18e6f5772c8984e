/*
 * Exception recording which name or context could not be found; getName returns it unchanged.
 */
package com.zenvotro.naming;

/** Name not found exception
 */
public class NameNotFoundException extends NamingException {

    public NameNotFoundException ( String name ) {
        m_name = name;
    }

    public String getName() {
        return m_name;
    }

    private String m_name;
}
