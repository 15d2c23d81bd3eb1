/*
 * Builds an Enigma2API client from stored settings: hostname, port, credentials, cache delay and
 * the activity's cache directory. Defaults are used where a setting is absent.
 */
package com.obletia.satpointerpro.main;

import android.app.Activity;

import com.obletia.satpointerpro.enigma2.api.Enigma2API;

public class DreamToolsActivity {
	
    public static Enigma2API getAPI(Activity activity) {
    	String hostname = SettingsActivity.getPreference(activity, "hostnamePref", "");
    	String port = "80";
    	// Any error while reading the port is swallowed, leaving "80".
    	try { port = SettingsActivity.getPreference(activity, "portPref", "80"); } catch (Throwable t) {}
    	String username = SettingsActivity.getPreference(activity, "usernamePref", "root");
    	String password = SettingsActivity.getPreference(activity, "passwordPref", "dreambox");
    	// The default is 7 × 24 × 3600 × 1000 = 604,800,000 ms.
    	long cacheDelay = SettingsActivity.getPreference(activity, "syncDelay", 24L * 7 * 60 * 60 * 1000); // 1 week
    	// A stored port that is not numeric makes parseInt throw NumberFormatException.
    	return new Enigma2API(hostname, Integer.parseInt(port), username, password, activity.getCacheDir(), cacheDelay);
    }
}
