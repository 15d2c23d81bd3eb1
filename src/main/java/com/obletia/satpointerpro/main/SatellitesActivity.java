package com.obletia.satpointerpro.main;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.obletia.satpointerpro.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The satellite list: a tap ticks or unticks a satellite, stored as "check" + its position in the
 * PREF_FILENAME file, where Main reads which satellites to draw.
 */
public class SatellitesActivity extends ActionBarActivity {
	/**
	 * Start writes ticks into a file literally named "pref", so the two names must stay equal.
	 */
	public static String PREF_FILENAME = "pref";
	/** The database's satellites; their positions are the row ids that Main reads back. */
	static final List<Satellite> satellites = new ArrayList<Satellite>();
	SatelliteArrayAdapter adapter;

	/** Reloads the list from the database that Main opened. */
	public static void satlist() {
		// The list is cleared first so a reload does not duplicate entries. Main.db must already
		// be open.
		satellites.clear();
		satellites.addAll(Main.db.getAllSatellites());
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.satellites);
		satlist();
		adapter = new SatelliteArrayAdapter(this, satellites);
		ListView list = (ListView) findViewById(R.id.satellites_list);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Satellite satellite = adapter.getItem(position);
				SharedPreferences setting = getSharedPreferences(PREF_FILENAME, MODE_PRIVATE);
				String key = "check" + satellite.getPosition();
				// The stored flag is flipped rather than copied from the satellite, and commit()
				// writes it before returning.
				setting.edit().putBoolean(key, !setting.getBoolean(key, false)).commit();
				satellite.toggleChecked();
				adapter.notifyDataSetChanged();
			}
		});
	}
}
