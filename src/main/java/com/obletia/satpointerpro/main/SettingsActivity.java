package com.obletia.satpointerpro.main;

import android.app.Activity;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.obletia.satpointerpro.R;

/**
 * The receiver's settings: host, port, user name and password, in the default preferences.
 */
public class SettingsActivity extends android.preference.PreferenceActivity {

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.receiver_settings);
	}

	public static String getPreference(Activity activity, String key, String defaultValue) {
		// These are the default preferences, the same file the settings screen writes.
		return PreferenceManager.getDefaultSharedPreferences(activity).getString(key, defaultValue);
	}

	/** The stored text read as a number; a text that is not one throws NumberFormatException. */
	public static long getPreference(Activity activity, String key, long defaultValue) {
		String value = getPreference(activity, key, (String) null);
		// An unset key gives the default, and trim accepts " 80 ". An empty text throws
		// NumberFormatException.
		return value == null ? defaultValue : Long.parseLong(value.trim());
	}
}
