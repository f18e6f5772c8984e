/*
 * Tests the logic functions and their manager. `BooleanLogicOperator` and `EqualsOperator` are
 * given `ConstantExpression` operands, then evaluated and printed. `ProgrammableLogicManager`
 * lists copies of the functions that accept a given type at a given operand position. The manager
 * allows one instance per JVM, so the test class fetches it once and shares it between tests.
 */
package com.zenvotro.util.logiceditors;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

public class LogicTest {

    private static ProgrammableLogicManager manager;

    /** The manager is a singleton that is never cleared: one for the whole test JVM. */
    @BeforeClass
    public static void oneManager() {
        // `getCurrentManager` gives null until a manager has been built. Building a second one
        // throws, as the last test checks.
        manager = ProgrammableLogicManager.getCurrentManager();
        if (manager == null) {
            manager = new ProgrammableLogicManager();
        }
    }

    /**
     * Fills operands 0 and 1 and returns the same function, so a call can be built and evaluated
     * in one expression.
     */
    private static Function withOperands(Function f, Object a, Object b) {
        f.setOperand(0, new ConstantExpression(a));
        f.setOperand(1, new ConstantExpression(b));
        return f;
    }

    @Test
    public void evaluatesAndPrints() {
        Function and = withOperands(new BooleanLogicOperator(BooleanLogicOperator.AND), Boolean.TRUE, Boolean.FALSE);
        Function or = withOperands(new BooleanLogicOperator(BooleanLogicOperator.OR), Boolean.TRUE, Boolean.FALSE);
        assertEquals(Boolean.FALSE, and.evaluate());
        assertEquals(Boolean.TRUE, or.evaluate());
        assertEquals(Boolean.TRUE, withOperands(new BooleanLogicOperator(BooleanLogicOperator.AND),
            Boolean.TRUE, Boolean.TRUE).evaluate());
        assertEquals(Boolean.FALSE, withOperands(new BooleanLogicOperator(BooleanLogicOperator.OR),
            Boolean.FALSE, Boolean.FALSE).evaluate());
        Function equal = withOperands(new EqualsOperator(), "x", "x");
        assertEquals(Boolean.TRUE, equal.evaluate());
        assertEquals(Boolean.FALSE, withOperands(new EqualsOperator(), "x", "y").evaluate());
        // Equality accepts null: null against "y" is false, and null against null is true.
        assertEquals(Boolean.FALSE, withOperands(new EqualsOperator(), null, "y").evaluate());
        assertEquals(Boolean.TRUE, withOperands(new EqualsOperator(), null, null).evaluate());

        // Each operand is printed in parentheses, with the operator text between them.
        assertEquals("(true) AND (false)", and.toString());
        assertEquals("(true) OR (false)", or.toString());
        assertEquals("(x) is equal to (x)", equal.toString());

        // Only operand 0 is set, so evaluating must fail with a RuntimeException.
        Function[] partial = {new BooleanLogicOperator(BooleanLogicOperator.OR), new EqualsOperator()};
        for (int i = 0; i < partial.length; i++) {
            partial[i].setOperand(0, new ConstantExpression(Boolean.TRUE));
            try {
                partial[i].evaluate();
                fail("evaluated without its second operand");
            } catch (RuntimeException e) {
            }
        }
    }

    private static List<String> operatorNames(Vector v) {
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < v.size(); i++) {
            Object f = v.elementAt(i);
            // The casts assume each listed function is one of these two types. Boolean operator
            // names are trimmed before comparing, while equals names are used as they come.
            names.add(f instanceof BooleanLogicOperator
                ? ((BooleanLogicOperator) f).getOperatorName().trim()
                : ((EqualsOperator) f).getOperatorName());
        }
        return names;
    }

    @Test
    public void managerOffersSeparateCopiesOfItsFunctions() {
        // For a Boolean at position 0 the list is AND, OR and equals, in that order. A String
        // matches only equals, and position 2 matches nothing.
        Vector booleans = manager.getMatchingFunctions(0, "java.lang.Boolean");
        assertEquals(java.util.Arrays.asList("AND", "OR", "is equals to"), operatorNames(booleans));
        assertEquals(java.util.Arrays.asList("is equals to"),
            operatorNames(manager.getMatchingFunctions(0, "java.lang.String")));
        assertEquals(0, manager.getMatchingFunctions(2, "java.lang.Boolean").size());

        Function or = (Function) booleans.elementAt(1);
        Function otherOr = (Function) manager.getMatchingFunctions(0, "java.lang.Boolean").elementAt(1);
        // Each call gives new copies, so setting operands on one copy leaves the other's operand 0
        // null.
        assertNotSame(or, otherOr);
        assertEquals(Boolean.TRUE, withOperands(or, Boolean.FALSE, Boolean.TRUE).evaluate());
        assertNull(otherOr.getOperand(0));
    }

    @Test
    public void operandTypesAndSingleManager() {
        BooleanLogicOperator and = new BooleanLogicOperator();
        // The no-argument constructor still declares Boolean for its second operand.
        // EqualsOperator gives null instead of a type list.
        assertArrayEquals(new String[] {"java.lang.Boolean"}, and.getOperandTypes(1));
        assertNull(new EqualsOperator().getOperandTypes(0));
        try {
            // Asking for a third position throws `ArrayIndexOutOfBoundsException`, so the operator
            // has two positions.
            and.getOperandTypes(2);
            fail("gave types for a third operand");
        } catch (ArrayIndexOutOfBoundsException e) {
        }
        try {
            new ProgrammableLogicManager();
            fail("created a second manager");
        } catch (RuntimeException e) {
        }
    }
}
