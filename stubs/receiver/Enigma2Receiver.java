/*
 * Stand-in for an Enigma2 satellite receiver (a device is not rebuilt here): a small HTTP server on
 * 127.0.0.1 that answers the web interface's GET /web/signal with the tuner values given on its
 * command line, and 401 to a request without the right basic auth.
 *
 *   java stubs/receiver/Enigma2Receiver.java PORT USER PASSWORD SNR_PERCENT SNR_DB AGC_PERCENT BER
 *
 * PORT 0 takes a free port. Once it listens it prints "listening on 127.0.0.1:PORT".
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class Enigma2Receiver {
	public static void main(String[] args) throws IOException {
		if (args.length != 7) {
			System.err.println("usage: Enigma2Receiver PORT USER PASSWORD SNR_PERCENT SNR_DB AGC_PERCENT BER");
			System.exit(2);
		}
		String credentials = "Basic " + Base64.getEncoder()
				.encodeToString((args[1] + ":" + args[2]).getBytes(StandardCharsets.UTF_8));
		String signal = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<e2frontendstatus>\n"
				+ "\t<e2snrdb>" + args[4] + " dB</e2snrdb>\n\t<e2snr>" + args[3] + " %</e2snr>\n"
				+ "\t<e2ber>" + args[6] + "</e2ber>\n\t<e2acg>" + args[5] + " %</e2acg>\n</e2frontendstatus>\n";
		HttpServer server = HttpServer.create(
				new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(args[0])), 0);
		server.createContext("/web/signal", exchange -> {
			if (credentials.equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
				exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
				answer(exchange, 200, signal);
			} else {
				exchange.getResponseHeaders().set("WWW-Authenticate", "Basic realm=\"Enigma2\"");
				answer(exchange, 401, "Unauthorized");
			}
		});
		server.start();
		System.out.println("listening on 127.0.0.1:" + server.getAddress().getPort());
	}

	static void answer(HttpExchange exchange, int code, String text) throws IOException {
		byte[] body = text.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(code, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
