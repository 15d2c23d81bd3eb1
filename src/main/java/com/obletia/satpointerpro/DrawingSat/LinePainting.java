/*
 * Draws one straight line in the colour stored under "orbitcolor". Each end point is converted
 * through ARLayout.calcXvalue and calcYvalue using the layout's arm values before it is drawn.
 */
package com.obletia.satpointerpro.DrawingSat;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;

import com.obletia.satpointerpro.ARKit.ARLayout;
import com.obletia.satpointerpro.ARKit.ARView;

public class LinePainting extends ARView {
	/**
	 * Callers set these four values before draw; they are passed to calcXvalue and calcYvalue
	 * rather than drawn as pixels.
	 */
	public float startX;
	public float startY;
	public float stopX;
	public float stopY;
	
	SharedPreferences mPrefs;
	SharedPreferences.Editor mEditor;
	
	public LinePainting(Context ctx) {
		super(ctx);
		mPrefs = ctx.getSharedPreferences("com.example.android.location.SHARED_PREFERENCES",
				Context.MODE_PRIVATE);
		p.setColor(mPrefs.getInt("orbitcolor", 0xffff0000));
		// Passing zero clears every paint flag, anti-aliasing included.
		p.setFlags(0);
		// The width is a fixed 3 px and is not scaled by density.
		p.setStrokeWidth(3);
	}

	@Override
	public void draw(Canvas c) {
		float startXArm =  ARLayout.calcXvalue(ARLayout.leftArm, ARLayout.rightArm, startX);
		float startYArm =  ARLayout.calcYvalue(ARLayout.lowerArm, ARLayout.upperArm, startY);
		float stopXArm  =  ARLayout.calcXvalue(ARLayout.leftArm, ARLayout.rightArm, stopX);
		float stopYArm  =  ARLayout.calcYvalue(ARLayout.lowerArm, ARLayout.upperArm, stopY);
		c.drawLine(startXArm, startYArm, stopXArm, stopYArm, p);
		c.save();
		
		c.restore();
	}
}
