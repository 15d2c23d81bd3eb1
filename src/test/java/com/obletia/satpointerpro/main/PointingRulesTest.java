/*
 * Checks the pointing math and the pieces it relies on. This covers azimuth and elevation from a
 * site to a satellite position in all four quadrants, the five-degree elevation cutoff, and how
 * ARLayout maps angles to screen pixels across north. It also covers how rotation readings set the
 * visible window, and the satellite database's add, read, update, delete and count.
 */
package com.obletia.satpointerpro.main;

import static com.obletia.satpointerpro.main.TestApp.*;
import static com.obletia.satpointerpro.start.Start.sensors;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.database.CursorIndexOutOfBoundsException;

import com.obletia.satpointerpro.ARKit.ARLayout;
import com.obletia.satpointerpro.DrawingSat.HorizonPainting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PointingRulesTest {

	@Test
	public void azimuthTakesItsQuadrantFromHemisphereAndSide() throws Exception {
		Main main = startMain();
		// site latitude, longitude, satellite position; azimuth, elevation
		float[][] cases = { { 48.85f, 2.35f, 19.2f, 158.09f, 31.64f }, { 48.85f, 2.35f, -30f, 220.07f, 25.96f },
				{ -33.87f, 151.21f, 156f, 8.55f, 50.29f }, { -33.87f, 151.21f, 140f, 340.42f, 48.82f } };
		for (float[] c : cases) {
			// Each row re-aims pro mode; the row printed by Arrays.toString identifies any failing
			// case.
			main.addProLayouts(c[0], c[1], c[2], "target");
			assertEquals(Arrays.toString(c), c[3], Main.sp_pro.azimuth, 0.01);
			assertEquals(Arrays.toString(c), c[4], Main.sp_pro.inc, 0.01);
		}
	}

	@Test
	public void onlySatellitesMoreThanFiveDegreesUpAreDrawn() throws Exception {
		tick(63, 64); // 4.75 and 6.03 degrees up from Paris
		fix(startMain(), 48.85, 2.35);
		// Only the satellite at 6.03 degrees clears the cutoff.
		assertEquals(Arrays.asList("Star One C1"), MainTest.satelliteNames());
	}

	@Test
	public void screenPositionsWrapAcrossNorth() {
		// A width of 290 over a 29-degree window and a height of 190 over 19 degrees give 10
		// pixels per degree.
		ARLayout.screenWidth = 290;
		ARLayout.screenHeight = 190;
		// In a window starting at 350, azimuth 5 lies 15 degrees on across north, giving 150 px;
		// 340 lies 10 degrees before the edge, giving -100, off screen to the left.
		assertEquals(150, ARLayout.calcXvalue(350, 19, 5), 0.01);
		assertEquals(-100, ARLayout.calcXvalue(350, 19, 340), 0.01);
		assertEquals(100, ARLayout.calcXvalue(10, 39, 20), 0.01);
		// Elevation counts down from the top: 39, the window's top, maps to y 0, and 20, its
		// bottom, maps to y 190.
		assertEquals(0, ARLayout.calcYvalue(20, 39, 39), 0.01);
		assertEquals(190, ARLayout.calcYvalue(20, 39, 20), 0.01);
	}

	@Test
	public void orientationReadingsMoveTheWindowWhileTheLayerRuns() throws Exception {
		startMain();
		// Starting Main registers the AR layer as a listener on the rotation sensor.
		assertTrue(shadowOf(sensors()).hasListener(Main.ar));
		Main.ar.addARView(new HorizonPainting(app()));
		face(156, 33);
		// Facing 156, 33 centres a 29 by 19 degree window on that direction: 156 ± 14.5 and 33 ±
		// 9.5.
		assertEquals(141.5, ARLayout.leftArm, 0.01);
		assertEquals(170.5, ARLayout.rightArm, 0.01);
		assertEquals(23.5, ARLayout.lowerArm, 0.01);
		assertEquals(42.5, ARLayout.upperArm, 0.01);
		assertEquals(0, ARLayout.roll, 0.01);
		assertEquals(33, arViews(HorizonPainting.class).get(0).inc, 0.01);
		face(5, 0);
		// Facing 5 wraps the left edge back past north to 350.5.
		assertEquals(350.5, ARLayout.leftArm, 0.01);
		assertEquals(19.5, ARLayout.rightArm, 0.01);
		// Pausing Main unregisters the layer from the sensor.
		controller.pause();
		assertFalse(shadowOf(sensors()).hasListener(Main.ar));
	}

	@Test
	public void databaseAddsReadsUpdatesDeletesAndCounts() {
		// Rows take positions 1 and 2 in insertion order, so getSatellite(2) returns the second
		// one added.
		DatabaseHandler db = new DatabaseHandler(app());
		db.addSatellite(new Satellite(0, "Astra 1M", 19.2f));
		db.addSatellite(new Satellite(0, "Nilesat", -7f));
		assertEquals(2, db.getSatellitesCount());
		Satellite second = db.getSatellite(2);
		assertEquals("Nilesat", second.getName());
		assertEquals(-7f, second.getLongitude(), 0);

		second.setName("Nilesat 201");
		// updateSatellite returns the number of rows changed.
		assertEquals(1, db.updateSatellite(second));
		assertEquals("Nilesat 201", db.getSatellite(2).getName());

		db.deleteSatellite(db.getSatellite(1));
		List<Satellite> all = db.getAllSatellites();
		assertEquals(1, all.size());
		assertEquals(2, all.get(0).getPosition());
		assertEquals(1, db.getSatellitesCount());
		// Reading a deleted row throws CursorIndexOutOfBoundsException rather than returning null.
		try {
			db.getSatellite(1);
			fail("no row 1");
		} catch (CursorIndexOutOfBoundsException expected) {
		}
	}
}
