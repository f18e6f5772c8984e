package com.zenvotro.util.logiceditors;

/**
 * An expression that yields a value when evaluated.
 */
public interface Expression {

    /**
     * Evaluates this expression and returns its value.
     */
    public Object evaluate();
}
