package org.ixnovio;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Iterator;

/**
 * Represents a JSON encoder.
 * 
 * This encoder proceeds by recursive calls to specific functions for each type
 * of object.
 * 
 */
public final class JSONEncoder {

	public static final char SPACE = ' ';
	public static final char TABULATION = '\t';

	/**
	 * Encodes an object.
	 * 
	 * @param obj
	 *            Object to encode.
	 * @param out
	 *            A PrintWriter over which the encoded result will be put.
	 * @throws IOException
	 *             If a problem occurs during the writing process in writer.
	 */
	public static void encode(JSONObject obj, PrintWriter out)
			throws IOException {
		// Members are written in the object's iteration order, with no spaces between tokens.
		out.print('{');
		Iterator<String> it = obj.iterator();
		while (it.hasNext()) {
			String name = it.next();
			// print name of the element
			out.print('"');
			print(name, out);
			out.print("\":");
			// print value of the element
			JSONValue value = obj.get(name);
			encodeGenericValue(value, out);
			if (it.hasNext()) {
				out.print(',');
			}
		}
		out.print('}');
		// This flushes after every object, including nested ones.
		out.flush();
	}

	private static void encodeGenericValue(JSONValue value, PrintWriter out)
			throws IOException {
		// A null array element or a member stored as null is written as the literal null.
		if (value == null) {
			out.print("null");
		} else if (value instanceof JSONObject) {
			encode((JSONObject) value, out);
		} else if (value instanceof JSONArray) {
			encodeValue((JSONArray) value, out);
		} else if (value instanceof JSONString) {
			encodeValue((JSONString) value, out);
		} else if (value instanceof JSONBoolean) {
			encodeValue((JSONBoolean) value, out);
		} else if (value instanceof JSONInteger) {
			encodeValue((JSONInteger) value, out);
		} else if (value instanceof JSONReal) {
			encodeValue((JSONReal) value, out);
		}
	}

	private static void encodeValue(JSONArray value, PrintWriter out)
			throws IOException {
		out.print('[');
		Iterator<JSONValue> val = value.iterator();
		while (val.hasNext()) {
			encodeGenericValue(val.next(), out);
			if (val.hasNext()) {
				out.print(',');
			}
		}
		out.print(']');
	}

	private static void encodeValue(JSONString value, PrintWriter out)
			throws IOException {
		String val = value.getValue();
		// A JSONString holding null is written as the bare literal null, not as a quoted string.
		if (val == null) {
			out.print("null");
			return;
		}
		out.print('"');
		// handle the protection of characters
		print(val, out);
		out.print('"');
	}

	/**
	 * Backslash and double quote get a backslash in front, and a control character is written as a
	 * backslash, u and four hex digits. Every other character is written as is. Member names go
	 * through this too.
	 */
	private static void print(String value, PrintWriter out) throws IOException {
		for (char c : value.toCharArray()) {
			if (c < ' ') {
				out.printf("\\u%04x", (int) c);
				continue;
			}
			if (isProtected(c)) {
				out.print('\\');
			}
			out.print(c);
		}
	}

	private static boolean isProtected(char c) {
		return c == '\\' || c == '"';
	}

	private static void encodeValue(JSONBoolean value, PrintWriter out)
			throws IOException {
		out.print(value.getValue());
	}

	private static void encodeValue(JSONInteger value, PrintWriter out)
			throws IOException {
		out.print(value.getValue());
	}

	private static void encodeValue(JSONReal value, PrintWriter out)
			throws IOException {
		out.print(value.getValue());
	}

	/**
	 * Encodes an object with a prettyprint.
	 * 
	 * @param obj
	 *            Object to encode.
	 * @param spacer
	 *            A character like {@link JSONEncoder#SPACE} or
	 *            {@link JSONEncoder#TABULATION}.
	 * @param out
	 *            A PrintWriter over which the encoded result will be put.
	 * @throws IOException
	 *             If a problem occurs during the writing process in writer.
	 */
	public static void encodePretty(JSONObject obj, char spacer, PrintWriter out)
			throws IOException {
		encodePretty(obj, 0, spacer, out);
	}

	/**
	 * Encodes an object with a prettyprint.
	 * 
	 * @param obj
	 *            Object to encode.
	 * @param offset
	 *            Number of spacers before each line.
	 * @param spacer
	 *            A character like {@link JSONEncoder#SPACE} or
	 *            {@link JSONEncoder#TABULATION}.
	 * @param out
	 *            A PrintWriter over which the encoded result will be put.
	 * @throws IOException
	 *             If a problem occurs during the writing process in writer.
	 */
	public static void encodePretty(JSONObject obj, int offset, char spacer,
			PrintWriter out) throws IOException {
		// Only the outermost opening brace is indented here. A nested object after a name starts
		// on that same line.
		printOffset(offset, spacer, out);
		encodePrettyValue(obj, offset, spacer, out);
	}

	private static void printOffset(int offset, char spacer, PrintWriter out)
			throws IOException {
		for (int i = 0; i < offset; ++i) {
			out.print(spacer);
		}
	}

	/**
	 * Array elements need their own indent because each starts a new line, while member values
	 * follow "name": on the current line.
	 */
	private static void encodeGenericPrettyValue(boolean inArray,
			JSONValue value, int offset, char spacer, PrintWriter out)
			throws IOException {
		if (inArray) {
			printOffset(offset, spacer, out);
		}
		if (value == null) {
			out.print("null");
		} else if (value instanceof JSONObject) {
			encodePrettyValue((JSONObject) value, offset, spacer, out);
		} else if (value instanceof JSONArray) {
			encodePrettyValue((JSONArray) value, offset, spacer, out);
		} else if (value instanceof JSONString) {
			encodeValue((JSONString) value, out);
		} else if (value instanceof JSONBoolean) {
			encodeValue((JSONBoolean) value, out);
		} else if (value instanceof JSONInteger) {
			encodeValue((JSONInteger) value, out);
		} else if (value instanceof JSONReal) {
			encodeValue((JSONReal) value, out);
		}
	}

	/**
	 * With offset 0 and a space spacer, {"a":[1]} prints the lines {, then  "a":[, then   1, then
	 * ], then }. An empty object prints { and } on two lines.
	 */
	private static void encodePrettyValue(JSONObject obj, int offset,
			char spacer, PrintWriter out) throws IOException {
		out.println('{');
		int nextOffset = offset + 1;
		Iterator<String> it = obj.iterator();
		boolean hasNext = it.hasNext();
		while (hasNext) {
			printOffset(nextOffset, spacer, out);
			String name = it.next();
			// print name of the element
			out.print('"');
			print(name, out);
			out.print("\":");
			// print value of the element
			JSONValue value = obj.get(name);
			encodeGenericPrettyValue(false, value, nextOffset, spacer, out);
			hasNext = it.hasNext();
			if (hasNext) {
				out.print(',');
			}
			// The comma comes before the newline, so each member ends its own line.
			out.println();
		}
		printOffset(offset, spacer, out);
		out.print('}');
		out.flush();
	}

	private static void encodePrettyValue(JSONArray value, int offset,
			char spacer, PrintWriter out) throws IOException {
		out.println('[');
		int nextOffset = offset + 1;
		Iterator<JSONValue> val = value.iterator();
		while (val.hasNext()) {
			encodeGenericPrettyValue(true, val.next(), nextOffset, spacer, out);
			if (val.hasNext()) {
				out.print(',');
			}
			out.println();
		}
		printOffset(offset, spacer, out);
		out.print(']');
		out.flush();
	}
}
