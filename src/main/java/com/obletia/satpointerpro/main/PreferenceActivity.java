/*
 * Settings screen backed by one private SharedPreferences file: onCreate reads stored values into
 * the views, then attaches listeners that write each later change straight back with commit. A
 * switch chooses between automatic and manual location; in manual mode four text fields hold the
 * whole and decimal parts of latitude and longitude as strings, which onBackPressed joins into the
 * manual_lat and manual_long floats. Three color rows open a color picker that writes an ARGB int
 * for its item. Other rows open the store listing, an email chooser or the Overlay activity.
 * Listeners are attached after the initial values are set, so restoring the screen writes nothing
 * back.
 */
package com.obletia.satpointerpro.main;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.SwitchCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.obletia.satpointerpro.R;
import yuku.ambilwarna.AmbilWarnaDialog;

public class PreferenceActivity extends ActionBarActivity {

	LinearLayout manualgps_layout, rating_layout, feedback_layout,
			about_layout;
	RelativeLayout satellite_color_layout, orbit_color_layout,
			horizon_color_layout;
	CheckBox horizon_checkBox, orbit_checkBox;
	ImageView orbitcolor_im, satnamecolor_im, horizoncolor_im;
	SwitchCompat AutoGPS;
	// Set on touch so only user toggles of the switch are handled, not setChecked calls
	static Boolean isTouched = false;
	EditText lat_input, decimal_lat_input, long_input, decimal_long_input;
	RadioGroup display_type;
	SharedPreferences mPrefs;
	/**
	 * Seed color for every picker dialog; each onOk overwrites it, so the next dialog opens on the
	 * last color picked for any item, not on that item's stored color.
	 */
	int color = 0xFFFFFF00;
	SharedPreferences.Editor mEditor;
	/**
	 * Read once in onCreate only to choose the starting layout; later toggles write the preference
	 * but do not update this field.
	 */
	Boolean autogpsbool;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.preference);

		// Every key this screen reads or writes lives in this one file, including those that
		// onBackPressed combines.
		mPrefs = getSharedPreferences("com.example.android.location.SHARED_PREFERENCES", MODE_PRIVATE);
		mEditor = mPrefs.edit();
		autogpsbool = mPrefs.getBoolean("autogps", false);

		final ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayShowHomeEnabled(true);
		actionBar.setHomeButtonEnabled(true);
		actionBar.setDisplayHomeAsUpEnabled(true);
		AutoGPS = (SwitchCompat) findViewById(R.id.autogps);
		manualgps_layout = (LinearLayout) findViewById(R.id.customloc);
		rating_layout = (LinearLayout) findViewById(R.id.ratinglay);
		about_layout = (LinearLayout) findViewById(R.id.aboutlay);
		satellite_color_layout = (RelativeLayout) findViewById(R.id.satellitecolorlay);
		orbit_color_layout = (RelativeLayout) findViewById(R.id.orbitcolorlay);
		horizon_color_layout = (RelativeLayout) findViewById(R.id.horizoncolorlay);
		feedback_layout = (LinearLayout) findViewById(R.id.feedbacklay);
		satnamecolor_im = (ImageView) findViewById(R.id.satnamecolor_im);
		orbitcolor_im = (ImageView) findViewById(R.id.orbitcolor_im);
		horizoncolor_im = (ImageView) findViewById(R.id.horizoncolor_im);
		lat_input = (EditText) findViewById(R.id.lat_input);
		decimal_lat_input = (EditText) findViewById(R.id.decimal_lat_input);
		long_input = (EditText) findViewById(R.id.long_input);
		decimal_long_input = (EditText) findViewById(R.id.decimal_long_input);
		display_type = (RadioGroup) findViewById(R.id.radioDisplay);
		horizon_checkBox = (CheckBox) findViewById(R.id.horizonvisibility_checkbox);
		orbit_checkBox = (CheckBox) findViewById(R.id.orbitvisibility_checkbox);
		// Hints are set in both modes, falling back to "00", so an emptied field still shows the
		// last stored part or "00".
		lat_input.setHint(mPrefs.getString("lat_input", "00"));
		long_input.setHint(mPrefs.getString("long_input", "00"));
		decimal_lat_input
				.setHint(mPrefs.getString("decimal_lat_input", "00"));
		decimal_long_input.setHint(mPrefs.getString(
				"decimal_long_input", "00"));
		satnamecolor_im.setBackgroundColor(mPrefs.getInt(
				"satnamecolor", 0xFF0000FF));
		orbitcolor_im.setBackgroundColor(mPrefs.getInt("orbitcolor",
				0xFFFF0000));
		horizoncolor_im.setBackgroundColor(mPrefs.getInt(
				"horizoncolor", 0x80FFFFFF));

		// Text is filled only in manual mode; in automatic mode the fields stay empty but their
		// stored strings are kept and still used by onBackPressed.
		if (autogpsbool) {

			manualgps_layout.setVisibility(View.GONE);
			AutoGPS.setChecked(true);

		} else {
			manualgps_layout.setVisibility(View.VISIBLE);
			AutoGPS.setChecked(false);
			lat_input.setText(mPrefs.getString("lat_input", ""));
			decimal_lat_input
					.setText(mPrefs.getString("decimal_lat_input", ""));
			long_input.setText(mPrefs.getString("long_input", ""));
			decimal_long_input.setText(mPrefs.getString(
					"decimal_long_input", ""));

		}

		// The stored int is a radio button view id, passed straight to check; with nothing stored,
		// radioN is selected.
		display_type.check(mPrefs.getInt("display_type", R.id.radioN));

		if (mPrefs.getBoolean("orbit_check", true)) {
			orbit_checkBox.setChecked(true);
		} else {
			orbit_checkBox.setChecked(false);
		}

		if (mPrefs.getBoolean("horizon_check", true)) {
			horizon_checkBox.setChecked(true);
		} else {
			horizon_checkBox.setChecked(false);
		}

		rating_layout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// A market: link needs an app that handles it. If none is installed, the row
				// does nothing.
				try {
					startActivity(new Intent(
							Intent.ACTION_VIEW,
							Uri.parse("market://details?id=com.obletia.satpointerpro")));
				} catch (ActivityNotFoundException e) {
				}
			}
		});

		feedback_layout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// message/rfc822 with a chooser limits the offer to apps that handle that type;
				// the body starts empty.
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.putExtra(Intent.EXTRA_EMAIL,
						new String[] { "contact@feedback.example" });
				intent.putExtra(Intent.EXTRA_SUBJECT,
						"Satellite Pointer Pro Feedback");
				intent.putExtra(Intent.EXTRA_TEXT, "");
				intent.setType("message/rfc822");
				startActivity(Intent.createChooser(intent,
						"Choose an Email client :"));

			}
		});

		about_layout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// Overlay is started on top of this screen, so backing out of it returns here.
				startActivity(new Intent(PreferenceActivity.this,
						Overlay.class));

			}
		});

		satellite_color_layout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				openDialog_satname(true);

			}
		});

		orbit_color_layout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				openDialog_orbit(true);

			}
		});

		horizon_color_layout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				openDialog_horizon(true);

			}
		});

		display_type
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// The checked button's view id is what gets stored, matching what check
						// reads back in onCreate.
						mPrefs.edit().putInt("display_type", checkedId).commit();

					}
				});

		// Returning false leaves the touch unconsumed, so the switch still toggles; only the flag
		// is set.
		AutoGPS.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
				isTouched = true;
				return false;
			}
		});
		// The four watchers are added after setText, so restoring text does not write; from here
		// on each keystroke commits the whole field, e.g. typing "48" commits "4" and then "48".
		lat_input.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {

			}

			public void afterTextChanged(Editable s) {

				mPrefs.edit().putString("lat_input", s.toString()).commit();

			}
		});
		decimal_lat_input.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {

			}

			public void afterTextChanged(Editable s) {

				mPrefs.edit().putString("decimal_lat_input", s.toString())
						.commit();

			}
		});
		long_input.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {

			}

			public void afterTextChanged(Editable s) {

				mPrefs.edit().putString("long_input", s.toString()).commit();

			}
		});
		decimal_long_input.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {

			}

			public void afterTextChanged(Editable s) {

				mPrefs.edit()
						.putString("decimal_long_input", s.toString())
						.commit();

			}
		});

		getSharedPreferences(SatellitesActivity.PREF_FILENAME, MODE_PRIVATE);

		// Runs only for a toggle preceded by a touch. Clearing the flag first means a later
		// programmatic setChecked without a touch is ignored.
		AutoGPS.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isTouched) {

					isTouched = false;

					if (isChecked) {
						manualgps_layout.setVisibility(View.GONE);
						// The label changes only on a user toggle; the setChecked calls in
						// onCreate leave whatever text the layout gives.
						AutoGPS.setText("Automatique");

						mPrefs.edit().putBoolean("autogps", true).commit();

					} else {
						manualgps_layout.setVisibility(View.VISIBLE);
						AutoGPS.setText("Manuel");
						mPrefs.edit().putBoolean("autogps", false).commit();
					}

				}

			}
		});

		// Both checkbox listeners are attached after the restored setChecked calls, so only user
		// changes are committed; each stores isChecked as given.
		horizon_checkBox
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							mPrefs.edit().putBoolean("horizon_check", true)
									.commit();
						} else {
							mPrefs.edit().putBoolean("horizon_check", false)
									.commit();
						}

					}
				});

		orbit_checkBox
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							mPrefs.edit().putBoolean("orbit_check", true)
									.commit();
						} else {
							mPrefs.edit().putBoolean("orbit_check", false)
									.commit();
						}

					}
				});
	}

	/**
	 * Up in the action bar is routed through onBackPressed so the manual coordinates are saved the
	 * same way as with the back key.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {

		boolean result = true;

		switch (item.getItemId()) {

		case android.R.id.home:
			onBackPressed();
			break;

		default:
			result = super.onOptionsItemSelected(item);
			break;
		}

		return result;

	}

	/**
	 * Joins the whole and decimal parts into one float, e.g. "48" and "85" give 48.85, stored as
	 * manual_lat or manual_long. If a part is empty or not numeric the parse throws and the
	 * exception is swallowed, so that coordinate keeps its earlier stored value; the other one is
	 * still stored. Up in the action bar goes through here too.
	 */
	public void onBackPressed() {
		// With nothing stored, "00" + "." + "00" parses to 0.0. Parts are joined as text, so "48"
		// and "5" give 48.5, while "48" and "05" give 48.05.
		try {
			mPrefs.edit()
					.putFloat(
							"manual_lat",
							Float.parseFloat(mPrefs.getString("lat_input", "00")
									+ "."
									+ mPrefs.getString("decimal_lat_input",
											"00")))
					.commit();
		} catch (Exception e) {

		}
		// Kept as a separate try so a bad longitude does not stop latitude from being saved, nor
		// the reverse.
		try {
			mPrefs.edit()
					.putFloat(
							"manual_long",
							Float.parseFloat(mPrefs.getString("long_input", "00")
									+ "."
									+ mPrefs.getString("decimal_long_input",
											"00")))
					.commit();
		} catch (Exception e) {

		}
		// Called only after both writes so the values are committed before the activity finishes.
		super.onBackPressed();
	}

	/**
	 * Opens the picker seeded with the shared color; supportsAlpha is passed through to the
	 * dialog, and every caller passes true. Cancel leaves both preference and swatch unchanged.
	 */
	void openDialog_satname(boolean supportsAlpha) {
		AmbilWarnaDialog dialog = new AmbilWarnaDialog(this, color,
				supportsAlpha, new AmbilWarnaDialog.OnAmbilWarnaListener() {

					public void onOk(AmbilWarnaDialog dialog, int color) {
						// Updating the outer field makes this choice the starting color for
						// whichever picker opens next.
						PreferenceActivity.this.color = color;
						satnamecolor_im.setBackgroundColor(color);
						// The swatch is updated before the commit, so the screen shows the new
						// color even while it is being saved.
						mPrefs.edit().putInt("satnamecolor", color).commit();
					}

					public void onCancel(AmbilWarnaDialog dialog) {
					}
				});

		dialog.show();
	}

	/**
	 * Same flow as the satellite name picker, but the result goes to the orbit swatch and the
	 * orbitcolor key.
	 */
	void openDialog_orbit(boolean supportsAlpha) {
		AmbilWarnaDialog dialog = new AmbilWarnaDialog(this, color,
				supportsAlpha, new AmbilWarnaDialog.OnAmbilWarnaListener() {

					public void onOk(AmbilWarnaDialog dialog, int color) {
						PreferenceActivity.this.color = color;
						orbitcolor_im.setBackgroundColor(color);
						mPrefs.edit().putInt("orbitcolor", color).commit();
					}

					public void onCancel(AmbilWarnaDialog dialog) {
					}
				});

		dialog.show();
	}

	/**
	 * Same flow again for the horizon swatch and the horizoncolor key, whose unset default in
	 * onCreate carries a partial alpha.
	 */
	void openDialog_horizon(boolean supportsAlpha) {
		AmbilWarnaDialog dialog = new AmbilWarnaDialog(this, color,
				supportsAlpha, new AmbilWarnaDialog.OnAmbilWarnaListener() {

					public void onOk(AmbilWarnaDialog dialog, int color) {
						PreferenceActivity.this.color = color;
						horizoncolor_im.setBackgroundColor(color);
						mPrefs.edit().putInt("horizoncolor", color).commit();
					}

					public void onCancel(AmbilWarnaDialog dialog) {
					}
				});

		dialog.show();
	}

}
