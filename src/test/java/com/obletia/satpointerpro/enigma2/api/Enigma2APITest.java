/*
 * Checks that Enigma2API reads a report from a running receiver process and gives a distinct
 * message for a wrong password, a blank host, a refused connection, an HTTP error and an answer
 * that is not a signal report.
 */
package com.obletia.satpointerpro.enigma2.api;

import static org.junit.Assert.*;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;

@RunWith(RobolectricTestRunner.class)
public class Enigma2APITest {

	/**
	 * Success throws AssertionError, which this catch does not take, so the test fails instead of
	 * returning.
	 */
	static String failure(String host, int port, String password) {
		try {
			new Enigma2API(host, port, "root", password, null, 0).getSignal();
			throw new AssertionError("no failure");
		} catch (IOException e) {
			return e.getMessage();
		}
	}

	/** A server that answers /web/signal with this status and body. */
	static HttpServer answering(final int status, final String body) throws IOException {
		// Port 0 lets the system choose a free loopback port, read back through getAddress; the
		// length sent is the string length, which equals the byte count for these ASCII bodies.
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/web/signal", exchange -> {
			exchange.sendResponseHeaders(status, body.length());
			exchange.getResponseBody().write(body.getBytes());
			exchange.close();
		});
		server.start();
		return server;
	}

	@Test
	public void readsTheSignalAndSaysWhatFailed() throws Exception {
		try (StandInReceiver receiver = new StandInReceiver(0, "80", "12.90", "56", "7")) {
			Signal signal = new Enigma2API("127.0.0.1", receiver.port, "root", "dreambox", null, 0).getSignal();
			assertEquals(80, signal.snrPercent);
			assertEquals(12.90f, signal.snrDb, 0);
			assertEquals(56, signal.agcPercent);
			assertEquals(7, signal.ber);
			assertTrue(failure("127.0.0.1", receiver.port, "wrong").endsWith("refused the user name or password (401)"));
		}
		assertEquals("No receiver host is set", failure("", 80, "dreambox"));
		// Opening and closing a socket yields a port with nothing listening, so the connection is
		// refused.
		ServerSocket closed = new ServerSocket(0);
		closed.close();
		assertTrue(failure("127.0.0.1", closed.getLocalPort(), "dreambox")
				.startsWith("Cannot reach the receiver at 127.0.0.1:" + closed.getLocalPort()));

		HttpServer broken = answering(500, "oops");
		assertTrue(failure("127.0.0.1", broken.getAddress().getPort(), "dreambox").endsWith("answered HTTP 500"));
		broken.stop(0);
		// A 200 answer lacking the signal elements reaches the missing-value path.
		HttpServer other = answering(200, "<html><body>hello</body></html>");
		assertTrue(failure("127.0.0.1", other.getAddress().getPort(), "dreambox")
				.startsWith("The receiver's answer is not a signal report"));
		other.stop(0);
	}
}
