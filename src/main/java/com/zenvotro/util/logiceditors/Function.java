package com.zenvotro.util.logiceditors;

/**
 * An expression that computes its value from operand expressions. Subclasses keep a public
 * no-argument constructor.
 */
public abstract class Function implements Expression, Cloneable {

    private Expression[] operands;

    protected Function(int numOperands) {
        operands = new Expression[numOperands];
    }

    public int getNumOperands() {
        return operands.length;
    }

    /**
     * Returns the type names the given operand accepts, or null when this function makes no
     * claim on that operand.
     *
     * @param operand The number of the operand, starting with 0.
     */
    public String[] getOperandTypes(int operand) {
        return null;
    }

    public Expression getOperand(int operand) {
        return operands[operand];
    }

    public void setOperand(int operand, Expression e) {
        operands[operand] = e;
    }

    /**
     * Returns a new function of the same kind and state, with operands of its own.
     */
    public Object clone() {
        try {
            Function f = (Function)super.clone();
            f.operands = operands.clone();
            return f;
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e.toString());
        }
    }
}
