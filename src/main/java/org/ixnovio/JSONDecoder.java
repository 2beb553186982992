package org.ixnovio;

import java.io.BufferedReader;
import java.io.IOException;

/**
 * Represents a JSON decoder.
 * 
 * This decoder proceeds by recursive calls to specific functions for each type
 * of object.
 * 
 */
public final class JSONDecoder {

	/**
	 * Decodes an object.
	 * 
	 * @param in
	 *            Reader allowing to read a stream of characters.
	 * @return The decoded object
	 * @throws IOException
	 *             If an IOException occurs while reading the stream
	 * @throws JSONDecodingException
	 *             If a decoding problem occur
	 */
	public static JSONObject decode(BufferedReader in)
			throws IOException, JSONDecodingException {
		// Leading whitespace is allowed, but empty or all-whitespace input throws, because
		// skipSpaces fails at end of stream.
		skipSpaces(in);
		// start of the object
		int ch = in.read();
		if (ch != '{') {
			throw new JSONDecodingException();
		}
		skipSpaces(in);
		// Reading stops right after the closing brace, and anything after it is left in the
		// reader.
		return decodeObject(in);
	}

	/**
	 * The caller has already consumed the opening brace and the spaces after it.
	 */
	private static JSONObject decodeObject(BufferedReader in)
			throws IOException, JSONDecodingException {
		JSONObject obj = new JSONObject();
		// The mark lets reset push back the first character when the object is not empty.
		in.mark(1);
		int ch = in.read();
		if (ch == '}') {
			return obj; // empty object
		}
		// not an empty object
		in.reset();
		do {
			decodeElement(in, obj); // read a new element of the object
			skipSpaces(in);
			ch = in.read();
			if (ch == ',') {
				// not over, more elements after this element
				skipSpaces(in);
			}
		} while (ch == ','); // continue until over
		if (ch != '}') {
			throw new JSONDecodingException();
		}
		return obj;
	}

	/**
	 * This leaves the reader on the next non-space character, unread. End of stream throws here,
	 * so every caller needs more input to follow.
	 */
	private static void skipSpaces(BufferedReader in)
			throws IOException, JSONDecodingException {
		int ch;
		do {
			in.mark(1);
			ch = in.read();
		} while (ch != -1 && isSpace(ch));
		if (ch == -1) {
			throw new JSONDecodingException();
		}
		in.reset();
	}

	private static boolean isSpace(int c) {
		return c == ' ' || c == '\t' || c == '\r' || c == '\n';
	}

	private static void decodeElement(BufferedReader in, JSONObject parent)
			throws IOException, JSONDecodingException {
		String name = decodeName(in);
		skipSpaces(in);
		int ch = in.read();
		if (ch != ':') {
			throw new JSONDecodingException();
		}
		skipSpaces(in);
		parent.put(name, decodeValue(in));
	}

	private static String decodeName(BufferedReader in)
			throws IOException, JSONDecodingException {
		int ch = in.read();
		if (ch != '"') {
			throw new JSONDecodingException();
		}
		return decodeString(in);
	}

	/**
	 * The reader must be on the first character of the value, so callers skip spaces first.
	 */
	private static JSONValue decodeValue(BufferedReader in)
			throws IOException, JSONDecodingException {
		int ch = in.read();
		if (ch == '{') {
			skipSpaces(in);
			return decodeObject(in);
		}
		if (ch == '[') {
			JSONArray res = new JSONArray();
			skipSpaces(in);
			in.mark(1);
			ch = in.read();
			if (ch == ']') {
				return res;
			}
			in.reset();
			do {
				res.add(decodeValue(in));
				skipSpaces(in);
				ch = in.read();
				if (ch == ',') {
					skipSpaces(in);
				}
			} while (ch == ',');
			if (ch != ']') {
				throw new JSONDecodingException();
			}
			return res;
		}
		if (ch == '"') {
			// Read the string
			return new JSONString(decodeString(in));
		}
		StringBuilder sb = new StringBuilder();
		// These letters are read without an end-of-stream check. A -1 becomes a char that fails
		// the comparison, so truncated input still throws.
		if (ch == 'n') {
			// null value
			for (int i = 0; i < 3; ++i) {
				sb.append((char) in.read());
			}
			if (!"ull".equals(sb.toString())) {
				throw new JSONDecodingException();
			}
			// A JSON null becomes Java null and is stored as such in the parent object or array.
			return null;
		}
		if (ch == 't') {
			// true value
			for (int i = 0; i < 3; ++i) {
				sb.append((char) in.read());
			}
			if (!"rue".equals(sb.toString())) {
				throw new JSONDecodingException();
			}
			return new JSONBoolean(true);
		}
		if (ch == 'f') {
			// false value
			for (int i = 0; i < 4; ++i) {
				sb.append((char) in.read());
			}
			if (!"alse".equals(sb.toString())) {
				throw new JSONDecodingException();
			}
			return new JSONBoolean(false);
		}
		if (isNumberStart(ch)) {
			// Read the number
			sb.append((char) ch);
			return readNumber(sb, in);
		}
		throw new JSONDecodingException();
	}

	/**
	 * The opening quote is already consumed. Reading ends at the first quote that does not follow
	 * a backslash.
	 */
	private static String decodeString(BufferedReader in)
			throws IOException, JSONDecodingException {
		StringBuilder sb = new StringBuilder();
		int ch;
		while ((ch = in.read()) != '"') {
			if (ch == -1) {
				throw new JSONDecodingException();
			}
			if (ch == '\\') {
				// a protected character
				sb.append(decodeProtected(in));
			} else {
				sb.append((char) ch);
			}
		}
		return sb.toString();
	}

	private static char decodeProtected(BufferedReader in)
			throws IOException, JSONDecodingException {
		int ch = in.read();
		if (ch == -1) {
			throw new JSONDecodingException();
		}
		if (ch == '\\') {
			return '\\';
		}
		if (ch == 'b') {
			return '\b';
		}
		if (ch == 'f') {
			return '\f';
		}
		if (ch == 'r') {
			return '\r';
		}
		if (ch == 'n') {
			return '\n';
		}
		if (ch == 't') {
			return '\t';
		}
		if (ch == 'u') {
			// four hex digits give the UTF-16 code unit
			int code = 0;
			for (int i = 0; i < 4; i++) {
				int digit = Character.digit(in.read(), 16);
				if (digit < 0) {
					throw new JSONDecodingException();
				}
				code = code * 16 + digit;
			}
			return (char) code;
		}
		// Any other escaped character stands for itself, so \" gives a quote and \/ gives a slash.
		return (char) ch;
	}

	private static boolean isNumberStart(int c) {
		return c == '-' || (c >= '0' && c <= '9');
	}

	private static JSONNumber readNumber(StringBuilder sb, BufferedReader in)
			throws IOException, JSONDecodingException {
		int ch;
		while (true) {
			in.mark(1);
			ch = in.read();
			if (ch == -1) {
				throw new JSONDecodingException();
			}
			// A number ends only at a comma, closing bracket or whitespace. End of stream before
			// one of these throws.
			if (isSeparator(ch)) {
				break;
			}
			sb.append((char) ch);
		}
		String value = sb.toString();
		// Going back to the mark set before the separator leaves the separator for the caller.
		in.reset();
		try {
			// Integer is tried first, so "12" gives JSONInteger 12. "2147483648" overflows int and
			// "1.5" has a point, so both become JSONReal.
			int val = Integer.parseInt(value);
			return new JSONInteger(val);
		} catch (NumberFormatException e) {
			// continue
		}
		try {
			double val = Double.parseDouble(value);
			return new JSONReal(val);
		} catch (NumberFormatException e) {
			// continue
		}
		throw new JSONDecodingException();
	}

	private static boolean isSeparator(int c) {
		return c == ',' || c == '}' || c == ']' || isSpace(c);
	}

	/**
	 * Gets the boolean represented by JSON value passed as arg. Performs
	 * automatic conversion from string to boolean, if possible. If the value
	 * passed is null, then returns null.
	 * 
	 * @param value
	 *            Value to convert
	 * @return Value converted can be null
	 * @throws JSONDecodingException
	 *             If convertion is impossible
	 */
	public static JSONBoolean getAsBoolean(JSONValue value)
			throws JSONDecodingException {
		if (value == null || value instanceof JSONBoolean) {
			return (JSONBoolean) value;
		}
		// maybe string containing the boolean
		if (value instanceof JSONString) {
			String val = ((JSONString) value).getValue();
			// Only the exact string "true" gives true. Any other string, such as "TRUE" or "yes",
			// gives false rather than an exception.
			return new JSONBoolean("true".equals(val));
		}
		throw new JSONDecodingException();
	}

	/**
	 * Gets the Number represented by JSON value passed as arg. Performs
	 * automatic conversion from string to number, if possible. If the value
	 * passed is null, then returns null.
	 * 
	 * @param value
	 *            Value to convert
	 * @return Value converted can be null
	 * @throws JSONDecodingException
	 *             If convertion is impossible
	 */
	public static JSONNumber getAsNumber(JSONValue value)
			throws JSONDecodingException {
		if (value == null) {
			return null;
		}
		if (value instanceof JSONNumber) {
			return (JSONNumber) value;
		}
		// maybe string containing the number
		if (value instanceof JSONString) {
			String val = ((JSONString) value).getValue();
			try {
				// "3" gives JSONInteger 3, while "3.0" fails as an int and gives JSONReal 3.0.
				int v = Integer.parseInt(val);
				return new JSONInteger(v);
			} catch (NumberFormatException e2) {
				try {
					double v = Double.parseDouble(val);
					return new JSONReal(v);
				} catch (NumberFormatException e3) {
					// can't convert
				}
			}
		}
		throw new JSONDecodingException();
	}

	/**
	 * Gets the integer represented by JSON value passed as arg. Performs
	 * automatic conversion from string to integer, if possible. If the value
	 * passed is null, then returns null.
	 * 
	 * @param value
	 *            Value to convert
	 * @return Value converted can be null
	 * @throws JSONDecodingException
	 *             If convertion is impossible
	 */
	public static JSONInteger getAsInteger(JSONValue value)
			throws JSONDecodingException {
		// A JSONReal is not converted and throws, even when its value is whole.
		if (value == null || value instanceof JSONInteger) {
			return (JSONInteger) value;
		}
		// maybe string containing the number
		if (value instanceof JSONString) {
			String val = ((JSONString) value).getValue();
			try {
				int v = Integer.parseInt(val);
				return new JSONInteger(v);
			} catch (NumberFormatException e2) {
				// can't convert
			}
		}
		throw new JSONDecodingException();
	}

	/**
	 * Gets the real number represented by JSON value passed as arg. Performs
	 * automatic conversion from string to real number, if possible. If the
	 * value passed is null, then returns null.
	 * 
	 * @param value
	 *            Value to convert
	 * @return Value converted can be null
	 * @throws JSONDecodingException
	 *             If convertion is impossible
	 */
	public static JSONReal getAsReal(JSONValue value)
			throws JSONDecodingException {
		if (value == null || value instanceof JSONReal) {
			return (JSONReal) value;
		}
		if (value instanceof JSONInteger) {
			// The int widens to double without loss, so 7 becomes 7.0.
			double val = ((JSONInteger) value).getValue();
			return new JSONReal(val);
		}
		// maybe string containing the number
		if (value instanceof JSONString) {
			String val = ((JSONString) value).getValue();
			try {
				double v = Double.parseDouble(val);
				return new JSONReal(v);
			} catch (NumberFormatException e2) {
				// can't convert
			}
		}
		throw new JSONDecodingException();
	}
}
