/*
 * Base view holding per-target state (location, distance, azimuth, visibility) in volatile fields
 * so writes from other threads are seen by readers, plus shared paints, screen pixel size and two
 * angular widths.
 */
package com.obletia.satpointerpro.ARKit;

import android.content.Context;
import android.graphics.Paint;
import android.location.Location;
import android.view.View;

/**
 * Augmented View type class
 *
 */
public class ARView extends View {
    public volatile Location location;

    public volatile float inc = -1F;

    public volatile boolean visible = false;

    public volatile float distance;

    public volatile float azimuth;

    protected Paint p_gray = new Paint(), p = new Paint(), p_text = new Paint();

    /**
     * Field initializers run after super(context) returns, so getContext() is already set here.
     */
    protected int width = getContext().getResources().getDisplayMetrics().widthPixels;
    protected int height = getContext().getResources().getDisplayMetrics().heightPixels;

    protected float xAngleWidth = 29f;
    protected float yAngleWidth = 19f;

    public ARView(Context context) {
        super(context);
    }
}
