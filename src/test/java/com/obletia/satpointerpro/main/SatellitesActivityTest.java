/*
 * Ticks rows in the satellite list screen and checks three things: the ticks are stored, they show
 * again on rows bound after scrolling, and Main draws exactly the ticked satellites.
 */
package com.obletia.satpointerpro.main;

import static com.obletia.satpointerpro.main.TestApp.*;
import static org.junit.Assert.*;

import android.widget.CheckBox;
import android.widget.ListView;

import com.obletia.satpointerpro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class SatellitesActivityTest {

	@Test
	public void tappedRowsAreTheSatellitesMainDraws() throws Exception {
		Main main = startMain();
		main.menu.getChildAt(0).performClick();
		SatellitesActivity screen = next(main, SatellitesActivity.class);
		ListView list = (ListView) screen.findViewById(R.id.satellites_list);
		list.performItemClick(null, 126, 0); // Astra 1M/1N/1L/1KR, position 127
		list.performItemClick(null, 121, 0); // Hot Bird 13C/D/B, position 122
		// Each tick is stored as "check" plus the satellite's position.
		assertTrue(screen.getSharedPreferences(SatellitesActivity.PREF_FILENAME, 0).getBoolean("check127", false));
		assertTrue(screen.adapter.getItem(126).isChecked());
		// Scrolling makes row 121 the first child, so its checkbox shows the stored tick when the
		// row is bound.
		list.setSelection(121);
		settle(100);
		CheckBox box = (CheckBox) list.getChildAt(0).findViewById(R.id.CheckBox01);
		assertTrue(box.isChecked());
		screen.finish();

		fix(main, 48.85, 2.35);
		assertEquals(new HashSet<String>(Arrays.asList("Astra 1M/1N/1L/1KR", "Hot Bird 13C/D/B")),
				new HashSet<String>(MainTest.satelliteNames()));

		// Tapping a ticked row unticks it, so Main's next reading draws only the other satellite.
		list.performItemClick(null, 126, 0);
		fix(main, 48.85, 2.35);
		assertEquals(Arrays.asList("Hot Bird 13C/D/B"), MainTest.satelliteNames());
	}
}
