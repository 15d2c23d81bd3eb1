/*
 * Shows the About layout and fills its version line from the installed package's version name.
 */
package com.obletia.satpointerpro.main;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.widget.TextView;

import com.obletia.satpointerpro.R;

/**
 * The About screen: the app's name, its version and how to use it.
 */
public class Overlay extends ActionBarActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.overlay);
		try {
			// Looks up the app's own package; if that fails, the stack trace is printed and the
			// version view keeps its layout text.
			String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
			((TextView) findViewById(R.id.version)).setText("Version " + version);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}
}
