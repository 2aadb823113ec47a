package com.sg.garrobex;

import com.sg.garrobex.request.ClientBaseRequest;
import com.sg.netEngine.request.ResponseState;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends a request of the game's own server protocol: its text (ClientBaseRequest.toRequest) is
 * POSTed as UTF-8 to http://host:port/, and the answer's body goes to parseResponse. It runs on a
 * thread of its own and answers there; a status other than 200 goes to failed(status), no answer
 * or an unreadable one to failed(UNKNOWN_ERROR).
 */
public class HttpClient {
	public static void sendRequest(final ClientBaseRequest request, final String hostPort, final int timeout) {
		new Thread(request.getName()) {
			@Override
			public void run() {
				HttpURLConnection connection = null;
				try {
					connection = (HttpURLConnection) new URL("http://" + hostPort + "/").openConnection();
					connection.setConnectTimeout(timeout);
					connection.setReadTimeout(timeout);
					connection.setRequestMethod("POST");
					connection.setDoOutput(true);
					OutputStream os = connection.getOutputStream();
					os.write(request.toRequest().getBytes("UTF-8"));
					os.close();
					com.sg.gardavio.HttpClient.HttpClientResponse response = new com.sg.gardavio.HttpClient.HttpClientResponse(connection);
					if (response.getCode() != HttpURLConnection.HTTP_OK) {
						request.failed(response.getCode());
						return;
					}
					request.parseResponse(response.getResultAsString());
				} catch (Exception e) {
					request.failed(ResponseState.UNKNOWN_ERROR.getCode());
				} finally {
					if (connection != null)
						connection.disconnect();
				}
			}
		}.start();
	}
}
