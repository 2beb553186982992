package org.ixnovio;

/**
 * Represents a JSON boolean.
 * 
 */
public final class JSONBoolean implements JSONValue {

	private boolean value;

	/**
	 * Constructor for JSONBoolean.
	 * 
	 * @param value
	 *            Value of this boolean
	 */
	public JSONBoolean(boolean value) {
		this.value = value;
	}

	/**
	 * Gets the value of this boolean.
	 * 
	 * @return Value of this boolean
	 */
	public boolean getValue() {
		return value;
	}
}
