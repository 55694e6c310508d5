/*
 * Fetches a URL with HttpURLConnection, reads the whole body as UTF-8 and parses it as one JSON
 * object. Any exception, such as a network failure, an HTTP error status that getInputStream
 * throws on, or a body that is not an object, is logged and gives null.
 */
package com.galdeza.utils;

import android.content.Context;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpHelper {
	static final String tag = "HttpHelper";

	/**
	 * Function that downloads a JSON object; null when the request or the parsing fails.
	 */
	public static JSONObject loadJSON(Context ctx, String url) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					connection.getInputStream(), "UTF-8"));
			StringBuilder body = new StringBuilder();
			String line;
			while ((line = reader.readLine()) != null) {
				// readLine drops line ends; putting them back is harmless, because JSON allows
				// whitespace between tokens.
				body.append(line).append('\n');
			}
			reader.close();
			return new JSONObject(body.toString());
		} catch (Exception e) {
			Logs.d(tag, e);
			return null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
