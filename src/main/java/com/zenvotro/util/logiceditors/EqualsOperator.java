package com.zenvotro.util.logiceditors;

/**
 * Operator class for performing the "is equal to" comparison 
 * on two operands. 
 */
public class EqualsOperator extends BooleanOperator {

    /**
     * Returns the name of the "equals" operator.
     */
    public String getOperatorName() {
        // This name also appears in the error message thrown by evaluate().
        return "is equals to";
    }
    
    public String toString() {
        return "(" + getOperand(0) + ") is equal to (" + getOperand(1) + ")";
    }
    
    /**
     * Redefines the evaluation step, so that equality can be attested using
     * the Object.equals() method.
     */
    public Object evaluate() {
        Expression op1 = getOperand(0);
        Expression op2 = getOperand(1);
        if (op1 != null && op2 != null) {
            Object r1 = op1.evaluate();
            Object r2 = op2.evaluate();
            // Uses r1's own equals(), and a null result equals only null. Values of different
            // classes compare unequal, so Integer 1 and Long 1 give false.
            return new Boolean(r1 == null ? r2 == null : r1.equals(r2));
        }
        else {
            throw new RuntimeException("function \"" + getOperatorName() +
                "\"'s operands are not valid yet.");
        }
    }

}
