/*
 * Robolectric tests for BaseRequest against a local HttpServer whose handler stores the request
 * body in received and replies with answer. Each test builds a request with id 7 and two params,
 * sends it, then waits until the listener has logged "finish 7", running main-looper tasks
 * meanwhile. Assertions compare the parsed body, the posted params and the ordered event log the
 * listener builds; an unused port stands in for an unreachable server in the error test.
 */
package com.nortetra.a.b.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseRequestTest {

	/**
	 * The network-error message the tests expect when the connection fails.
	 */
	private static final String NETWORK_ERROR = "网络不太给力，稍后刷新再试吧";

	private HttpServer server;
	private String answer;
	private String received;
	private final List<String> events = new ArrayList<>();

	/**
	 * Records the body handed to parseResponse so tests can check it; bindContext does nothing
	 * here.
	 */
	static class TestRequest extends BaseRequest {
		String parsed;

		@Override
		public void parseResponse(String string) {
			parsed = string;
		}

		@Override
		public void bindContext(Context context) {
		}
	}

	/**
	 * Logs each callback as a string in events, so one toString comparison checks both the calls
	 * and their order.
	 */
	private final RequestListener listener = new RequestListener() {
		public void onRequestStart(int requestId) {
			events.add("start " + requestId);
		}

		public void onRequestFinish(int requestId) {
			events.add("finish " + requestId);
		}

		public void onRequestError(int requestId, int code, String message) {
			events.add("error " + requestId + " " + code + " " + message);
		}

		public void onRequestFailed(int requestId, String message) {
			events.add("failed " + requestId + " " + message);
		}

		public Context getContext() {
			return RuntimeEnvironment.getApplication();
		}
	};

	@Before
	public void setUp() throws Exception {
		// Port 0 binds a free port; serverUrl reads the port back after the server starts.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			InputStream in = exchange.getRequestBody();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			// Reads the whole request body so the test can check the posted params.
			for (int n; (n = in.read(buffer)) != -1; ) {
				body.write(buffer, 0, n);
			}
			received = body.toString("UTF-8");
			byte[] bytes = answer.getBytes("UTF-8");
			// A length of -1 tells HttpServer there is no body, which is how the empty-answer case
			// is served.
			exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
			OutputStream out = exchange.getResponseBody();
			out.write(bytes);
			out.close();
		});
		server.start();
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	private TestRequest request(String url) {
		TestRequest request = new TestRequest();
		request.setUrl(url);
		request.setRequestId(7);
		request.listener = listener;
		request.addParam("method", "index.loadimg");
		request.addParam("app_v", "1.9");
		return request;
	}

	private String serverUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	/**
	 * Binds a free port and closes it at once, so nothing listens there and connecting fails.
	 */
	private static String closedUrl() throws Exception {
		ServerSocket socket = new ServerSocket(0);
		int port = socket.getLocalPort();
		socket.close();
		return "http://127.0.0.1:" + port + "/";
	}

	private void waitForFinish() throws InterruptedException {
		// Up to 500 rounds of 10 ms, about five seconds, idling the main looper so posted
		// callbacks run; a timeout does not fail here, but the assertions that follow do.
		for (int i = 0; i < 500 && !events.contains("finish 7"); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	@Test
	public void sendsParamsAndHandsTheBodyToParseResponse() throws Exception {
		answer = "{\"code\":0}";
		TestRequest request = request(serverUrl());
		request.send();
		waitForFinish();
		assertEquals("{\"code\":0}", request.parsed);
		// The received body is the failure message, showing what was posted.
		assertTrue(received, received.contains("method=index.loadimg"));
		assertEquals("[start 7, finish 7]", events.toString());
	}

	@Test
	public void emptyBodyIsReportedAsFailed() throws Exception {
		answer = "";
		TestRequest request = request(serverUrl());
		request.send();
		waitForFinish();
		assertEquals(null, request.parsed);
		assertEquals("[start 7, failed 7 没有请求到数据, finish 7]", events.toString());
	}

	@Test
	public void uncachedNetworkErrorGoesToErrorListenerElseToFailed() throws Exception {
		TestRequest request = request(closedUrl());
		// With caching on and an error listener set, the test expects the network error to reach
		// that listener with code 0; the second request has neither, and the same message is
		// expected on onRequestFailed.
		request.setCacheEnabled(true);
		request.setErrorListener((requestId, code, message) -> events.add("onError " + requestId + " " + code + " " + message));
		request.send();
		waitForFinish();
		assertEquals("[start 7, onError 7 0 " + NETWORK_ERROR + ", finish 7]", events.toString());

		events.clear();
		request = request(closedUrl());
		request.send();
		waitForFinish();
		assertEquals("[start 7, failed 7 " + NETWORK_ERROR + ", finish 7]", events.toString());
	}
}
