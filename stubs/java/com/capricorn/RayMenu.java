package com.capricorn;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Stand-in for the ArcMenu library's RayMenu widget, which no package registry serves: a row that
 * shows each added item and calls the item's listener when it is tapped. It does not fan out.
 */
public class RayMenu extends LinearLayout {

	public RayMenu(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
	}

	public void addItem(View item, OnClickListener listener) {
		item.setOnClickListener(listener);
		addView(item);
	}
}
