/*
 * Marks a satellite at the view's left and top position, then writes its name beside the mark as
 * rotated text. The mark is a circle of radius 15, or the bitmap centred on that point when the
 * "mode_pro" preference is true.
 */
package com.obletia.satpointerpro.DrawingSat;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.obletia.satpointerpro.R;
import com.obletia.satpointerpro.ARKit.ARView;

public class SatPainting extends ARView {
	public Bitmap bmp;
	Canvas canvas;
	public int text_size;
	/**
	 * The field is static, so every instance shares this label angle in degrees.
	 */
	public static int rotation_angle = -60;

	public String name;

	SharedPreferences mPrefs;
	SharedPreferences.Editor mEditor;
	
	public SatPainting(Context ctx) {
		super(ctx);
		mPrefs = ctx.getSharedPreferences("com.example.android.location.SHARED_PREFERENCES",
				Context.MODE_PRIVATE);
		float scale = ctx.getResources().getDisplayMetrics().density;
		// For example, density 3.0 gives 36.5, which truncates to 36 px.
		text_size = (int) (12 * scale + 0.5f);
		p.setColor(Color.RED);
		p.setFlags(0);
		p_text.setColor(mPrefs.getInt("satnamecolor", 0xFF0000FF));
		p_text.setTextSize(text_size);
		
		mPrefs.getInt("display_type", R.id.satellite_point);
	}

	@Override
	public void draw(Canvas c) {
		canvas = c;

		// In pro mode bmp must be set, since its width and height are read to centre it.
		if (mPrefs.getBoolean("mode_pro", false) == false)
			canvas.drawCircle(getLeft(), getTop(), 15, p);
		else
			canvas.drawBitmap(bmp, getLeft() - bmp.getWidth() / 2, getTop()- bmp.getHeight() / 2, p);
		
		// The save and restore pair confines the rotation to the label, leaving the mark upright.
		canvas.save();
		canvas.rotate(rotation_angle, getLeft(), getTop());
		// The label starts 50 px right of and 15 px above the point, and then turns with the
		// rotation about that point.
		canvas.drawText(name, getLeft() + 50, getTop() - 15, p_text);

		canvas.restore();
	}

}
