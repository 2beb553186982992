package org.ixnovio;

/**
 * Represents a JSON number that is an integer.
 * 
 */
public final class JSONInteger implements JSONNumber {

	private int value;

	/**
	 * Constructor for JSONInteger.
	 * 
	 * @param value
	 *            Value of this integer
	 */
	public JSONInteger(int value) {
		this.value = value;
	}

	/**
	 * Gets the value of this integer.
	 * 
	 * @return Value of this integer
	 */
	public int getValue() {
		return value;
	}

	@Override
	public boolean isInteger() {
		return true;
	}
}
