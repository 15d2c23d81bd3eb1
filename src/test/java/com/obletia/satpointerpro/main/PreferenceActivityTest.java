/*
 * Exercises the settings screen and checks that its choices reach Main: manual place entry, label
 * type, horizon and orbit layers, colour pickers, and the about, rating and feedback rows. Screens
 * are opened as the app opens them, either from Main's ray menu or directly. Stored values are
 * read back from the preference file MainTest uses.
 */
package com.obletia.satpointerpro.main;

import static com.obletia.satpointerpro.main.TestApp.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.obletia.satpointerpro.DrawingSat.HorizonPainting;
import com.obletia.satpointerpro.DrawingSat.LinePainting;
import com.obletia.satpointerpro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PreferenceActivityTest {
	/**
	 * The file from which Main reads the place and the GPS mode.
	 */
	final SharedPreferences prefs = MainTest.prefs();

	/**
	 * Opens the screen through ray menu item 3, then builds it from the intent Main started.
	 */
	PreferenceActivity fromMain(Main main) {
		main.menu.getChildAt(3).performClick();
		return next(main, PreferenceActivity.class);
	}

	@Test
	public void manualPlaceIsStoredOnBackAndUsedByMainsNextFix() throws Exception {
		Main main = startMain();
		PreferenceActivity screen = fromMain(main);
		// Auto GPS starts on; unticking it stores false at once and reveals the manual entry
		// fields.
		assertTrue(screen.AutoGPS.isChecked());
		tap(screen.AutoGPS);
		assertFalse(prefs.getBoolean("autogps", true));
		assertEquals(View.VISIBLE, screen.manualgps_layout.getVisibility());
		// Integer and decimal parts come from separate fields: "48" and "85" are stored as 48.85.
		screen.lat_input.setText("48");
		screen.decimal_lat_input.setText("85");
		screen.long_input.setText("2");
		screen.decimal_long_input.setText("35");
		// The place is saved when back is pressed.
		screen.onBackPressed();
		assertEquals(48.85f, prefs.getFloat("manual_lat", 0), 0);
		assertEquals(2.35f, prefs.getFloat("manual_long", 0), 0);

		// With auto GPS off, Main shows the stored place, not the 10, 10 reading.
		fix(main, 10, 10);
		assertEquals("  Latitude : 48.85\u00B0N", main.latitude_textview.getText().toString());
		assertEquals("  Longitude : 2.35\u00B0E", main.longitude_textview.getText().toString());
	}

	@Test
	public void backKeepsTheStoredPlaceWhenAFieldIsNotANumber() {
		prefs.edit().putFloat("manual_lat", 48.85f).commit();
		PreferenceActivity screen = Robolectric.buildActivity(PreferenceActivity.class).setup().get();
		// "4x" cannot be parsed, so back leaves the earlier 48.85 in place.
		screen.lat_input.setText("4x");
		screen.decimal_lat_input.setText("85");
		screen.onBackPressed();
		assertEquals(48.85f, prefs.getFloat("manual_lat", 0), 0);
	}

	@Test
	public void labelTypeAndLayersChosenHereAreWhatMainDraws() throws Exception {
		tick(127);
		Main main = startMain();
		PreferenceActivity screen = fromMain(main);
		// Main is paused while the settings change and resumed afterwards, as when the user
		// returns to it.
		controller.pause();
		// Each choice is stored on click, before back is pressed.
		screen.findViewById(R.id.satellite_point).performClick();
		screen.horizon_checkBox.performClick();
		screen.orbit_checkBox.performClick();
		assertEquals(R.id.satellite_point, prefs.getInt("display_type", 0));
		assertFalse(prefs.getBoolean("horizon_check", true));
		assertFalse(prefs.getBoolean("orbit_check", true));
		screen.onBackPressed();
		controller.resume();

		fix(main, 48.85, 2.35);
		// The point label type draws the position, 19.2° E, in place of the name, and neither
		// horizon nor orbit views appear.
		assertEquals(Arrays.asList("19.2\u00B0 E"), MainTest.satelliteNames());
		assertTrue(arViews(HorizonPainting.class).isEmpty());
		assertTrue(arViews(LinePainting.class).isEmpty());
	}

	/**
	 * Clicks a button of the newest dialog, then idles the main looper so the listener's work is
	 * done before the assertions run.
	 */
	static void press(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void colourRowsOpenThePickerWhereOkStoresAndCancelKeeps() {
		PreferenceActivity screen = Robolectric.buildActivity(PreferenceActivity.class).setup().get();
		screen.satellite_color_layout.performClick();
		// OK stores the picker's current colour, 0xFFFFFF00, and paints the row's swatch with it.
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals(0xFFFFFF00, prefs.getInt("satnamecolor", 0));
		assertEquals(0xFFFFFF00, ((ColorDrawable) screen.satnamecolor_im.getBackground()).getColor());

		screen.orbit_color_layout.performClick();
		// Cancel writes no key, and the swatch keeps 0xFFFF0000.
		press(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(prefs.contains("orbitcolor"));
		assertEquals(0xFFFF0000, ((ColorDrawable) screen.orbitcolor_im.getBackground()).getColor());

		screen.horizon_color_layout.performClick();
		// The horizon row opens the same picker.
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals(0xFFFFFF00, prefs.getInt("horizoncolor", 0));
	}

	@Test
	public void aboutRateAndFeedbackSendTheirIntents() {
		PreferenceActivity screen = Robolectric.buildActivity(PreferenceActivity.class).setup().get();
		screen.about_layout.performClick();
		// The about screen shows the version text and closes on back.
		Overlay about = next(screen, Overlay.class);
		assertEquals("Version 1.0", ((TextView) about.findViewById(R.id.version)).getText().toString());
		about.onBackPressed();
		assertTrue(about.isFinishing());

		// Rating starts a VIEW intent on the app's store link.
		screen.rating_layout.performClick();
		Intent rate = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals("market://details?id=com.obletia.satpointerpro", rate.getDataString());

		// Feedback wraps an e-mail intent, typed message/rfc822, in a chooser.
		screen.feedback_layout.performClick();
		Intent chooser = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("message/rfc822", mail.getType());

		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		screen.rating_layout.performClick(); // no app handles market links: nothing opens
		assertNull(shadowOf(screen).getNextStartedActivity());
	}
}
