/*
 * Lists TV channels read from a bundled CSV, each with a second line giving satellite position and
 * transponder, and filters them as the user types. channels holds every parsed row and shown the
 * filtered subset; the adapter is built on shown itself, so the filter rewrites that list in place
 * and notifies the adapter.
 */
package com.obletia.satpointerpro.satChannel;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.obletia.satpointerpro.R;
import com.obletia.satpointerpro.main.Satellite;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * TV channels with the satellite and transponder to tune them, from res/raw/channels.csv. The
 * search box filters them by name.
 */
public class SatchannelMain extends ActionBarActivity {
	private final List<Channel> channels = new ArrayList<Channel>();
	private final List<Channel> shown = new ArrayList<Channel>();
	private ArrayAdapter<Channel> adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.channels);
		try {
			channels.addAll(readChannels(getResources().openRawResource(R.raw.channels)));
		} catch (IOException e) {
			// readChannels failed before addAll ran, so nothing is added and the empty view set
			// below is shown.
			e.printStackTrace();
		}
		shown.addAll(channels);
		adapter = new ArrayAdapter<Channel>(this, android.R.layout.simple_list_item_2, android.R.id.text1, shown) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View row = super.getView(position, convertView, parent);
				((TextView) row.findViewById(android.R.id.text2)).setText(getItem(position).tuning);
				return row;
			}
		};
		ListView list = (ListView) findViewById(R.id.channel_list);
		list.setAdapter(adapter);
		list.setEmptyView(findViewById(R.id.channel_empty));
		((EditText) findViewById(R.id.channel_search)).addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void afterTextChanged(Editable s) {
				// The English locale keeps case folding the same on every device; an empty search
				// is contained in every name, so clearing the box shows all channels.
				String typed = s.toString().trim().toLowerCase(Locale.ENGLISH);
				shown.clear();
				for (Channel channel : channels)
					if (channel.name.toLowerCase(Locale.ENGLISH).contains(typed))
						shown.add(channel);
				adapter.notifyDataSetChanged();
			}
		});
	}

	/**
	 * One channel a line: orbital position (negative is west), name, frequency in MHz,
	 * polarisation, symbol rate.
	 */
	static List<Channel> readChannels(InputStream in) throws IOException {
		List<Channel> result = new ArrayList<Channel>();
		BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
		try {
			for (String line; (line = reader.readLine()) != null;) {
				String[] field = line.split(",");
				// Lines with fewer than five comma-separated fields, such as blank ones, are
				// skipped; extra fields are ignored.
				if (field.length < 5)
					continue;
				float position = Float.parseFloat(field[0].trim());
				// For the line "19.2,News,11494,H,22000" place is "19.2°E" and the tuning text
				// "19.2°E – 11494 MHz H, SR 22000", prefixed by the name of the first satellite
				// whose longitude equals 19.2 exactly; -5 gives "5.0°W".
				String place = position < 0 ? Float.toString(-position) + "\u00B0W" : Float.toString(position) + "\u00B0E";
				for (Satellite satellite : Satellite.satellites)
					if (satellite.getLongitude() == position) {
						place = satellite.getName() + " " + place;
						break;
					}
				result.add(new Channel(field[1].trim(), place + " \u2013 " + field[2].trim() + " MHz "
						+ field[3].trim() + ", SR " + field[4].trim()));
			}
		} finally {
			reader.close();
		}
		return result;
	}

	static class Channel {
		final String name;
		final String tuning;

		Channel(String name, String tuning) {
			this.name = name;
			this.tuning = tuning;
		}

		@Override
		public String toString() {
			return name;
		}
	}
}
