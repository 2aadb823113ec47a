/*
 * Performs a blocking GET and hands the response to a listener that turns it into a UserInfo.
 * verify_360 uses this to call 360's user endpoint with an access token and read the "id" field of
 * the JSON reply. The response wrapper captures the body stream and status code when it is built.
 * The connection is disconnected as soon as send returns, so the body must be read inside
 * handleHttpResponse. Errors are passed to failed, and send then returns null.
 */
package com.sg.gardavio;

import com.sg.netEngine.request.ResponseState;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class HttpClient {
	public static UserInfo send(URL url, HttpResponseListener httpResponseListener) throws IOException {
		HttpURLConnection connection;

			connection = (HttpURLConnection) url.openConnection();

		connection.setRequestMethod("GET");
		// Both connect and read wait at most 8 seconds before throwing, which lands in failed.
		connection.setConnectTimeout(8000);
		connection.setReadTimeout(8000);
		try {
			connection.connect();
			HttpClientResponse clientResponse = new HttpClientResponse(connection);
			// The listener's result is returned, but the finally block still disconnects first.
			return httpResponseListener.handleHttpResponse(clientResponse);
		} catch (Exception e) {
			httpResponseListener.failed(e);
		} finally {
			connection.disconnect();
		}
		// Reached only when connect or the listener threw.
		return null;
	}
	public static UserInfo verify_360(String data) {
		UserInfo userinfo = null;
		URL url = null;
		try {
			url = new URL("https://openapi.360.cn/user/me.json?access_token="+data);
			userinfo = HttpClient.send(url, new HttpResponseListener() {
				@Override
				public UserInfo handleHttpResponse(HttpClientResponse httpResponse) {
					// Any status other than 200, or a body without an "id" string, yields null.
					if (httpResponse.getCode() == 200) {
						try {
							String userInfoJson = httpResponse.getResultAsString();
							
							String id =  new JSONObject(userInfoJson).getString("id");
							return new UserInfo(id);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					return null;
				}

				@Override
				public void failed(Throwable t) {
					t.printStackTrace();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
		return userinfo;
	}

	public static class HttpClientResponse {
		private HttpURLConnection connection;
		private InputStream inputStream;
		private int code;

		public HttpClientResponse (HttpURLConnection connection) throws IOException {
			this.connection = connection;
			try {
				inputStream = connection.getInputStream();
			} catch (IOException e) {
				// For error statuses getInputStream throws, so the error body is read instead.
				inputStream = connection.getErrorStream();
			}
			try {
				code = connection.getResponseCode();
			} catch (IOException e) {
				// If the status line cannot be read, the code becomes the engine's UNKNOWN_ERROR
				// value, which is not 200.
				code = ResponseState.UNKNOWN_ERROR.getCode();
			}
		}

		public String getResultAsString () {
			BufferedReader reader = null;
			try {
				reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));

				// getContentLength returns -1 when the length is unknown, so it is used as a
				// capacity hint only when positive.
				int approxStringLength = connection.getContentLength();
				StringBuilder sb;
				if (approxStringLength > 0) sb = new StringBuilder(approxStringLength);
				else
					sb = new StringBuilder();
				String line;
				// readLine drops line terminators, so multi-line bodies are joined without
				// newlines; this is harmless for JSON.
				while ((line = reader.readLine()) != null)
					sb.append(line);
				return sb.toString();
			} catch (IOException e) {
				// A read failure returns an empty string, which then fails JSON parsing in the
				// caller.
				return "";
			} finally {
				if (reader != null) {
					try {
						reader.close();
					} catch (IOException e) {
					}
				}
			}
		}

		public int getCode () {
			return code;
		}
	}
	public interface HttpResponseListener {
		UserInfo handleHttpResponse (HttpClientResponse httpResponse);

		void failed (Throwable t);
	}

	public static class UserInfo {
		String id;

		public UserInfo(String id) {
			this.id = id;
		}

		public String getId() {
			return id;
		}
	}

}
