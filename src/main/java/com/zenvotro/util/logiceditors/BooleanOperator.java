package com.zenvotro.util.logiceditors;

/**
 * A function of two operands that yields a Boolean.
 */
public abstract class BooleanOperator extends Function {

    public BooleanOperator() {
        super(2);
    }
}
