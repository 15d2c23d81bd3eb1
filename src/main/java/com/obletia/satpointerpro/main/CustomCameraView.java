package com.obletia.satpointerpro.main;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * The back camera's preview, under the AR layer. The camera is opened when the surface is made.
 */
public class CustomCameraView extends SurfaceView implements SurfaceHolder.Callback {
	private Camera camera;

	public CustomCameraView(Context context) {
		super(context);
		getHolder().addCallback(this);
	}

	public void surfaceCreated(SurfaceHolder holder) {
		try {
			// Camera.open() returns null when there is no back camera; the next line then throws
			// into the catch below.
			camera = Camera.open();
			camera.setPreviewDisplay(holder);
			camera.startPreview();
		} catch (Exception e) {
			// No camera, or it is in use: the AR layer still draws, on a black background.
			Log.e("CustomCameraView", "Camera not available", e);
			closeCamera();
		}
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		closeCamera();
	}

	/**
	 * Does nothing when no camera is open, so it can run after a failed open and again when the
	 * surface goes.
	 */
	public void closeCamera() {
		if (camera == null)
			return;
		camera.stopPreview();
		camera.release();
		camera = null;
	}
}
