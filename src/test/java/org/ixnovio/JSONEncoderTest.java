package org.ixnovio;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.BufferedReader;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;

import org.junit.jupiter.api.Test;

public final class JSONEncoderTest {

	@Test
	public void encodesCompactly() throws Exception {
		JSONObject inner = new JSONObject();
		inner.put("b", new JSONBoolean(false));
		JSONArray arr = new JSONArray();
		arr.add(new JSONString("q\"b\\\n\u0001"));
		arr.add(new JSONBoolean(true));
		arr.add(new JSONInteger(7));
		arr.add(new JSONReal(2.5));
		arr.add(null);
		arr.add(inner);
		arr.add(new JSONString(null));
		JSONObject obj = new JSONObject();
		obj.put("a", arr);
		StringWriter text = new StringWriter();
		JSONEncoder.encode(obj, new PrintWriter(text));
		assertEquals("{\"a\":[\"q\\\"b\\\\\\u000a\\u0001\",true,7,2.5,null,{\"b\":false},null]}", text.toString());
	}

	@Test
	public void encodesPretty() throws Exception {
		JSONArray arr = new JSONArray();
		arr.add(new JSONInteger(1));
		JSONObject obj = new JSONObject();
		obj.put("a", arr);
		StringWriter text = new StringWriter();
		JSONEncoder.encodePretty(obj, JSONEncoder.SPACE, new PrintWriter(text));
		assertEquals(String.join(System.lineSeparator(), "{", " \"a\":[", "  1", " ]", "}"), text.toString());
		text = new StringWriter();
		JSONEncoder.encodePretty(obj, 1, JSONEncoder.TABULATION, new PrintWriter(text));
		assertEquals(String.join(System.lineSeparator(), "\t{", "\t\t\"a\":[", "\t\t\t1", "\t\t]", "\t}"),
				text.toString());
	}

	@Test
	public void decodesWhatItEncodes() throws Exception {
		JSONObject obj = new JSONObject();
		obj.put("q\"\\", new JSONString("say \"hi\" \\ bye"));
		obj.put("n", new JSONInteger(-3));
		obj.put("r", new JSONReal(0.25));
		StringWriter text = new StringWriter();
		JSONEncoder.encode(obj, new PrintWriter(text));
		BufferedReader in = new BufferedReader(new StringReader(text + " rest"));
		JSONObject back = JSONDecoder.decode(in);
		assertEquals("say \"hi\" \\ bye", ((JSONString) back.get("q\"\\")).getValue());
		assertEquals(-3, ((JSONInteger) back.get("n")).getValue());
		assertEquals(0.25, ((JSONReal) back.get("r")).getValue());
		assertEquals(" rest", in.readLine());
	}
}
