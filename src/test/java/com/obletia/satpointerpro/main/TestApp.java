/*
 * Helpers the tests share to drive the app. They tick satellites in preferences, start Main with a
 * rotation sensor, deliver positions and orientations through Start, wait for posted work, and
 * list the AR layer's views. rotation and controller hold the sensor and the controller of the
 * Main started last, so face and controller.pause act on that one.
 */
package com.obletia.satpointerpro.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.obletia.satpointerpro.ARKit.ARView;
import com.obletia.satpointerpro.start.Start;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Runs the app as the start does: Main launched, then fixes, orientation and screens. */
final class TestApp {
	/**
	 * Set by startMain; face sends its readings through this sensor.
	 */
	static Sensor rotation;
	static ActivityController<Main> controller;

	static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	/**
	 * Marks each position as ticked in the "pref" file, meant to be called before Main starts.
	 */
	static void tick(int... positions) {
		for (int position : positions)
			app().getSharedPreferences("pref", 0).edit().putBoolean("check" + position, true).commit();
	}

	static Main startMain() throws InterruptedException {
		// The sensor is added before the activity is built, so Main finds it when it starts.
		rotation = Start.addRotationSensor();
		controller = Robolectric.buildActivity(Main.class).setup();
		settle(500);
		return controller.get();
	}

	/**
	 * Delivers a reading through Start and waits 2 s for Main to redraw the layer.
	 */
	static void fix(Main main, double lat, double lon) throws InterruptedException {
		Start.fix(main, lat, lon);
		settle(2000);
	}

	static void face(float azimuth, float pitch) {
		Start.face(rotation, azimuth, pitch);
	}

	static void settle(long millis) throws InterruptedException {
		Start.settle(Duration.ofMillis(millis));
	}

	/**
	 * Reads Main.ar's private arViews list by reflection and keeps the views of the given type, in
	 * layer order.
	 */
	static <T extends ARView> List<T> arViews(Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (ARView view : ReflectionHelpers.<List<ARView>>getField(Main.ar, "arViews"))
			if (type.isInstance(view))
				found.add(type.cast(view));
		return found;
	}

	/** The activity that `from` started last, launched with that Intent. */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		// Fails when nothing was started or another screen was; getNextStartedActivity removes the
		// intent it returns.
		if (intent == null || !intent.getComponent().getClassName().equals(type.getName()))
			throw new AssertionError("expected " + type.getSimpleName() + ", started " + intent);
		// Built from the started intent so its extras reach the new screen.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** A finger's tap: down, then up. */
	static void tap(View view) {
		long now = SystemClock.uptimeMillis();
		// Both events are at (1,1) with the same down time and 50 ms apart; idling the main looper
		// then runs the click that the up event posts.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}
}
