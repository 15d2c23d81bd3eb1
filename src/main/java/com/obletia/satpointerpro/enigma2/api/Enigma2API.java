/*
 * Fetches the tuner's signal report from an Enigma2 receiver over HTTP with Basic authentication
 * and turns it into a Signal. getSignal opens the connection and checks the status, readElements
 * flattens the XML answer into a map from element name to trimmed text, and number keeps the
 * leading token of each value for parsing. Every failure, from a blank host to a malformed answer,
 * reaches the caller as an IOException whose message names the failed step.
 */
package com.obletia.satpointerpro.enigma2.api;

import android.util.Base64;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Client of an Enigma2 receiver's web interface.
 */
public class Enigma2API {
	/**
	 * Applied to both connecting and reading, so a silent receiver fails after about three seconds
	 * in either phase instead of hanging.
	 */
	private static final int TIMEOUT_MS = 3000;
	private final String hostname;
	private final int port;
	private final String username;
	private final String password;

	/** The cache folder and delay are for cached answers; the signal is always read live. */
	public Enigma2API(String hostname, int port, String username, String password, File cacheDir,
			long cacheDelay) {
		this.hostname = hostname;
		this.port = port;
		this.username = username;
		this.password = password;
	}

	/** The tuner's state from GET /web/signal, e.g. {@code <e2snr>80 %</e2snr>}. */
	public Signal getSignal() throws IOException {
		// Checked before any URL is built, so a blank host gives this message rather than a
		// connection error.
		if (hostname == null || hostname.trim().isEmpty())
			throw new IOException("No receiver host is set");
		String where = hostname + ":" + port;
		HttpURLConnection connection;
		int code;
		try {
			// Only failures in this first block get the "Cannot reach" wording; status and parsing
			// errors below keep their own messages.
			connection = (HttpURLConnection) new URL("http", hostname, port, "/web/signal").openConnection();
			connection.setConnectTimeout(TIMEOUT_MS);
			connection.setReadTimeout(TIMEOUT_MS);
			String credentials = username + ":" + password;
			// NO_WRAP keeps line breaks out of the encoded text, which must sit on one header
			// line.
			connection.setRequestProperty("Authorization",
					"Basic " + Base64.encodeToString(credentials.getBytes("UTF-8"), Base64.NO_WRAP));
			code = connection.getResponseCode();
		} catch (IOException e) {
			throw new IOException("Cannot reach the receiver at " + where + ": " + e.getMessage(), e);
		}
		try {
			if (code == HttpURLConnection.HTTP_UNAUTHORIZED)
				throw new IOException("The receiver at " + where + " refused the user name or password (401)");
			if (code != HttpURLConnection.HTTP_OK)
				throw new IOException("The receiver at " + where + " answered HTTP " + code);
			Map<String, String> values = readElements(connection.getInputStream());
			// A missing element makes values.get return null and split throw NullPointerException;
			// that and a NumberFormatException are both RuntimeExceptions, so either becomes the
			// "not a signal report" message with the parsed map appended.
			try {
				return new Signal(Integer.parseInt(number(values, "e2snr")),
						Float.parseFloat(number(values, "e2snrdb")), Integer.parseInt(number(values, "e2acg")),
						Long.parseLong(number(values, "e2ber")));
			} catch (RuntimeException e) {
				throw new IOException("The receiver's answer is not a signal report: " + values, e);
			}
		} finally {
			connection.disconnect();
		}
	}

	private static Map<String, String> readElements(InputStream in) throws IOException {
		Map<String, String> values = new HashMap<String, String>();
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(in, null);
			String name = null;
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				// name is the innermost open element and an END_TAG clears it, so text after a
				// closing tag is not stored; a repeated element name keeps only its last text.
				if (event == XmlPullParser.START_TAG)
					name = parser.getName();
				else if (event == XmlPullParser.TEXT && name != null)
					values.put(name, parser.getText().trim());
				else if (event == XmlPullParser.END_TAG)
					name = null;
			}
		} catch (XmlPullParserException e) {
			throw new IOException("The receiver's answer is not valid XML: " + e.getMessage(), e);
		} finally {
			in.close();
		}
		return values;
	}

	/** The number that starts an element's text: "12.90 dB" gives "12.90". */
	private static String number(Map<String, String> values, String element) {
		return values.get(element).split(" ")[0];
	}
}
