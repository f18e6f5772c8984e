package com.zenvotro.util.logiceditors;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The ProgrammableLogicManager is a singleton that holds the functions
 * available for building expressions and creates new instances of them.
 */
public class ProgrammableLogicManager {

    /**
     * This is the single instance. It is set only at the end of a successful constructor and is
     * never cleared, so a second construction always fails.
     */
    private static ProgrammableLogicManager currentManager = null;


    private Vector functions = new Vector();

    /**
     * Default Constructor.
     *
     * Creates this class. No more than one instance of this class can be created
     * at one time.
     *
     */
    public ProgrammableLogicManager() {
        // A later construction throws even if the first instance is no longer used elsewhere.
        if (currentManager != null) {
            throw new RuntimeException("ProgrammableLogicManager already created");
        }
	try {
	    getClass();

	    // A failed class lookup is only printed, so construction continues and expCustomizerClass
	    // stays null.
	    expCustomizerClass = Class.forName("com.zenvotro.logicEditors.ExpressionCustomizer");

	} catch (Exception ex) {
	    System.err.println("Error: " + ex);
	    ex.printStackTrace();
	}
	
        // The instance is published before initFunctions() runs.
        currentManager = this;
        initFunctions();
    }

    
    private Class expCustomizerClass;
    private Hashtable customizerClasses = new Hashtable();


    /**
     * Returns the current programmable logic manager, if any exists, or null if 
     * none has been created yet.
     */
    static public ProgrammableLogicManager getCurrentManager() {
        return currentManager;
    }

    /**
     * Returns a vector of new instances of the functions that can be used
     * as the given operand of a function.
     *
     * @param operandNum Which operand (0-based) of the current function to create.
     * @param type The type name the operand must support. Functions that
     * declare no operand types for this operand always match.
     */
    public Vector getMatchingFunctions(int operandNum, String type) {
        // A function that has fewer than operandNum + 1 operands is skipped. Each match is a fresh
        // instance, so callers never share the registered objects.
        Vector v = new Vector();
        Enumeration enumeration = functions.elements();

        while (enumeration.hasMoreElements()) {
            Function f = (Function)enumeration.nextElement();
            Function newF = null;
            if (f.getNumOperands() > operandNum) {
                String[] supportedTypes = f.getOperandTypes(operandNum);
                if (supportedTypes != null) {
                    for (int i = 0; i < supportedTypes.length; i++) {
                        // The type must match exactly. A null type matches only functions that
                        // return null for this operand.
                        if (supportedTypes[i].equals(type)) {
                            newF = newFunction(f);
                            break;
                        }
                    }
                }
                else {
                    //add this function if it makes no claim to be able to
                    //handle particular types in this operand.
                    newF = newFunction(f);
                }
            }
            if (newF != null) {
                v.addElement(newF);
            }
        }
        return v;
    }

    /**
     * Gets a default expression for this type; currently always null.
     */
    static public ConstantExpression getDefaultConstantExpression(String type) {
        return null;
    }  
    
    /**
     * The copy is a clone, so it is of the same kind and keeps state set by a constructor, such
     * as a BooleanLogicOperator's type, while its operands are its own.
     */
    private Function newFunction(Function f) {
        return (Function)f.clone();
    }
    
    private void initFunctions() {
        functions.addElement(new BooleanLogicOperator(BooleanLogicOperator.AND));
        functions.addElement(new BooleanLogicOperator(BooleanLogicOperator.OR));
        functions.addElement(new EqualsOperator());
    }
}
