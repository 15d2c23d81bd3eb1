/*
 * Polls the receiver for the tuner's signal while the screen is in the foreground and shows SNR,
 * AGC and BER, or an error text in their place. A Handler posts poll, which starts a SignalTask;
 * the task fetches in the background, then on the UI thread shows the outcome and posts the next
 * poll one interval later. The task field and running flag, both used only on the UI thread, keep
 * at most one poll chain alive across pause and resume.
 */
package com.obletia.satpointerpro.main;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obletia.satpointerpro.R;
import com.obletia.satpointerpro.enigma2.api.Signal;

import java.io.IOException;
import java.util.Locale;

/**
 * The signal meter: while shown, it asks the receiver for the tuner's state about once a second.
 */
public class SignalActivity extends ActionBarActivity {
	/**
	 * Counted from the end of one request, so a slow receiver stretches each cycle by its response
	 * time.
	 */
	private static final long INTERVAL_MS = 1000;
	private final Handler handler = new Handler();
	private boolean running;
	private SignalTask task;
	private View values;
	private TextView snr, snrDb, agc, ber, error;
	private ProgressBar snrBar, agcBar;

	private final Runnable poll = new Runnable() {
		public void run() {
			task = new SignalTask();
			task.execute();
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.signal);
		values = findViewById(R.id.signal_values);
		snr = (TextView) findViewById(R.id.snr);
		snrDb = (TextView) findViewById(R.id.snr_db);
		agc = (TextView) findViewById(R.id.agc);
		ber = (TextView) findViewById(R.id.ber);
		error = (TextView) findViewById(R.id.signal_error);
		snrBar = (ProgressBar) findViewById(R.id.snr_bar);
		agcBar = (ProgressBar) findViewById(R.id.agc_bar);
	}

	@Override
	protected void onResume() {
		super.onResume();
		running = true;
		// A task still in flight posts the next poll itself when it finishes, so posting here as
		// well would start a second chain.
		if (task == null)
			handler.post(poll);
	}

	@Override
	protected void onPause() {
		// removeCallbacks drops only a waiting poll; a running task still finishes, and its
		// onPostExecute sees running false and ends the chain.
		running = false;
		handler.removeCallbacks(poll);
		super.onPause();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.signal_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() != R.id.receiver_settings)
			return super.onOptionsItemSelected(item);
		startActivity(new Intent(this, SettingsActivity.class));
		return true;
	}

	private void show(Signal signal) {
		snr.setText("SNR " + signal.snrPercent + " %");
		snrBar.setProgress(signal.snrPercent);
		snrDb.setText(String.format(Locale.ENGLISH, "%.2f dB", signal.snrDb));
		agc.setText("AGC " + signal.agcPercent + " %");
		agcBar.setProgress(signal.agcPercent);
		ber.setText("BER " + signal.ber);
		values.setVisibility(View.VISIBLE);
		error.setVisibility(View.GONE);
	}

	private void showError(String message) {
		error.setText(message);
		error.setVisibility(View.VISIBLE);
		values.setVisibility(View.GONE);
	}

	/** Returns the Signal, or the failure's message. */
	private class SignalTask extends AsyncTask<Void, Void, Object> {
		@Override
		protected Object doInBackground(Void... args) {
			try {
				// A NumberFormatException while building the client is reported as a bad port; an
				// IOException passes on its own message.
				return DreamToolsActivity.getAPI(SignalActivity.this).getSignal();
			} catch (NumberFormatException e) {
				return "The receiver's port is not a number";
			} catch (IOException e) {
				return e.getMessage();
			}
		}

		@Override
		protected void onPostExecute(Object result) {
			task = null;
			if (!running)
				return;
			if (result instanceof Signal)
				show((Signal) result);
			else
				showError((String) result);
			handler.postDelayed(poll, INTERVAL_MS);
		}
	}
}
