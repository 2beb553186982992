/*
 * Tests JSONDecoder from text to typed values. A helper feeds each string through a reader into
 * decode, and the tests cast the results to the classes they expect. They cover every value kind
 * and escape, how numbers split between integer and real, malformed inputs that must throw, and
 * the getAs conversions.
 */
package org.ixnovio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.Iterator;

import org.junit.jupiter.api.Test;

public final class JSONDecoderTest {

	/**
	 * Wraps the text in a BufferedReader so tests can pass string literals where decode expects a
	 * reader.
	 */
	static JSONObject decode(String text) throws IOException, JSONDecodingException {
		return JSONDecoder.decode(new BufferedReader(new StringReader(text)));
	}

	@Test
	public void decodesEveryKindOfValue() throws Exception {
		JSONObject obj = decode(" {\"obj\": {\"arr\": [[], {}, null]},\n\"str\": \"q\\\"b\\\\n\\n\\t\\r\\b\\f\\u00e9\\u00C9\","
				+ " \"int\": 12, \"real\": 1.5, \"t\": true, \"f\": false, \"nul\": null }");
		JSONArray arr = (JSONArray) ((JSONObject) obj.get("obj")).get("arr");
		assertEquals(3, arr.size());
		Iterator<JSONValue> it = arr.iterator();
		assertEquals(0, ((JSONArray) it.next()).size());
		assertFalse(((JSONObject) it.next()).iterator().hasNext());
		// A JSON null element comes back as a Java null, not as a wrapper object.
		assertNull(it.next());
		// An escaped backslash followed by n stays two characters, unlike the newline escape, and
		// hex digits in the unicode escapes are read in either case.
		assertEquals("q\"b\\n\n\t\r\b\f\u00e9\u00c9", ((JSONString) obj.get("str")).getValue());
		assertEquals(12, ((JSONInteger) obj.get("int")).getValue());
		assertEquals(1.5, ((JSONReal) obj.get("real")).getValue());
		assertTrue(((JSONBoolean) obj.get("t")).getValue());
		assertFalse(((JSONBoolean) obj.get("f")).getValue());
		assertNull(obj.get("nul"));
		// contains is true for a key whose value is null, and false for an absent key.
		assertTrue(obj.contains("nul"));
		assertFalse(obj.contains("missing"));
	}

	@Test
	public void decodesNumbersPastIntOrWithPointAsReals() throws Exception {
		// The exponent makes -1e3 a real (-1000.0), and 2147483648 is one above Integer.MAX_VALUE,
		// so it is also a real.
		JSONObject obj = decode("{\"i\":12,\"e\":-1e3,\"big\":2147483648}");
		assertTrue(((JSONNumber) obj.get("i")).isInteger());
		assertEquals(-1000.0, ((JSONReal) obj.get("e")).getValue());
		assertFalse(((JSONNumber) obj.get("e")).isInteger());
		assertEquals(2147483648.0, ((JSONReal) obj.get("big")).getValue());
	}

	@Test
	public void rejectsInvalidInput() {
		String[] bad = { "", "  \n", "[1]", "{\"a\" 12}", "{a\":1}", "{\"a\":\"bc", "{\"a\":1", "{\"a\":true", "{\"a\":true]",
				"{\"a\":[true", "{\"a\":[true}}", "{\"a\":tru}", "{\"a\":1x}", "{\"a\":-}", "{\"a\":1,}",
				"{\"a\":\"\\u12g4\"}" };
		for (String text : bad) {
			// Passing the input as the message makes a failure name the case that did not throw.
			assertThrows(JSONDecodingException.class, () -> decode(text), text);
		}
	}

	@Test
	public void convertsValues() throws Exception {
		assertTrue(JSONDecoder.getAsBoolean(new JSONString("true")).getValue());
		// Any string other than true converts to false rather than throwing.
		assertFalse(JSONDecoder.getAsBoolean(new JSONString("yes")).getValue());
		assertEquals(3, ((JSONInteger) JSONDecoder.getAsNumber(new JSONString("3"))).getValue());
		assertEquals(3.5, ((JSONReal) JSONDecoder.getAsNumber(new JSONString("3.5"))).getValue());
		assertEquals(42, JSONDecoder.getAsInteger(new JSONString("42")).getValue());
		assertEquals(2.5, JSONDecoder.getAsReal(new JSONString("2.5")).getValue());
		assertEquals(7.0, JSONDecoder.getAsReal(new JSONInteger(7)).getValue());
		assertNull(JSONDecoder.getAsBoolean(null));
		assertNull(JSONDecoder.getAsNumber(null));
		assertNull(JSONDecoder.getAsInteger(null));
		assertNull(JSONDecoder.getAsReal(null));
	}

	@Test
	public void rejectsImpossibleConversions() {
		// A real is refused as an integer even when its value, 1.0, is whole.
		assertThrows(JSONDecodingException.class, () -> JSONDecoder.getAsInteger(new JSONReal(1.0)));
		assertThrows(JSONDecodingException.class, () -> JSONDecoder.getAsInteger(new JSONString("1.5")));
		assertThrows(JSONDecodingException.class, () -> JSONDecoder.getAsNumber(new JSONString("abc")));
		assertThrows(JSONDecodingException.class, () -> JSONDecoder.getAsNumber(new JSONBoolean(true)));
		assertThrows(JSONDecodingException.class, () -> JSONDecoder.getAsBoolean(new JSONInteger(1)));
		assertThrows(JSONDecodingException.class, () -> JSONDecoder.getAsReal(new JSONString("x")));
	}
}
