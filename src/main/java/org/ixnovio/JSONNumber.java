package org.ixnovio;

/**
 * Represents a JSON number.
 * 
 */
public interface JSONNumber extends JSONValue {

	/**
	 * Checks whether this number is an Integer or not.
	 * 
	 * @return True if this number is an Integer, false if it is double
	 */
	public boolean isInteger();
}
