/*
 * Fills each row of the satellite list from a Satellite: the name, the longitude with a °W or °E
 * suffix, and a checkbox. The checkbox state is read from the "pref" SharedPreferences under
 * "check" + position. A row is inflated once, and its three views are stored in a ViewHolder set
 * as the view's tag. A recycled row skips the lookups and takes its views from that holder.
 */
package com.obletia.satpointerpro.main;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.obletia.satpointerpro.R;

import java.util.List;

public class SatelliteArrayAdapter extends ArrayAdapter<Satellite> {
	private LayoutInflater inflater;
	public static String PREF_FILENAME = "pref";
	public static SharedPreferences Setting;
	public static ViewHolder viewHolder;

	public SatelliteArrayAdapter(Context context, List<Satellite> satelliteList) {
		super(context, R.layout.satlist_items, satelliteList);
		//  layout inflation
		inflater = LayoutInflater.from(context);
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		final Satellite satellite = getItem(position);
		CheckBox checkBox;
		TextView nameLabel;
		TextView longitudeLabel;
		// check the recyclable view
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.satlist_items, null);
			// cache the item's views
			longitudeLabel = (TextView) convertView.findViewById(R.id.satfrequency);
			nameLabel = (TextView) convertView.findViewById(R.id.satname);
			checkBox = (CheckBox) convertView.findViewById(R.id.CheckBox01);
			// With the box not clickable, a tap does not toggle it directly. Its display changes
			// only when getView runs again and reads the stored preference.
			checkBox.setClickable(false);
			convertView.setTag(new ViewHolder(nameLabel, longitudeLabel, checkBox));
		} else {
			// This static field is overwritten on every recycled row, so it holds only the holder
			// most recently read.
			viewHolder = (ViewHolder) convertView.getTag();
			checkBox = viewHolder.getCheckBox();
			nameLabel = viewHolder.getSatname();
			longitudeLabel = viewHolder.getSatfrequency();
		}
		Setting = getContext().getSharedPreferences(PREF_FILENAME,
				Context.MODE_PRIVATE);
		// A key that has never been saved reads as false, so every satellite starts unticked.
		checkBox.setChecked(Setting.getBoolean(
				"check" + satellite.getPosition(), false));

		nameLabel.setText(satellite.getName());
		// For example, -72.5 is multiplied by -1 and drawn as "72.5°W", while 13 is drawn as
		// "13.0°E".
		if (satellite.getLongitude() < 0) {
			longitudeLabel.setText(Float.toString(satellite.getLongitude() * -1f)
					+ "°W");
		} else {
			longitudeLabel.setText(Float.toString(satellite.getLongitude()) + "°E");
		}

		return convertView;
	}

	/**
	 * Holds the three row views found once at inflation. satfrequency is the view used for the
	 * longitude text.
	 */
	public static class ViewHolder {
		private TextView satname;
		private TextView satfrequency;
		private CheckBox checkBox;

		public ViewHolder(TextView satName, TextView satFrequency,
				CheckBox checkBoxView) {
			checkBox = checkBoxView;
			satname = satName;
			satfrequency = satFrequency;
		}

		public CheckBox getCheckBox() {
			return checkBox;
		}

		public TextView getSatname() {
			return satname;
		}

		public TextView getSatfrequency() {
			return satfrequency;
		}

	}
}
