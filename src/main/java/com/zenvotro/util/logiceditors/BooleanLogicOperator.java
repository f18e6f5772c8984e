package com.zenvotro.util.logiceditors;

/**
 * Operator class for boolean logic operations like AND and OR.
 */
public class BooleanLogicOperator extends BooleanOperator {

    /**
     * Operator type for AND operator.
     */
    public static final int AND = 0;
    
    /**
     * Operator type for OR operator.
     */
    public static final int OR = 1;

    /**
     * This array is indexed by opType, so its order must follow AND = 0 and OR = 1. Any other type
     * makes getOperatorName and toString throw ArrayIndexOutOfBoundsException.
     */
    private static final String[] opNames = {
        " AND " /* AND*/ , " OR " /* OR*/
    };
    
    private int opType;
    private String[] returnTypes = new String[]{"java.lang.Boolean"};
    
    /**
     * Zero-argument constructor, used in e.g. cloning.
     */
    public BooleanLogicOperator() {
    }

    /**
     * Constructor for the kind of logic operation.
     */
    public BooleanLogicOperator(int type) {
        // The type is not checked here. The zero-argument constructor leaves opType at 0, which is
        // AND.
        opType = type;
    }

    /**
     * Returns the name of this logic operator.
     */
    public String getOperatorName() {
        return opNames[opType];
    }

    public String toString() {
        return "(" + getOperand(0) + ")" + opNames[opType] + 
            "(" + getOperand(1) + ")";
    }

    /**
     * Gets the operand types allowable in this operator.
     * 
     * @param operand The number of the operand to retrieve, starting with 0.
     */
    public String[] getOperandTypes(int operand) 
        throws ArrayIndexOutOfBoundsException {
        // Operands 0 and 1 both accept only Boolean. A negative operand number is not rejected and
        // gets the same array.
        if (operand >= 2) {
            throw new ArrayIndexOutOfBoundsException(operand);
        }
        else {
            return returnTypes;
        }
    }

    /**
     * Evaluate the expression by evaluating each operand, and and-ing or or-ing
     * them together.
     */
    public Object evaluate() {
        Expression op1 = getOperand(0);
        Expression op2 = getOperand(1);
        if (op1 != null && op2 != null) {
            // Each operand must evaluate to a non-null Boolean, or the cast or unboxing throws.
            // Both operands are evaluated first, so op2 runs even when AND already has r1 false.
            Boolean r1 = (Boolean)op1.evaluate();
            Boolean r2 = (Boolean)op2.evaluate();
            switch (opType) {
            case AND: {
                return new Boolean(r1.booleanValue() && r2.booleanValue());
            }
            case OR: {
                return new Boolean(r1.booleanValue() || r2.booleanValue());
            }
            default: throw new RuntimeException("Invalid boolean operator type: " + 
                    opType);
            }
        }
        else {
            throw new RuntimeException("function \"" + getOperatorName() +
                "\"'s operands are not valid yet.");
        }
    }

}
