/*
 * Draws a curved horizon line with a short vertical marker at its center, in the colour stored
 * under "horizoncolor". The height of the curve comes from the inherited inc, yAngleWidth and
 * height fields. The canvas is rotated by ARLayout.roll before the path is drawn, and the stroke
 * width scales with screen density.
 */
package com.obletia.satpointerpro.DrawingSat;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.obletia.satpointerpro.ARKit.ARLayout;
import com.obletia.satpointerpro.ARKit.ARView;

public class HorizonPainting extends ARView {
	public Bitmap bmp;

	private static final float TOTAL_VISIBLE_PITCH_DEGREES = 90.0f;
	public String name;

	SharedPreferences mPrefs;
	SharedPreferences.Editor mEditor;

	public HorizonPainting(Context ctx) {
		super(ctx);
		mPrefs = ctx.getSharedPreferences("com.example.android.location.SHARED_PREFERENCES",
				Context.MODE_PRIVATE);
		// When no colour is stored, the default is ARGB white at half alpha.
		p_gray.setColor(mPrefs.getInt("horizoncolor", 0x80ffffff));
	}

	@Override
	public void draw(Canvas c) {
		final int curve_depth = 40;

		// Traced example: with inc 0, yAngleWidth 40 and height 800, arm_value is -20 + 9.4 =
		// -10.6, so between_heights is 10.6 and y_out = top - 10.6 / 40 * 800 = top - 212.
		float value_up = inc + yAngleWidth / 2.0f;
		float arm_value = value_up - yAngleWidth + 9.4f;

		float line_sum = (float) Math.sqrt(width * width + height * height);
		float between_heights = (arm_value) * -1;
		float x_out = width/2;
		float y_out = getTop() - (between_heights / yAngleWidth * height);
		// line_sum is the screen diagonal, so x1 is negative and x2 exceeds width, and both ends
		// reach past the screen edges.
		float x1 = width - line_sum;
		float y1 = y_out + curve_depth;
		float x2 = line_sum;
		float y2 = y_out + curve_depth;

		float scale = this.getResources().getDisplayMetrics().density;
		// This gives 3 dp rounded to pixels; for example, density 2.0 gives 6.5, which truncates
		// to 6 px.
		int stroke_width = (int) (3 * scale + 0.5f);
		p_gray.setStyle(Paint.Style.STROKE);
		p_gray.setStrokeWidth(stroke_width);

		// The rotation is applied before the path is drawn, so the whole curve and marker turn by
		// ARLayout.roll degrees about this pivot.
		c.rotate(ARLayout.roll, getBottom() + line_sum / 2,
				getTop());
		// Curved horizon line plus a short vertical marker at its center
		Path horizon = new Path();
		horizon.moveTo(x1, y1);
		// The quadratic curve does not pass through its control point. With both ends 40 px below
		// y_out, its midpoint lies at y_out + 20, where the marker from y_out - 2 to y_out + 35
		// crosses it.
		horizon.quadTo(x_out, y_out, x2, y2);

		horizon.moveTo(x_out, y_out - 2);
		horizon.lineTo(x_out, y_out + curve_depth - 5);

		c.drawPath(horizon, p_gray);

		c.save();

		c.restore();

	}
}
