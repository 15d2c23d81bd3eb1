/*
 * Opens the signal screen from Main and, through its settings screen, points it at a local
 * receiver object. It checks the messages for a missing host, a bad port and refused credentials,
 * and the SNR, AGC and BER readings. Each 1500 ms settle lets the screen poll again, so changed
 * settings and a restarted receiver show up without reopening it.
 */
package com.obletia.satpointerpro.main;

import static com.obletia.satpointerpro.main.TestApp.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.preference.EditTextPreference;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obletia.satpointerpro.R;
import com.obletia.satpointerpro.enigma2.api.StandInReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SignalActivityTest {

	/**
	 * Text of the view with the given id on that screen.
	 */
	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/**
	 * Writes a setting through its EditTextPreference, so it is stored as if the user had typed
	 * it.
	 */
	@SuppressWarnings("deprecation")
	static void set(SettingsActivity settings, String key, String value) {
		((EditTextPreference) settings.findPreference(key)).setText(value);
	}

	@Test
	public void showsTheReceiversSignalWhileShown() throws Exception {
		Main main = startMain();
		shadowOf(main).clickMenuItem(R.id.dreambox);
		ActivityController<SignalActivity> meter = Robolectric
				.buildActivity(SignalActivity.class, shadowOf(main).getNextStartedActivity()).setup();
		SignalActivity screen = meter.get();
		settle(1500);
		assertEquals("No receiver host is set", text(screen, R.id.signal_error));

		shadowOf(screen).clickMenuItem(R.id.receiver_settings);
		SettingsActivity settings = next(screen, SettingsActivity.class);
		// Its values are SNR percent, SNR dB, AGC percent and BER, as the assertions below show;
		// the port in use is read back from receiver.port.
		StandInReceiver receiver = new StandInReceiver(0, "80", "12.90", "56", "0");
		set(settings, "hostnamePref", "127.0.0.1");
		set(settings, "portPref", "x" + receiver.port);
		settle(1500);
		// A port containing a letter is reported as not a number.
		assertEquals("The receiver's port is not a number", text(screen, R.id.signal_error));
		set(settings, "portPref", String.valueOf(receiver.port));
		settle(1500);
		assertEquals(View.GONE, screen.findViewById(R.id.signal_error).getVisibility());
		assertEquals("SNR 80 %", text(screen, R.id.snr));
		assertEquals("12.90 dB", text(screen, R.id.snr_db));
		assertEquals("AGC 56 %", text(screen, R.id.agc));
		assertEquals("BER 0", text(screen, R.id.ber));
		// The bars show the SNR and AGC percentages.
		assertEquals(80, ((ProgressBar) screen.findViewById(R.id.snr_bar)).getProgress());
		assertEquals(56, ((ProgressBar) screen.findViewById(R.id.agc_bar)).getProgress());

		receiver.close();
		// A new receiver on the same port with other values; the screen shows them after its next
		// poll.
		receiver = new StandInReceiver(receiver.port, "35", "4.10", "20", "1250");
		settle(1500);
		assertEquals("SNR 35 %", text(screen, R.id.snr));
		assertEquals("4.10 dB", text(screen, R.id.snr_db));
		assertEquals("BER 1250", text(screen, R.id.ber));

		set(settings, "passwordPref", "wrong");
		settle(1500);
		// A wrong password ends in a message with HTTP 401, and the values are hidden.
		assertTrue(text(screen, R.id.signal_error).endsWith("(401)"));
		assertEquals(View.GONE, screen.findViewById(R.id.signal_values).getVisibility());

		// Once paused, the screen no longer updates, so the right password does not clear the
		// error.
		meter.pause();
		set(settings, "passwordPref", "dreambox");
		settle(1500);
		assertTrue(text(screen, R.id.signal_error).endsWith("(401)"));
		receiver.close();
	}
}
