import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;

import org.ixnovio.JSONDecoder;
import org.ixnovio.JSONDecodingException;
import org.ixnovio.JSONEncoder;
import org.ixnovio.JSONObject;

/**
 * Example: reads one JSON object from standard input and writes it
 * pretty-printed, indented with tabs, to standard output.
 * 
 */
public final class Pretty {

	/**
	 * Decodes standard input and pretty-prints it.
	 * 
	 * @param args
	 *            Not used
	 * @throws IOException
	 *             If reading or writing fails
	 */
	public static void main(String[] args) throws IOException {
		JSONObject obj;
		try {
			obj = JSONDecoder.decode(new BufferedReader(new InputStreamReader(System.in)));
		} catch (JSONDecodingException e) {
			System.err.println("The input is not a valid JSON object.");
			System.exit(1);
			return;
		}
		PrintWriter out = new PrintWriter(System.out);
		JSONEncoder.encodePretty(obj, JSONEncoder.TABULATION, out);
		out.println();
		out.flush();
	}
}
