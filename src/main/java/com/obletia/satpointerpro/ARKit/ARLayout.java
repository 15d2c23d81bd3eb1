package com.obletia.satpointerpro.ARKit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.view.View;

import com.obletia.satpointerpro.DrawingSat.HorizonPainting;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The AR layer: draws its ARViews over the camera, each placed by the direction the camera faces.
 * The visible window is xAngleWidth degrees across and yAngleWidth degrees high; its edges are the
 * static arms, which LinePainting reads too.
 */
public class ARLayout extends View implements SensorEventListener {
	public static volatile float leftArm, rightArm, lowerArm, upperArm, roll;
	public static int screenWidth, screenHeight;
	public static LocationManager locMan;

	static final float xAngleWidth = 29f;
	static final float yAngleWidth = 19f;

	public boolean debug = false;
	/** Compass azimuth and elevation of the screen's centre, in degrees. */
	private volatile float direction, inclination;

	// Main's background tasks add views while the UI thread draws them.
	private final List<ARView> arViews = new CopyOnWriteArrayList<ARView>();
	private final SensorManager sensorMan;
	private final float[] rotation = new float[9];
	private final Paint debugPaint = new Paint();

	public ARLayout(Context context) {
		super(context);
		locMan = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		sensorMan = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		debugPaint.setColor(Color.WHITE);
		debugPaint.setTextSize(14 * context.getResources().getDisplayMetrics().density);
	}

	public void addARView(ARView view) {
		arViews.add(view);
	}

	public void clearARViews() {
		arViews.clear();
	}

	public void start() {
		sensorMan.registerListener(this, sensorMan.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR),
				SensorManager.SENSOR_DELAY_GAME);
	}

	public void close() {
		sensorMan.unregisterListener(this);
	}

	/**
	 * A rotation vector reading. The camera looks along the phone's -z axis; the activity is held
	 * in landscape, so the top of the screen is the phone's +x axis and its right the -y axis.
	 */
	public void onSensorChanged(SensorEvent event) {
		SensorManager.getRotationMatrixFromVector(rotation, event.values);
		float[] r = rotation; // rows: east, north, up; columns: the phone's x, y, z
		// Camera direction is -z, so -r[2] and -r[5] are its east and north parts; atan2(east,
		// north) gives degrees clockwise from north, and +360 then % 360 maps -90 to 270.
		direction = (float) ((Math.toDegrees(Math.atan2(-r[2], -r[5])) + 360) % 360);
		// -r[8] is the camera direction's up part; clamping stops rounding slightly past ±1 from
		// making asin return NaN.
		inclination = (float) Math.toDegrees(Math.asin(Math.max(-1f, Math.min(1f, -r[8]))));
		roll = (float) Math.toDegrees(Math.atan2(-r[7], r[6]));

		// Java's % keeps the sign of its left side, so +360 is needed here: direction 5 gives 5 -
		// 14.5 = -9.5, which becomes 350.5.
		leftArm = (direction - xAngleWidth / 2 + 360) % 360;
		rightArm = (direction + xAngleWidth / 2) % 360;
		lowerArm = inclination - yAngleWidth / 2;
		upperArm = inclination + yAngleWidth / 2;
		// The list iterator walks a snapshot, so a view added meanwhile is placed on the next
		// reading.
		for (ARView view : arViews) {
			// With inc equal to inclination, calcYvalue always puts the horizon at half of
			// screenHeight.
			if (view instanceof HorizonPainting)
				view.inc = inclination;
			int x = (int) calcXvalue(leftArm, rightArm, view.azimuth);
			int y = (int) calcYvalue(lowerArm, upperArm, view.inc);
			// The view gets zero size; only its point (x, y) is passed.
			view.layout(x, y, x, y);
		}
		invalidate();
	}

	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	/**
	 * Pixels from the left edge for azimuth az, with screenWidth across xAngleWidth degrees. The
	 * window may span north (left 350, right 19): az 5 is then 15 degrees in.
	 */
	public static float calcXvalue(float left, float right, float az) {
		// Both % steps are needed because % can give a negative result: az 5 and left 350.5 give
		// -345.5, then 14.5.
		float offset = ((az - left) % 360 + 360) % 360;
		// An offset past 180 means the point lies behind, to the left, so x comes out negative.
		// For example, 200 becomes -160.
		if (offset > 180)
			offset -= 360; // left of the window
		return offset / xAngleWidth * screenWidth;
	}

	/** Pixels from the top for elevation inc: upper at 0, lower at screenHeight. */
	public static float calcYvalue(float lower, float upper, float inc) {
		// Elevations outside lower..upper give y above 0 or below screenHeight, which is off
		// screen.
		return (upper - inc) / (upper - lower) * screenHeight;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		for (ARView view : arViews) {
			// Each view's canvas transforms and clips are undone before the next view draws.
			int saved = canvas.save();
			view.draw(canvas);
			canvas.restoreToCount(saved);
		}
		if (debug)
			canvas.drawText(String.format(Locale.ENGLISH, "Azimuth %.1f\u00B0  Inclination %.1f\u00B0",
					direction, inclination), getWidth() / 3f, debugPaint.getTextSize() * 2, debugPaint);
	}
}
