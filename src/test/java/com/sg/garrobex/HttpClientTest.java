package com.sg.garrobex;

import static org.junit.Assert.assertEquals;

import com.sg.garrobex.request.ClientBaseRequest;
import com.sg.garrobex.request.GetChannelRequest;
import com.sg.netEngine.request.ResponseState;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class HttpClientTest {
	/** Sends "GetChannel|gameId" (or alias "c") and answers "channel:<n>" or "failed:<code>". */
	private static String ask(String address, String gameId) throws Exception {
		final CompletableFuture<String> answer = new CompletableFuture<>();
		HttpClient.sendRequest(new GetChannelRequest(gameId) {
			@Override
			public void failed(int code) {
				answer.complete("failed:" + code);
			}

			@Override
			public void responseHandle(int channel) {
				answer.complete("channel:" + channel);
			}
		}, address, 3000);
		return answer.get(10, TimeUnit.SECONDS);
	}

	@Test
	public void channelRequestReachesServerAndItsAnswerComesBack() throws Exception {
		try (ChannelServer server = new ChannelServer(200, "1\n")) {
			assertEquals("channel:1", ask(server.address(), "13"));
			assertEquals("GetChannel|13", server.request);
			ClientBaseRequest.useAlias = true;
			try {
				ask(server.address(), "13");
				assertEquals("c|13", server.request);
			} finally {
				ClientBaseRequest.useAlias = false;
			}
		}
	}

	@Test
	public void serverErrorsAndUnreadableAnswersFail() throws Exception {
		try (ChannelServer server = new ChannelServer(503, "0")) {
			assertEquals("failed:503", ask(server.address(), "13"));
		}
		try (ChannelServer server = new ChannelServer(200, "busy")) {
			assertEquals("failed:" + ResponseState.UNKNOWN_ERROR.getCode(), ask(server.address(), "13"));
		}
		ChannelServer closed = new ChannelServer(200, "0");
		String address = closed.address();
		closed.close();
		assertEquals("failed:" + ResponseState.UNKNOWN_ERROR.getCode(), ask(address, "13"));
	}
}
