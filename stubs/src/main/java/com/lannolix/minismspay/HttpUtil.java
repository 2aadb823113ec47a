/*
 * Stand-in for the Sshell mini-SMS pay SDK's HTTP client (not published; its server and its message
 * encoding are not had). A request goes as plain text (JSON for a server id) to the server named by
 * the system property "sshell.server" (e.g. http://127.0.0.1:8080); with none set, or no answer,
 * the result is "".
 */
package com.lannolix.minismspay;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

public class HttpUtil {

	public static String getNetUnicomNum(String imei, String imsi) {
		return request("getNetUnicomNum?imei=" + imei + "&imsi=" + imsi, null);
	}

	public static String sendHttpEncodeMsg(String serverId, JSONObject message) {
		return request(serverId, message.toString());
	}

	private static String request(String path, String body) {
		String server = System.getProperty("sshell.server");
		if (server == null) {
			return "";
		}
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(server + "/" + path).openConnection();
			if (body != null) {
				connection.setDoOutput(true);
				try (OutputStream out = connection.getOutputStream()) {
					out.write(body.getBytes(StandardCharsets.UTF_8));
				}
			}
			return new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		} catch (IOException e) {
			return "";
		}
	}
}
