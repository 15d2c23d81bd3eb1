/*
 * Starts the receiver script as a child Java process for tests and waits until it reports its
 * address.
 */
package com.obletia.satpointerpro.enigma2.api;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/** Runs stubs/receiver/Enigma2Receiver.java as the README says, user root, password dreambox. */
public class StandInReceiver implements AutoCloseable {
	public final int port;
	private final Process process;

	public StandInReceiver(int port, String snr, String snrDb, String agc, String ber) throws IOException {
		process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/receiver/Enigma2Receiver.java",
				String.valueOf(port), "root", "dreambox", snr, snrDb, agc, ber).redirectErrorStream(true).start();
		String line = new BufferedReader(new InputStreamReader(process.getInputStream())).readLine();
		if (line == null || !line.startsWith("listening on 127.0.0.1:"))
			throw new IOException("the stand-in receiver did not start: " + line);
		this.port = Integer.parseInt(line.substring(line.lastIndexOf(':') + 1));
	}

	public void close() throws InterruptedException {
		process.destroy();
		// Waits so the process has ended before close returns.
		process.waitFor();
	}
}
