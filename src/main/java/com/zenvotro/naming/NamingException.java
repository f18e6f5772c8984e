package com.zenvotro.naming;

/**
 * The checked base of the naming exceptions; each one keeps the name it is about.
 */
public abstract class NamingException extends Exception {

    /**
     * Returns the name that caused this exception.
     */
    public abstract String getName();
}
