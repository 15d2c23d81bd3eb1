package com.obletia.satpointerpro.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.capricorn.RayMenu;
import com.obletia.satpointerpro.R;
import com.obletia.satpointerpro.main.Main;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Starts the app in Robolectric, its host here, and plays the device's part: a location fix, the
 * phone's orientation, and the user's earlier choices (ticked satellites, receiver settings).
 *
 * Options: --lat DEG --lon DEG (the fix, north and east positive), --tick POSITION (a satellite to
 * tick, as the list stores it; repeatable), --facing DEG --pitch DEG (where the camera points),
 * --setting KEY=VALUE (a receiver setting; repeatable), --screen NAME (an activity that Main opens:
 * SatellitesActivity, SatchannelMain, PreferenceActivity, Overlay, SignalActivity), --png FILE.
 */
public class Start {
	// Robolectric loads the app's classes again in its own class loader: the options go across as
	// a system property.
	static final List<String> args = new ArrayList<String>(
			Arrays.asList(System.getProperty("start.args", "").split("\n")));

	public static void main(String[] argv) {
		// Set before JUnitCore runs, so Start's copy in Robolectric's class loader reads these
		// options when it initialises.
		System.setProperty("start.args", String.join("\n", argv));
		Result result = JUnitCore.runClasses(Run.class);
		for (Failure failure : result.getFailures())
			System.err.println(failure.getTrace());
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	static String option(String name) {
		int i = args.indexOf("--" + name);
		// Only the first occurrence counts. A name given last, with no value after it, gives null.
		return i < 0 || i + 1 >= args.size() ? null : args.get(i + 1);
	}

	static List<String> options(String name) {
		List<String> values = new ArrayList<String>();
		// Returns every value of a repeatable option in the order given; a trailing name without a
		// value is dropped.
		for (int i = 0; i + 1 < args.size(); i++)
			if (args.get(i).equals("--" + name))
				values.add(args.get(i + 1));
		return values;
	}

	@RunWith(RobolectricTestRunner.class)
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public static class Run {
		@Test
		public void run() throws Exception {
			Context app = RuntimeEnvironment.getApplication();
			// Mode 0 is MODE_PRIVATE, as SatellitesActivity opens the file. The position text is
			// used unchanged in the key.
			for (String position : options("tick"))
				app.getSharedPreferences("pref", 0).edit().putBoolean("check" + position, true).commit();
			for (String setting : options("setting")) {
				// A limit of 2 keeps any later "=" in the value. A setting without "=" throws
				// ArrayIndexOutOfBoundsException.
				String[] pair = setting.split("=", 2);
				PreferenceManager.getDefaultSharedPreferences(app).edit().putString(pair[0], pair[1]).commit();
			}
			// Added before Main is built, so the AR layer finds a default rotation sensor when it
			// registers.
			Sensor rotation = addRotationSensor();

			Main main = Robolectric.buildActivity(Main.class).setup().get();
			// 500 ms of clock lets the startup work settle before the fix arrives.
			settle(Duration.ofMillis(500));
			if (option("lat") != null)
				fix(main, Double.parseDouble(option("lat")), Double.parseDouble(option("lon")));
			// Gives the app's tasks and delayed messages six seconds of clock after the fix.
			settle(Duration.ofSeconds(6));
			if (option("facing") != null) {
				// --pitch must be given with --facing.
				face(rotation, Float.parseFloat(option("facing")), Float.parseFloat(option("pitch")));
				settle(Duration.ofMillis(100));
			}

			Activity shown = main;
			if (option("screen") != null) {
				open(main, option("screen"));
				// This takes the intent the click started; if nothing was started it is null and
				// the next line throws.
				Intent intent = shadowOf(main).getNextStartedActivity();
				Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
				shown = Robolectric.buildActivity(screen, intent).setup().get();
				settle(Duration.ofSeconds(3));
			}
			View window = shown.getWindow().getDecorView();
			if (option("png") != null) {
				// Uses the window's laid-out size; it must be non-zero for createBitmap.
				Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
				window.draw(new Canvas(bitmap));
				FileOutputStream out = new FileOutputStream(option("png"));
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
				out.close();
			}
			printTexts(window);
			// Texts of a dialog still showing are printed after the window's.
			Dialog dialog = ShadowDialog.getLatestDialog();
			if (dialog != null && dialog.isShowing())
				printTexts(dialog.getWindow().getDecorView());
		}
	}

	public static SensorManager sensors() {
		return (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
	}

	/** The phone's rotation vector sensor, which Main's AR layer listens to once it runs. */
	public static Sensor addRotationSensor() {
		Sensor rotation = ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR);
		shadowOf(sensors()).addSensor(rotation);
		return rotation;
	}

	/** One location fix, handed to Main as the fused location provider would. */
	public static void fix(Main main, double lat, double lon) {
		Location location = new Location("fused");
		location.setLatitude(lat);
		location.setLongitude(lon);
		main.onLocationChanged(location);
	}

	/** One reading of the rotation sensor: the camera faces `facing`, `pitch` degrees up. */
	public static void face(Sensor rotation, float facing, float pitch) {
		shadowOf(sensors()).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(rotation)
				.setValues(rotationVector(facing, pitch)).setTimestamp(System.nanoTime()).build());
	}

	/** Opens a screen as Main's ray menu (the settings) or options menu (the others) does. */
	static void open(Main main, String screen) {
		if (screen.equals("PreferenceActivity")) {
			// The item is picked by its index, so the order of the ray menu's children decides
			// what opens.
			find(main.getWindow().getDecorView(), RayMenu.class).getChildAt(3).performClick();
			return;
		}
		int item = screen.equals("SatellitesActivity") ? R.id.satlist : screen.equals("SatchannelMain") ? R.id.frequencies
				: screen.equals("Overlay") ? R.id.about : screen.equals("SignalActivity") ? R.id.dreambox : 0;
		if (item == 0)
			throw new IllegalArgumentException("Main opens no screen named " + screen);
		shadowOf(main).clickMenuItem(item);
	}

	/**
	 * Depth-first search; returns the first match, or null.
	 */
	static <T extends View> T find(View view, Class<T> type) {
		if (type.isInstance(view))
			return type.cast(view);
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null)
					return found;
			}
		return null;
	}

	static void printTexts(View view) {
		// A hidden view's texts, and those of its children, are skipped.
		if (!view.isShown())
			return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			System.out.println(((TextView) view).getText());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				printTexts(((ViewGroup) view).getChildAt(i));
	}

	/**
	 * Runs the main looper, on a clock that moves `time` forward in steps, each time once the
	 * app's background tasks are done.
	 */
	public static void settle(Duration time) throws InterruptedException {
		// Each 100 ms step first idles the main looper until the background pool and the looper
		// are both empty. The sleep lets pool threads run between idles. 500 ms takes 5 steps; 150
		// ms rounds up to 2.
		ThreadPoolExecutor background = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		for (Duration passed = Duration.ZERO; passed.compareTo(time) < 0; passed = passed.plusMillis(100)) {
			do {
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(10);
			} while (background.getActiveCount() > 0 || !background.getQueue().isEmpty()
					|| !shadowOf(Looper.getMainLooper()).isIdle());
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
	}

	/**
	 * The rotation vector (x, y, z, w of a unit quaternion) of a phone held in landscape whose
	 * camera faces the compass azimuth `facing`, `pitch` degrees above the horizon, upright.
	 */
	public static float[] rotationVector(float facing, float pitch) {
		// Builds the matrix the way ARLayout reads it: rows east, north, up; columns the phone's
		// x, y, z.
		double a = Math.toRadians(facing), p = Math.toRadians(pitch);
		// The phone's axes in (east, north, up): z points back from the camera, x to the screen's top.
		double[] z = { -Math.sin(a) * Math.cos(p), -Math.cos(a) * Math.cos(p), -Math.sin(p) };
		double[] x = { -Math.sin(a) * Math.sin(p), -Math.cos(a) * Math.sin(p), Math.cos(p) };
		// y = z × x completes a right-handed frame. Facing 0, pitch 0 gives z (0,-1,0), x (0,0,1),
		// y (-1,0,0), which is west, the screen's left.
		double[] y = { z[1] * x[2] - z[2] * x[1], z[2] * x[0] - z[0] * x[2], z[0] * x[1] - z[1] * x[0] };
		double[][] m = { { x[0], y[0], z[0] }, { x[1], y[1], z[1] }, { x[2], y[2], z[2] } };
		// Component sizes come from the diagonal and signs from the off-diagonal differences. w is
		// taken as non-negative, and max(0, …) keeps rounding from giving a negative root. Facing
		// 0, pitch 0 gives (0.5, -0.5, 0.5, 0.5).
		double w = Math.sqrt(Math.max(0, 1 + m[0][0] + m[1][1] + m[2][2])) / 2;
		double qx = Math.copySign(Math.sqrt(Math.max(0, 1 + m[0][0] - m[1][1] - m[2][2])) / 2, m[2][1] - m[1][2]);
		double qy = Math.copySign(Math.sqrt(Math.max(0, 1 - m[0][0] + m[1][1] - m[2][2])) / 2, m[0][2] - m[2][0]);
		double qz = Math.copySign(Math.sqrt(Math.max(0, 1 - m[0][0] - m[1][1] + m[2][2])) / 2, m[1][0] - m[0][1]);
		return new float[] { (float) qx, (float) qy, (float) qz, (float) w };
	}
}
