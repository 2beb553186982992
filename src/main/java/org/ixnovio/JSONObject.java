package org.ixnovio;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Represents a JSON object.
 * 
 */
public final class JSONObject implements JSONValue, Iterable<String> {

	// pair attribute name/attribute value
	private Map<String, JSONValue> components;

	/**
	 * Constructor for JSONObject. Initializes the object as a new(empty) one.
	 */
	public JSONObject() {
		// HashMap keeps no insertion order, so iteration and encoded output may list members in a
		// different order than they were put.
		components = new HashMap<>();
	}

	/**
	 * Checks whether the attribute with the given name is defined in this
	 * object.
	 * 
	 * @param name
	 *            Name of the attribute to check
	 * @return True if the attribute is defined, false otherwise
	 */
	public boolean contains(String name) {
		return components.containsKey(name);
	}

	/**
	 * Assigns a given value to an attribute given as arg.
	 * 
	 * @param name
	 *            Name of the attribute
	 * @param value
	 *            Value of the attribute
	 * @return The previous value assigned to the attribute, null otherwise.
	 */
	public JSONValue put(String name, JSONValue value) {
		// Putting an existing name replaces its value, so a name repeated in decoded input keeps
		// its last value.
		return components.put(name, value);
	}

	/**
	 * Gets the value assigned to the attribute with the given name. If the
	 * attribute is not defined, then null is returned.
	 * 
	 * @param name
	 *            Name of the attribute to check
	 * @return Value of the attribute if defined, null otherwise.
	 */
	public JSONValue get(String name) {
		// This is also null for a name stored with a null value; contains tells the two cases
		// apart.
		return components.get(name);
	}

	@Override
	public Iterator<String> iterator() {
		return components.keySet().iterator();
	}
}
