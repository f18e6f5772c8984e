package com.zenvotro.util.logiceditors;

/**
 * An expression that holds a fixed value.
 */
public class ConstantExpression implements Expression {

    private Object value;

    public ConstantExpression(Object v) {
        value = v;
    }

    /**
     * Returns the value held.
     */
    public Object evaluate() {
        return value;
    }

    public String toString() {
        return String.valueOf(value);
    }
}
