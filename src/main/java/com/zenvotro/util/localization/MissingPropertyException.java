package com.zenvotro.util.localization;

/** 
 * An exception class indicating that the specified property is missing or not 
 * defined. This exception is thrown by formatValue.
 */
public class MissingPropertyException extends Exception {

	/**
	 * toString is overridden instead of passing a message up, so getMessage() returns null and the
	 * property ID is available only here and through getPropertyID().
	 */
	private String id;

	public MissingPropertyException(String propertyID) {
		id = propertyID;
	} // end of constructor

	public String getPropertyID() {
		return id;
	} // end of getPropertyID()

	public String toString() {
		return "["+id+"] property is missing";
	} // end of toString()

}
