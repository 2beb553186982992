package org.ixnovio;

/**
 * Represents a JSON string.
 * 
 */
public final class JSONString implements JSONValue {

	private String value;

	/**
	 * Constructor for JSONString.
	 * 
	 * @param value
	 *            Value of this string, can be null
	 */
	public JSONString(String value) {
		this.value = value;
	}

	/**
	 * Gets the value of this string.
	 * 
	 * @return Value of this string, can be null
	 */
	public String getValue() {
		return value;
	}
}
