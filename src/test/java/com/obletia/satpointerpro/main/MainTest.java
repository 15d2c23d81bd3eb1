/*
 * Drives Main end to end under Robolectric through the TestApp helpers. Each test ticks satellites
 * in preferences, starts Main, feeds it a position and an orientation, then checks the coordinate
 * labels and the views drawn on the AR layer. The tests also cover pro mode's searchable list, the
 * database refill on a new version code, navigation from both menus, and the rating dialog shown
 * on exit. Static state such as Main.db, Main.ar, Main.sp_pro and SatPainting.rotation_angle is
 * shared between the app and these checks.
 */
package com.obletia.satpointerpro.main;

import static com.obletia.satpointerpro.main.TestApp.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.RatingBar;

import com.obletia.satpointerpro.ARKit.ARLayout;
import com.obletia.satpointerpro.DrawingSat.HorizonPainting;
import com.obletia.satpointerpro.DrawingSat.LinePainting;
import com.obletia.satpointerpro.DrawingSat.SatPainting;
import com.obletia.satpointerpro.R;
import com.obletia.satpointerpro.satChannel.SatchannelMain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

	/**
	 * The named preference file that holds the auto-GPS switch and the manual place; mode 0 is
	 * private.
	 */
	static SharedPreferences prefs() {
		return app().getSharedPreferences("com.example.android.location.SHARED_PREFERENCES", 0);
	}

	/**
	 * Names of the satellites currently drawn, in the layer's order, so tests can compare them
	 * with expected lists.
	 */
	static List<String> satelliteNames() {
		List<String> names = new ArrayList<String>();
		for (SatPainting sat : arViews(SatPainting.class))
			names.add(sat.name);
		return names;
	}

	@Test
	public void firstStartDrawsTickedSatelliteWhereItStands() throws Exception {
		// Position 127 is ticked before Main starts, so the first reading draws exactly that one
		// satellite.
		tick(127);
		Main main = startMain();
		// On first start the database is filled with every entry of Satellite.satellites.
		assertEquals(Satellite.satellites.length, Main.db.getSatellitesCount());

		fix(main, 48.85, 2.35);
		assertEquals("  Latitude : 48.85\u00B0N", main.latitude_textview.getText().toString());
		assertEquals("  Longitude : 2.35\u00B0E", main.longitude_textview.getText().toString());
		// One horizon and at least one line view are drawn alongside the satellite.
		assertEquals(1, arViews(HorizonPainting.class).size());
		assertFalse(arViews(LinePainting.class).isEmpty());
		List<SatPainting> sats = arViews(SatPainting.class);
		assertEquals(1, sats.size());
		SatPainting astra = sats.get(0);
		assertEquals("Astra 1M/1N/1L/1KR", astra.name);

		// Turning the device to the satellite's own azimuth and elevation puts its view at the
		// screen centre, within 2 pixels.
		face(astra.azimuth, astra.inc);
		assertEquals(ARLayout.screenWidth / 2, astra.getLeft(), 2);
		assertEquals(ARLayout.screenHeight / 2, astra.getTop(), 2);
	}

	@Test
	public void zeroFixInAutoModeIsALocationErrorAndManualModeUsesTheStoredPlace() throws Exception {
		tick(127);
		Main main = startMain();
		// With auto GPS on, a 0, 0 reading is treated as no position, so Main raises the error
		// dialog instead of drawing.
		fix(main, 0, 0);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Location error", shadowOf(dialog).getTitle().toString());

		// With auto GPS off, the stored place replaces whatever reading arrives; 158.09 is the
		// azimuth from 48.85 N, 2.35 E to the ticked satellite, the same value the pro-mode test
		// expects.
		prefs().edit().putBoolean("autogps", false).putFloat("manual_lat", 48.85f).putFloat("manual_long", 2.35f).commit();
		fix(main, 0, 0);
		assertEquals("  Latitude : 48.85\u00B0N", main.latitude_textview.getText().toString());
		assertEquals(158.09, arViews(SatPainting.class).get(0).azimuth, 0.01);
	}

	@Test
	public void proModeSearchesTheListAndAimsAtOneSatellite() throws Exception {
		// Two positions are ticked so that leaving pro mode can be checked to restore both of
		// them.
		tick(127, 122);
		Main main = startMain();
		fix(main, 48.85, 2.35);

		// Entering pro mode removes the ticked satellites from the layer and shows the full list
		// instead.
		tap(main.Lock_sat);
		assertTrue(main.Lock_sat.isChecked());
		assertEquals(View.VISIBLE, main.listview_layout.getVisibility());
		assertTrue(arViews(SatPainting.class).isEmpty());
		assertEquals(Satellite.satellites.length, main.Listview_pro.getAdapter().getCount());

		// Matching ignores case: the lower-case query narrows the list to a single entry.
		main.search_textview.setText("astra 1m");
		assertEquals(1, main.Listview_pro.getAdapter().getCount());
		// Choosing the row aims at it: the target labels show its azimuth and elevation, and the
		// only satellite drawn is Main.sp_pro.
		main.Listview_pro.performItemClick(null, 0, 0);
		assertEquals("  Target Satellite : Astra 1M/1N/1L/1KR", main.target_satellite.getText().toString());
		assertEquals("  Target Azimuth : 158.09", main.target_azimuth.getText().toString());
		assertEquals("  Target Elevation : 31.64", main.target_elevation.getText().toString());
		assertEquals(1, arViews(SatPainting.class).size());
		assertSame(Main.sp_pro, arViews(SatPainting.class).get(0));
		main.search_textview.setText("");
		assertEquals(Satellite.satellites.length, main.Listview_pro.getAdapter().getCount());

		// Leaving pro mode redraws the ticked satellites; the 1500 ms settle gives Main time to
		// rebuild them.
		tap(main.Lock_sat);
		assertFalse(main.Lock_sat.isChecked());
		settle(1500);
		assertEquals(2, satelliteNames().size());
		assertTrue(satelliteNames().contains("Hot Bird 13C/D/B"));
	}

	@Test
	public void aNewVersionCodeRefillsTheDatabaseBeforeTheProListIsBound() throws Exception {
		// Raising the package's version code above the one held in preferences makes Main rebuild
		// its database on start.
		shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName()).versionCode = 2;
		// Background work runs one task at a time, with the main looper's turn after each.
		ArrayDeque<Runnable> background = new ArrayDeque<Runnable>();
		// AsyncTask work is queued here instead of running, so the loop below can run each task
		// and then let the main looper deliver its result before the next task starts.
		ShadowPausedAsyncTask.overrideExecutor(background::add);
		Main main = startMain();
		while (!background.isEmpty()) {
			background.poll().run();
			shadowOf(Looper.getMainLooper()).idle();
		}
		// The new version code is stored once the refill is done, and the pro list is then bound
		// with every satellite.
		assertEquals(2, prefs().getInt("db_oldVersion", 0));
		assertEquals(Satellite.satellites.length, main.Listview_pro.getAdapter().getCount());
	}

	/**
	 * getNextStartedActivity removes the intent it returns, so successive calls check each launch
	 * in the order it happened.
	 */
	static void assertOpened(Activity from, Class<?> screen) {
		assertEquals(screen.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void rayMenuAndOptionsMenuOpenTheirScreens() throws Exception {
		Main main = startMain();
		// Ray menu items by index: 0 opens the satellite list, 1 the channels, 3 the preferences;
		// item 2 opens nothing and turns the labels by 20 degrees.
		main.menu.getChildAt(0).performClick();
		assertOpened(main, SatellitesActivity.class);
		main.menu.getChildAt(1).performClick();
		assertOpened(main, SatchannelMain.class);
		main.menu.getChildAt(3).performClick();
		assertOpened(main, PreferenceActivity.class);
		int angle = SatPainting.rotation_angle;
		main.menu.getChildAt(2).performClick();
		assertEquals(angle + 20, SatPainting.rotation_angle);

		shadowOf(main).clickMenuItem(R.id.about);
		assertOpened(main, Overlay.class);
		shadowOf(main).clickMenuItem(R.id.dreambox);
		assertOpened(main, SignalActivity.class);
		// Opening the signal screen leaves Main running.
		assertFalse(main.isFinishing());
		shadowOf(main).clickMenuItem(R.id.frequencies);
		assertOpened(main, SatchannelMain.class);
		shadowOf(main).clickMenuItem(R.id.satlist);
		assertOpened(main, SatellitesActivity.class);

		// A separate Main is used for exit, so finishing it cannot disturb the checks made on the
		// first one.
		Main other = Robolectric.buildActivity(Main.class).setup().get();
		shadowOf(other).clickMenuItem(R.id.exit);
		assertTrue(other.isFinishing());
	}

	@Test
	public void secondBackAsksForARating() throws Exception {
		Main main = startMain();
		// The first back press shows nothing; only the second opens the rating dialog.
		main.onBackPressed();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		main.onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		((RatingBar) dialog.findViewById(R.id.ratingBar)).setRating(2);
		assertEquals(View.VISIBLE, main.customDialogView.findViewById(R.id.mauvaise_note).getVisibility());
		assertFalse(main.isFinishing());
		settle(3100);
		assertTrue(main.isFinishing());

		// Default preferences are cleared so the next Main starts from the same empty stored state
		// as the first.
		PreferenceManager.getDefaultSharedPreferences(app()).edit().clear().commit();
		Main again = startMain();
		again.onBackPressed();
		((RatingBar) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.ratingBar)).setRating(5);
		assertEquals("market://details?id=com.obletia.satpointerpro",
				shadowOf(again).getNextStartedActivity().getDataString());
		assertTrue(again.isFinishing());

		// Where no app handles market links, a good rating still closes Main.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		PreferenceManager.getDefaultSharedPreferences(app()).edit().clear().commit();
		Main noStore = startMain();
		noStore.onBackPressed();
		((RatingBar) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.ratingBar)).setRating(5);
		assertTrue(noStore.isFinishing());
	}
}
