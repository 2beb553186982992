package org.ixnovio;

/**
 * Represents a JSON number that is a real (double).
 * 
 */
public final class JSONReal implements JSONNumber {

	private double value;

	/**
	 * Constructor for JSONReal.
	 * 
	 * @param value
	 *            Value of this real number
	 */
	public JSONReal(double value) {
		this.value = value;
	}

	/**
	 * Gets the value of this real number.
	 * 
	 * @return Value of this real number
	 */
	public double getValue() {
		return value;
	}

	@Override
	public boolean isInteger() {
		return false;
	}
}
