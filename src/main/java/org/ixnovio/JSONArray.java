package org.ixnovio;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * Represents a JSON array.
 * 
 */
public final class JSONArray implements JSONValue, Iterable<JSONValue> {

	private Collection<JSONValue> values;

	/**
	 * Constructor for JSONArray. Initializes the array as a new (empty) one.
	 */
	public JSONArray() {
		// LinkedList keeps insertion order and accepts null elements, which the decoder adds for
		// each JSON null.
		values = new LinkedList<>();
	}

	/**
	 * The size of this array.
	 * 
	 * @return Size of this array
	 */
	public int size() {
		return values.size();
	}

	/**
	 * Returns the collection that contains all the elements of this array in
	 * the order of insertion. This collection is modifiable.
	 * 
	 * @return The current collection of values
	 */
	public Collection<JSONValue> getValues() {
		// The live collection is returned, so changes made through it show in size, iteration and
		// encoding.
		return values;
	}

	/**
	 * Adds the given value at the end of this array.
	 * 
	 * @param value
	 *            Value to add
	 */
	public void add(JSONValue value) {
		values.add(value);
	}

	@Override
	public Iterator<JSONValue> iterator() {
		return values.iterator();
	}
}
