/*
 * Checks the channel screen reached from Main's options menu: its bundled list, the name filter
 * and its empty view, and readChannels. readChannels turns comma-separated lines into channels
 * whose display line names the satellite, its position, the frequency, the polarisation and the
 * symbol rate.
 */
package com.obletia.satpointerpro.satChannel;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.obletia.satpointerpro.R;
import com.obletia.satpointerpro.main.Main;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SatchannelMainTest {

	@Test
	public void listsTheChannelsAndFiltersThemByName() {
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		shadowOf(main).clickMenuItem(R.id.frequencies);
		SatchannelMain screen = Robolectric.buildActivity(SatchannelMain.class, shadowOf(main).getNextStartedActivity())
				.setup().get();
		ListView list = (ListView) screen.findViewById(R.id.channel_list);
		View empty = screen.findViewById(R.id.channel_empty);
		// The bundled list holds 24 channels, all shown while the search is empty.
		assertEquals(24, list.getAdapter().getCount());
		SatchannelMain.Channel first = (SatchannelMain.Channel) list.getAdapter().getItem(0);
		assertEquals("Das Erste HD", first.name);
		assertEquals("Astra 1M/1N/1L/1KR 19.2\u00B0E \u2013 11494 MHz H, SR 22000", first.tuning);
		assertEquals(View.GONE, empty.getVisibility());

		EditText search = (EditText) screen.findViewById(R.id.channel_search);
		// Lower-case "rai" still matches, narrowing the list to 3; a query with no match empties
		// it and shows the empty view.
		search.setText("rai");
		assertEquals(3, list.getAdapter().getCount());
		search.setText("no such channel");
		assertEquals(0, list.getAdapter().getCount());
		assertEquals(View.VISIBLE, empty.getVisibility());
		search.setText("");
		assertEquals(24, list.getAdapter().getCount());
	}

	@Test
	public void westPositionsReadFromTheFileShowAsWest() throws Exception {
		// Each line holds position, name, frequency in MHz, polarisation and symbol rate; the
		// negative position -7 is shown as 7.0°W, and 13 as 13.0°E.
		List<SatchannelMain.Channel> channels = SatchannelMain.readChannels(
				new ByteArrayInputStream("-7,MBC 1,11470,V,27500\n13,Rai 1,11766,H,27500\n".getBytes("UTF-8")));
		assertEquals("Nilesat 102 / Nilesat 201 7.0\u00B0W \u2013 11470 MHz V, SR 27500", channels.get(0).tuning);
		assertEquals("Hot Bird 13C/D/B 13.0\u00B0E \u2013 11766 MHz H, SR 27500", channels.get(1).tuning);
	}
}
