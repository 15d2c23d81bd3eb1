/*
 * Shows a camera preview with an AR overlay of satellites, each identified by a single orbital
 * longitude and placed by an azimuth and elevation computed from the observer's latitude and
 * longitude. onCreate builds the whole view tree in code, prepares a Google API client for fused
 * location updates, and starts Database_Creator to seed or upgrade the satellite table and bind
 * the pro-mode list. Each location fix reaches onLocationChanged, which stores the coordinates in
 * mPrefs, updates the labels and starts DisplaySat_GPS_AUTO or DisplaySat_GPS_MANUAL. Those tasks
 * draw the checked satellites and then chain to Display_Orbit, which draws the arc segments and
 * hides the progress spinner. The Lock_sat switch turns on pro mode, which replaces the full set
 * with one satellite picked from a searchable list. The mPrefs file carries coordinates, mode
 * flags and versions between all of these steps.
 */
package com.obletia.satpointerpro.main;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.drawable.AnimationDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.SwitchCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.capricorn.RayMenu;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.obletia.satpointerpro.ARKit.ARLayout;
import com.obletia.satpointerpro.DrawingSat.HorizonPainting;
import com.obletia.satpointerpro.DrawingSat.LinePainting;
import com.obletia.satpointerpro.DrawingSat.SatPainting;
import com.obletia.satpointerpro.R;
import com.obletia.satpointerpro.satChannel.SatchannelMain;

import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The activity is its own rating-bar listener, Google API connection and failure callback, fused
 * location listener and location-settings result callback, so each of those APIs calls back into
 * methods of this class.
 */
@SuppressLint("InlinedApi")
public class Main extends FragmentActivity implements RatingBar.OnRatingBarChangeListener , GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener, ResultCallback<LocationSettingsResult>
{		
	/**
	 * Radial menu whose items are built in onCreate, one item per entry of ITEM_DRAWABLES, in
	 * array order.
	 */
	RayMenu menu;
	/**
	 * The index of each drawable is the position the menu click handler tests: 0 opens
	 * SatellitesActivity, 1 opens SatchannelMain, 2 adds 20 to SatPainting.rotation_angle, and 3
	 * opens PreferenceActivity.
	 */
	public static final int[] ITEM_DRAWABLES = { R.drawable.composer_satlist,R.drawable.composer_tv, R.drawable.composer_rotate , R.drawable.composer_about };
	/**
	 * Radio button id read from mPrefs "display_type". When it equals R.id.radioN, satellite
	 * labels show names; any other value shows the absolute orbital longitude followed by E or W.
	 */
	int display_type;
	
	//rating...
	SharedPreferences prefs;
	/**
	 * Editor for the "rateus" preferences file once prefs is reassigned in onCreate. rating_method
	 * queues puts on it and commits them at its end.
	 */
	SharedPreferences.Editor editor;
	/**
	 * With a value of 0, the added time span in rating_method is 0, so the date test passes as
	 * soon as a first-launch time is recorded.
	 */
	private static final int DAYS_UNTIL_PROMPT = 0 ;
	/**
	 * The popup appears once the counter reaches 2. The first counted back press gives a count of
	 * 1 and no popup; the second gives 2 and shows it.
	 */
	private static final int LAUNCHES_UNTIL_PROMPT = 2;
	/**
	 * versionCode of the installed package. It stays 0 if the package lookup throws.
	 */
	int verCode;
	PackageInfo pInfo;
	View customDialogView;
	AlertDialog mAlertDialog;
	
	/**
	 * Camera preview that is added to rl before the AR layer, so the AR drawing sits on top of it.
	 */
	CustomCameraView cv;
	/**
	 * Application context published statically at onCreate, readable from other classes once that
	 * has run.
	 */
	public static volatile Context ctx;
	public static String PREF_FILENAME = "pref";
	/**
	 * Handle on the "hasRunBefore" file, opened inside Database_Creator to read the hasRun flag.
	 */
	SharedPreferences runCheck; 
	//sorting
	private static final char SYM_DEGREE = '\u00B0';
	/**
	 * Filtered list shown by the pro-mode list. The adapter is built on this list object, so the
	 * search filter clears and refills it in place rather than replacing it.
	 */
	public static List <Satellite> arraylist_result = new ArrayList<Satellite>();
	/**
	 * Full satellite list loaded from the database. The search filter reads it and never changes
	 * it.
	 */
	public static List <Satellite> arraylist = new ArrayList<Satellite>();
	public static ArrayAdapter<Satellite> Listview_Pro_Adapter;
	public float newLat,newLong;
	EditText search_textview; 
	ListView Listview_pro;
	/**
	 * Set on ACTION_DOWN on the switch and cleared by the checked listener. A checked change that
	 * arrives without a prior touch is ignored, so the setChecked(false) call in cancel_click does
	 * not run the switch-off branch.
	 */
	static Boolean isTouched=false;
	/**
	 * Cursor image added to layout_arrow, which centres it over the AR view.
	 */
	public static ImageView arrow;
	LinearLayout layout1,layout_arrow,listview_layout,layout_lookingsat,progress_layout;
	LinearLayout layout2;
	LinearLayout layout3;
	LinearLayout layout4;
	LinearLayout layout5;
	LinearLayout layout6;
	public static TextView tv3;
	public static TextView tv4;
	View v1,v2;
	/**
	 * Single AR layer shared statically; every painting is added to it and it is redrawn with
	 * invalidate or postInvalidate.
	 */
	public static ARLayout ar;
	/**
	 * Copied from ARLayout.locMan when this class is initialised, not when the activity is
	 * created.
	 */
	public static  LocationManager mLocMgr = ARLayout.locMan;
	/**
	 * Database helper created in onCreate before Database_Creator starts, since that task and the
	 * drawing methods read it.
	 */
	public static DatabaseHandler db;
	/**
	 * Milliseconds before the loading animation overlay is removed from rl: 5000 gives five
	 * seconds.
	 */
	public static int interval_plus=5000;
	FrameLayout rl;
	ProgressBar progressbar;
    volatile Location curLocation = null;
	Dialog dialog;
	/**
	 * Toggled by setStarted and setStopped, each of which also triggers a redraw of ar.
	 */
	Boolean mStarted=false;
	 ProgressDialog pDialog;
	 SharedPreferences settings;
	 /**
	  * Pro-mode switch. Its touch listener and checked listener together decide when a change
	  * counts as a user action.
	  */
	 public SwitchCompat Lock_sat;
	 public TextView target_satellite, target_azimuth, target_elevation;
	 private PopupWindow pw;
	 /**
	  * Leaves pro mode. It dismisses pw, unchecks the switch, stores mode_pro false, slides the
	  * list out, clears the AR views and target labels, shows the spinner, and after about one
	  * second redraws every satellite from the auto or manual coordinates.
	  */
	 private View.OnClickListener cancel_click = new View.OnClickListener() {
		 @Override
		 public void onClick(View v) {
			 pw.dismiss();
			 Lock_sat.setChecked(false);
			 mPrefs.edit().putBoolean("mode_pro", false).commit();
			 listview_layout.startAnimation(outToRightAnimation());
			 listview_layout.setVisibility(View.GONE);
			 ar.clearARViews();
			 target_satellite.setVisibility(View.GONE);
			 target_azimuth.setVisibility(View.GONE);
			 target_elevation.setVisibility(View.GONE);
			 v1.setVisibility(View.GONE);
			 v2.setVisibility(View.GONE);
			 progressbar.setVisibility(View.VISIBLE);
			 Handler handler = new Handler();
			 Runnable runnable = new Runnable() {
				 public void run() {
					 // "autogps" defaults to true, so the GPS path runs unless manual coordinates
					 // were chosen.
					 if (mPrefs.getBoolean("autogps", true)){
						 new DisplaySat_GPS_AUTO().execute();
					 } else
						 new DisplaySat_GPS_MANUAL().execute();
				 }
			 };
			 handler.postAtTime(runnable, System.currentTimeMillis()+1000);
			 handler.postDelayed(runnable, 1000);
		 }
	 };
	 /**
	  * Static results shared by the drawing methods. elev is overwritten by each call of
	  * addLoadingLayouts and addProLayouts, so it holds the last satellite computed.
	  */
	 public static double azimut=0,elev=0;
	/**
	 * English locale with exactly two fraction digits, so 48.8566 prints as "48.86" and 3 as
	 * "3.00", whatever the device locale.
	 */
	private NumberFormat mNumFmt;
	//gps check...
	SharedPreferences mPrefs;
	SharedPreferences.Editor mEditor;   // Editor is used to push are changes into the SharedPreferences
	public TextView latitude_textview,longitude_textview;
	/**
	 * Hemisphere letters appended to the label text: N or S for latitude, E or W for longitude.
	 */
	String latOrdinal,longOrdinal;
	/**
	 * Last known fix. It is restored from the saved bundle and filled by onConnected when still
	 * null.
	 */
	protected Location mCurrentLocation;
	protected GoogleApiClient mGoogleApiClient;
    double lat, lon;
	/**
	 * 10000 ms between requested fixes. The fastest interval below derives from it as 10000 / 2 =
	 * 5000 ms.
	 */
	public static final long UPDATE_INTERVAL_IN_MILLISECONDS = 10000;
    public static final long FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS = UPDATE_INTERVAL_IN_MILLISECONDS / 2;
    protected LocationRequest mLocationRequest;
    protected String mLastUpdateTime;
    /**
     * Bundle keys written by onSaveInstanceState and read back by updateValuesFromBundle; both
     * must use the same three keys.
     */
    protected static final String KEY_REQUESTING_LOCATION_UPDATES = "requesting-location-updates";
    protected static final String KEY_LOCATION = "location";
    protected static final String KEY_LAST_UPDATED_TIME_STRING = "last-updated-time-string";
    /**
     * Request code passed to startResolutionForResult when location settings need a user decision.
     */
    protected static final int REQUEST_CHECK_SETTINGS = 1;
    /**
     * Becomes true in the result callback of startLocationUpdates and false in that of
     * stopLocationUpdates. onResume restarts updates only when it is true and the client is
     * connected.
     */
    protected Boolean mRequestingLocationUpdates;
    protected LocationSettingsRequest mLocationSettingsRequest;
    
    /**
     * Coordinates used by the list click handler, taken from either the GPS or the manual
     * preferences.
     */
    float newlat_prefs,newlong_prefs;
    boolean mUpdatesRequested = false;
    protected static final String TAG = "MainActivity";
    TimerTask mTimerTask;
    /**
     * Last satellite painting made by addLoadingLayouts, and the single target painting made by
     * addProLayouts.
     */
    public static SatPainting sp,sp_pro;
	public static LinePainting lp ;
	/**
	 * Written by addLineLayouts on each iteration: the start and end longitudes, in radians, of
	 * the segment being drawn, and their offsets from the site longitude.
	 */
	double satLon_Start,satLon_Stop,varLon_Start,varLon_Stop;
	Timer t =new Timer();
/**
 * Builds the full UI in code, prepares location services, seeds the database in the background and
 * wires the menu, list, search box and pro-mode switch. The window feature and flag calls come
 * before setContentView, which the framework requires.
 */
@SuppressLint("NewApi")
public void onCreate (Bundle savedStateInstance) {
	requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()); 
	 // Holds the "hasRun" flag. onPause sets it, and Database_Creator reads it to decide whether
	 // the satellites still need inserting.
	 settings = getSharedPreferences("hasRunBefore", MODE_PRIVATE);
	 //gps check...
		// Open the shared preferences
	 mPrefs = getSharedPreferences("com.example.android.location.SHARED_PREFERENCES",
             Context.MODE_PRIVATE);
		// Reads this package's versionCode. On failure verCode stays 0 and the else branch below
		// runs.
		try {
	          pInfo = this.getPackageManager().getPackageInfo(getPackageName(), 0);
	          verCode = pInfo.versionCode;
	        } catch (PackageManager.NameNotFoundException e) {
	          e.printStackTrace();
	        }
		// With versionCode 1, both stored versions become 1, so Database_Creator takes its
		// equal-version path. Otherwise the old value is kept (0 if never stored) and the new one
		// is set to verCode. For example, a stored 3 with verCode 4 makes them differ, so the
		// upgrade runs and then writes 4 as the old version.
		if (verCode==1) {
			 mPrefs.edit().putInt("db_oldVersion",verCode).commit();
			 mPrefs.edit().putInt("db_newVersion",verCode).commit();
		} else {
			 mPrefs.edit().putInt("db_oldVersion", mPrefs.getInt("db_oldVersion", 0)).commit();
			 mPrefs.edit().putInt("db_newVersion", verCode).commit();
		}
		 // Defaults are set before reading the bundle, so any saved values override them.
		 mRequestingLocationUpdates = false;
		    mLastUpdateTime = "";
		    updateValuesFromBundle(savedStateInstance);
		    // Order matters: buildLocationSettingsRequest reads mLocationRequest, so
		    // createLocationRequest has to run first.
		    buildGoogleApiClient();
		    createLocationRequest();
		    buildLocationSettingsRequest();		 
		 //end checking gps....
		 prefs = getSharedPreferences("rateus", MODE_PRIVATE);
		 editor = prefs.edit();
		 editor.putBoolean("rated", false);
		 editor.commit();
		 // Indeterminate spinner tinted red. It is visible while satellites are being computed and
		 // is hidden by Display_Orbit.
		 progressbar = new ProgressBar(Main.this,null, android.R.attr.progressBarStyle);
		 progressbar.getIndeterminateDrawable().setColorFilter(Color.RED, PorterDuff.Mode.SRC_IN);
		 listview_layout = new LinearLayout(Main.this);
		 layout_lookingsat=new LinearLayout(Main.this);
		 search_textview=new EditText(Main.this);
		 // Keeps the landscape full-screen extract editor from covering the AR view while typing
		 // in the search box.
		 search_textview.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
		 progress_layout = new LinearLayout(Main.this);
    layout1 = new LinearLayout(Main.this);
    layout_arrow=new LinearLayout(Main.this);	
    layout2 = new LinearLayout(Main.this);	
    layout3 = new LinearLayout(Main.this);	
    layout4 = new LinearLayout(Main.this);	
    layout5 = new LinearLayout(Main.this);	
    layout6 = new LinearLayout(Main.this);	
    Listview_pro=new ListView(Main.this);
    Listview_pro.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.WRAP_CONTENT));
    // Same formatter settings as onLocationChanged uses: English digits, exactly two decimals.
    mNumFmt = NumberFormat.getInstance(Locale.ENGLISH);
	mNumFmt.setMinimumFractionDigits(2);
	mNumFmt.setMaximumFractionDigits(2);
    //sharedpreferences_file_declaration
    mEditor = mPrefs.edit();
   // Every create starts outside pro mode, whatever was stored before.
   mPrefs.edit().putBoolean("mode_pro", false).commit();
   display_type = mPrefs.getInt("display_type", R.id.radioN);
   final int itemCount = ITEM_DRAWABLES.length;
   // Root container. Children are stacked in the order they are added, so later additions draw
   // above earlier ones.
   rl = new FrameLayout(this.getApplicationContext());
	 FrameLayout.LayoutParams rl_params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT); 
	    rl.setLayoutParams(rl_params);
	    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
	        // The SDK check keeps the hardware-acceleration flag off older platforms.
	        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
	                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
	 }
	   // Exceptions while building the radial menu are swallowed, leaving the rest of onCreate to
	   // run.
	   try {
		   menu = new RayMenu(this);
   for(int i=0;i<itemCount;i++) {
	   ImageView item = new ImageView(this);
       item.setImageResource(ITEM_DRAWABLES[i]);
    {
       // The loop index is copied to a final local so that each item's listener keeps its own
       // position.
       final int position = i;
       menu.addItem(item, new View.OnClickListener() {
		public void onClick(View v) {
			 if (position==0) {
				 Intent satlist=new Intent(Main.this, SatellitesActivity.class);
					startActivity(satlist);
		}
			 if (position==1) {
				 Intent satchannel=new Intent(Main.this, SatchannelMain.class);
					startActivity(satchannel);
		}
		   if (position==2) {
			   // The rotation offset is a static on SatPainting, so every painting turns by
			   // another 20 with each tap, followed by a redraw.
			   SatPainting.rotation_angle+=20;
			   ar.invalidate();
			}
		   if (position==3){
				Intent about=new Intent(Main.this, PreferenceActivity.class);
				startActivity(about);
		}
		   		}
		});
    }
   }
		   }

   catch(Exception e){}
    // The overlay feature is requested before super.onCreate and before any content is set.
    try {
       requestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        super.onCreate(savedStateInstance);
        // The database helper must exist before Database_Creator runs and before any drawing task
        // reads satellites from it.
        db = new DatabaseHandler(Main.this);
        //database creating....
        new Database_Creator().execute();
        ctx = getApplicationContext();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);  
        ar = new ARLayout(Main.this);    
        cv = new CustomCameraView(this.getApplicationContext());
        WindowManager w = getWindowManager();
        Display d = w.getDefaultDisplay();
        // The default display size sizes both the camera view and the AR layer to fill the screen.
        int width = d.getWidth();
        int height = d.getHeight();
        // ARLayout reads these static screen dimensions for its own projection.
        ARLayout.screenHeight= getBaseContext().getResources().getDisplayMetrics().heightPixels;
        ARLayout.screenWidth=getBaseContext().getResources().getDisplayMetrics().widthPixels;
        rl.addView(cv, width, height);
        ar.debug=true;
        rl.addView(ar, width, height);
        // Tapping the background hides the soft keyboard opened by the search box.
        rl.setOnClickListener(new View.OnClickListener() {
        	 @Override
             public void onClick(View v) {
        		 InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                 imm.hideSoftInputFromWindow(search_textview.getWindowToken(), 0);
             }
        });
        //converting sizes for all devices
        float scale = getApplicationContext().getResources().getDisplayMetrics().density;
        // Converts 2 dp and 30 dp to pixels, rounded. At density 2.0 this gives (int)(4.5) = 4 and
        // (int)(60.5) = 60 pixels.
        int wview = (int) (2 * scale + 0.5f);
        int hview = (int) (30 * scale + 0.5f);
        //layout 1
    LinearLayout.LayoutParams lay = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
    LinearLayout.LayoutParams lay2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);  
    LinearLayout.LayoutParams lay3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);		
   menu.setPadding(4, 0, 0, 4);
   menu.setGravity(Gravity.BOTTOM);
   menu.setBackgroundColor(Color.TRANSPARENT);
   
	LinearLayout.LayoutParams listview_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	listview_params.gravity = Gravity.RIGHT;
   listview_layout.setGravity(Gravity.TOP|Gravity.RIGHT);
   listview_layout.setOrientation(LinearLayout.VERTICAL);
   progress_layout.setGravity(Gravity.CENTER);
  layout1.setGravity(Gravity.CENTER);
  layout_arrow.setGravity(Gravity.CENTER);
  layout2.setGravity(Gravity.CENTER);
  layout_lookingsat.setGravity(Gravity.LEFT);
  layout4.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
  layout4.setOrientation(LinearLayout.VERTICAL);
  layout5.setGravity(Gravity.BOTTOM);
  getResources().getDrawable(R.drawable.sat);
  
	    // Thin bars sized from wview and hview: v1 is 2 dp wide by 30 dp tall and v2 the reverse.
	    // Both start hidden.
	    v1 =new View(this);
	    v2 =new View(this);
	     // Picking a satellite in pro mode. It stores selected_sat, computes azimuth and elevation
	     // from the GPS or manual coordinates, saves them to mPrefs, fills the target labels, and
	     // draws that one satellite. position indexes arraylist_result, the filtered list the
	     // adapter shows, so it matches the visible row.
	     Listview_pro.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	    	 @Override
	    	 public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
	    		 	InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(search_textview.getWindowToken(), 0);
                    
             		mPrefs.edit().putBoolean("selected_sat", true).commit();
             		if (mPrefs.getBoolean("autogps", true)){
                 		// These are the last coordinates onLocationChanged stored. Before any fix,
                 		// both read as 0.
                 		newlat_prefs= mPrefs.getFloat("newLat", 0);
    	    	        newlong_prefs= mPrefs.getFloat("newLong", 0);
                 		mPrefs.edit().putFloat("azim_prefs", (float) compute_sat_azimuth(newlat_prefs, newlong_prefs, arraylist_result.get(position).getLongitude())).commit();
                 		mPrefs.edit().putFloat("elev_prefs", (float) compute_sat_elevation(newlat_prefs, newlong_prefs, arraylist_result.get(position).getLongitude())).commit();
                 		target_satellite.setText("  Target Satellite : "+arraylist_result.get(position).getName());
                 		target_azimuth.setText("  Target Azimuth : "+mNumFmt.format(compute_sat_azimuth(newlat_prefs, newlong_prefs, arraylist_result.get(position).getLongitude())));
                 		target_elevation.setText("  Target Elevation : "+mNumFmt.format(compute_sat_elevation(newlat_prefs, newlong_prefs, arraylist_result.get(position).getLongitude())));
             		} else {
             			// Manual coordinates come from the "manual_lat" and "manual_long"
             			// preferences, with a default of 0 for each.
             			newlat_prefs= mPrefs.getFloat("manual_lat", 0);
    	    	        newlong_prefs= mPrefs.getFloat("manual_long", 0);
                 		mPrefs.edit().putFloat("azim_prefs", (float) compute_sat_azimuth(newlat_prefs, newlong_prefs, arraylist_result.get(position).getLongitude())).commit();
                 		mPrefs.edit().putFloat("elev_prefs", (float) compute_sat_elevation(newlat_prefs, newlong_prefs, arraylist_result.get(position).getLongitude())).commit();
                 		target_satellite.setText("  Target Satellite : "+arraylist_result.get(position).getName());
                 		target_azimuth.setText("  Target Azimuth : "+mNumFmt.format(compute_sat_azimuth(newlat_prefs, newlong_prefs, arraylist_result.get(position).getLongitude())));
                 		target_elevation.setText("  Target Elevation : "+mNumFmt.format(compute_sat_elevation(newlat_prefs, newlong_prefs, arraylist_result.get(position).getLongitude())));
             		}
             		//displaying the sat
             		ar.clearARViews();
             		addProLayouts(newlat_prefs, newlong_prefs, arraylist_result.get(position).getLongitude(),arraylist_result.get(position).getName());
             		ar.postInvalidate();
	    	 }
	     });
	     
           //search editText_settings
	     search_textview.getBackground().setColorFilter(Color.RED, PorterDuff.Mode.SRC_ATOP);
	     search_textview.setTextColor(Color.WHITE);
	     search_textview.setHintTextColor(Color.WHITE);
	     search_textview.setHint("Search a satellite");
	                  
	     // Filters the satellite list on every keystroke and shows the matches in the pro-mode
	     // list.
	     search_textview.addTextChangedListener(new TextWatcher() {

	            @Override
	            public void onTextChanged(CharSequence s, int start, int before, int count) {
	                // Matches are collected as new Satellite copies built from position, name and
	                // longitude, so the shown rows are separate objects from those in arraylist.
	                ArrayList<Satellite> final_filter = new ArrayList<Satellite>();

	                for (Satellite satt : arraylist)
	                {
	                    // Case is ignored: a name matches when the typed text, lowercased, occurs
	                    // in its all-lowercase form.
	                    if (satt.getName().toLowerCase().contains(s.toString().toLowerCase()) || satt.getName().toUpperCase().contains(s))
	                    {
	                    	Satellite sat = new Satellite(satt.getPosition(),satt.getName(),satt.getLongitude());
	                    	final_filter.add(sat);
	                    }
	                }
	                // Refilling the same list object the adapter was built on, then notifying,
	                // makes the list redraw with the matches.
	                arraylist_result.clear();
	        		arraylist_result.addAll(final_filter);
	                Listview_Pro_Adapter.notifyDataSetChanged();
	            }

	            @Override
	            public void beforeTextChanged(CharSequence s, int start,
	                                          int count, int after) {
	            }

	            @Override
	            public void afterTextChanged(Editable s) {
	            	
	            }
	        });	      
	     
	     //end_searching_editText_settings
	    //getScreenSizes...
	     Display display = ((WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
	     Point size = new Point();
	     display.getSize(size);
	     // The list layout gets left padding of 70% of the width. For 1920 px that is 1344 px,
	     // leaving the right 576 px for the search box and list.
	     int screen_width = size.x;
	    //end_getScreenSizes..
        arrow=new ImageView(this);
        arrow.setBackgroundResource(R.drawable.cursor);
        target_satellite = new TextView(this);
		target_azimuth = new TextView(this);
		target_elevation  = new TextView(this);
		
				// The target labels stay hidden until pro mode is switched on.
				target_satellite.setVisibility(View.GONE);
				target_azimuth.setVisibility(View.GONE);
				target_elevation.setVisibility(View.GONE);
        latitude_textview=new TextView(Main.this);
        longitude_textview=new TextView(Main.this);
        Lock_sat=new SwitchCompat (Main.this);
        // ARGB colour with full alpha. The same value tints v2.
        Lock_sat.setTextColor(0xffeb1d5a);
        Lock_sat.setPadding(0, 0, 50, 0);
        Lock_sat.setText("  Pro Mode   ");
        
        tv3 =new TextView(Main.this);
        tv4 =new TextView(Main.this);
        latitude_textview.setTextColor(Color.YELLOW);
        latitude_textview.setPadding(0, 25, 0, 25);
        longitude_textview.setTextColor(Color.YELLOW);
      
        target_satellite.setText("  Target Satellite : None");
        target_satellite.setPadding(0, 50, 0, 25);
        target_satellite.setTextColor(Color.GREEN);
        target_azimuth.setText("  Target Azimuth : None");
        target_azimuth.setPadding(0, 50, 0, 25);
        target_azimuth.setTextColor(Color.GREEN);
        target_elevation.setText("  Target Elevation : None");
        target_elevation.setPadding(0, 50, 0, 25);
        target_elevation.setTextColor(Color.GREEN);
        latitude_textview.setText("  Latitude : Loading...");
        longitude_textview.setText("  Longitude : Loading...");
        longitude_textview.setPadding(0, 0, 0, 50);
        tv3.setTextColor(Color.WHITE);
		// 0x3b alpha gives a mostly transparent black band behind tv3.
		tv3.setBackgroundColor(0x3b000000);
		tv3.setLayoutParams(new FrameLayout.LayoutParams (ViewGroup.LayoutParams.MATCH_PARENT,  ViewGroup.LayoutParams.WRAP_CONTENT));
		tv3.setGravity(Gravity.CENTER_HORIZONTAL);
		// tv3 has not been laid out yet, so getHeight() returns 0 here. The margin works out as (0
		// + 20) * scale + 0.5, which is 40 px at density 2.0.
		int margin_bottom = (int) ((tv3.getHeight()+20) * scale +0.5f);
		int margin_cote = (int) (5 * scale + 0.5f);
		 lay.bottomMargin = margin_bottom;
		 lay.leftMargin = margin_cote;
		 lay.rightMargin = margin_cote;
		// The margins push the radial menu up from the bottom edge and in from the sides.
		menu.setLayoutParams(lay);
		v1.setVisibility(View.GONE);
        v2.setVisibility(View.GONE);
        v1.setBackgroundColor(Color.WHITE);
        v2.setBackgroundColor(0xffeb1d5a);
        v1.setLayoutParams(new LinearLayout.LayoutParams(wview,hview));
        v2.setLayoutParams(new LinearLayout.LayoutParams(hview,wview));
        // Builds the overlay groups: latitude, longitude, switch and target labels stack
        // vertically in layout4, the menu goes in layout5, and tv3 goes in layout6.
        progress_layout.addView(progressbar);
        layout1.addView(v1);
        layout_arrow.addView(arrow);
        layout2.addView(v2);
        layout4.addView(latitude_textview);
        layout4.addView(longitude_textview);
        layout_lookingsat.addView(Lock_sat);
        layout_lookingsat.setLayoutParams(lay3);
        layout4.addView(layout_lookingsat);
        layout4.addView(target_satellite);
        layout4.addView(target_azimuth);
        layout4.addView(target_elevation);
        layout5.addView(menu);
        layout6.addView(tv3);
        layout6.setGravity(Gravity.BOTTOM);
        layout4.setOrientation (LinearLayout.VERTICAL) ;
		layout4.setGravity( Gravity.LEFT | Gravity.CENTER_VERTICAL) ;
		// Left padding keeps the coordinate and target labels away from the screen edge.
		layout4.setPadding(50, 50, 50, 50);
		layout4.setLayoutParams(lay2);
		LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		params1.bottomMargin = 0;				
	    params1.gravity = Gravity.BOTTOM;
	  listview_layout.setLayoutParams(lay2);
	  // Bottom padding of 85 px keeps the list clear of the bottom edge where the menu sits.
	  listview_layout.setPadding((int) (screen_width*0.7f), 10, 0, 85);
	  listview_layout.addView(search_textview);
	  listview_layout.addView(Listview_pro);
	  // The list panel stays hidden until pro mode is switched on.
	  listview_layout.setVisibility(View.GONE);
	  // The AR views were added first, so the spinner, list, labels, menu and cursor all draw
	  // above the satellites.
	  rl.addView( progress_layout );
	  rl.addView(listview_layout);
	  rl.addView(layout3);
	  rl.addView(layout4);
	  rl.addView(layout5);
	  rl.addView(layout6);
	  rl.addView(layout_arrow);
       // Full-screen overlay with an animated image, laid over everything else and removed after
       // interval_plus milliseconds.
       final LinearLayout linearLayout = new LinearLayout(this);
       linearLayout.setOrientation(LinearLayout.VERTICAL);
       LinearLayout.LayoutParams params_loading = new LinearLayout.LayoutParams(
               LinearLayout.LayoutParams.WRAP_CONTENT ,
               LinearLayout.LayoutParams.WRAP_CONTENT);
       params_loading.weight = 1.0f;
       params_loading.gravity = Gravity.CENTER;

       ImageView imageView = new ImageView(this);
       // The drawable is cast to AnimationDrawable and started only after setContentView has
       // attached the view tree.
       imageView.setImageResource(R.anim.anim_android);
       imageView.setLayoutParams(params_loading);
       final AnimationDrawable myAnimationDrawable=(AnimationDrawable)imageView.getDrawable();
              
       linearLayout.addView(imageView);
       rl.addView(linearLayout);
       setContentView( rl );
       // Forces the action bar overflow button to appear even on devices with a hardware menu key.
       getOverflowMenu();
       myAnimationDrawable.start(); 
       Handler handler = new Handler();
       Runnable runnable = new Runnable() {
           public void run() {
           	// Removing the overlay reveals the camera and AR layers beneath it.
           	rl.removeView(linearLayout);
           }
       };
       handler.postAtTime(runnable, SystemClock.uptimeMillis()+interval_plus);
       handler.postDelayed(runnable, interval_plus);
    } catch (Exception e) {
      e.printStackTrace();
    }
    // The touch listener marks a real user touch on ACTION_DOWN and toggles the switch through
    // performClick on ACTION_UP. Returning true consumes every event, so the switch's own touch
    // handling never runs.
    Lock_sat.setOnTouchListener (new View.OnTouchListener() {
        @Override
        public boolean onTouch (View v, MotionEvent event) {
            switch(event.getAction()) {

          case MotionEvent.ACTION_DOWN : {
        	  isTouched=true;
              break;

          }
          case MotionEvent.ACTION_UP : {
              v.performClick();
              break;
          }

           }
            return true;
        }
    });
       //database
		getSharedPreferences(SatellitesActivity.PREF_FILENAME, MODE_PRIVATE);
       Lock_sat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {   
       	    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
       	    	// Only a change that follows a touch is handled, and the flag is cleared so that
       	    	// the next programmatic change is ignored again.
       	    	if (!isTouched)
       	    		return;
       	    	else
       	    		isTouched=false;
       	    	// Enters pro mode: stores mode_pro, shows and slides in the list, clears all
       	    	// painted satellites and shows the target labels. Nothing is drawn until an item
       	    	// is picked.
       	    	if (isChecked){       
       	    		mPrefs.edit().putBoolean("mode_pro", true).commit();
       	    		listview_layout.setVisibility(View.VISIBLE);
       	    		ar.clearARViews();
       	    		listview_layout.startAnimation(inFromRightAnimation());
       	    		target_satellite.setVisibility(View.VISIBLE);
       				target_azimuth.setVisibility(View.VISIBLE);
       				target_elevation.setVisibility(View.VISIBLE);
               }
               else{ 
            	   mPrefs.edit().putBoolean("mode_pro", false).commit();      		
            	   mPrefs.edit().putBoolean("selected_sat", false).commit();
            	   listview_layout.startAnimation(outToRightAnimation());
            	   listview_layout.setVisibility(View.GONE);
            	   ar.clearARViews();
            	   v1.setVisibility(View.GONE);
   			        v2.setVisibility(View.GONE);
   			        progressbar.setVisibility(View.VISIBLE);
   			        	Handler handler = new Handler();
   	        			 Runnable runnable = new Runnable() {
   	                      public void run() {
   	                     	 if (mPrefs.getBoolean("autogps", true)){
   	                     		 new DisplaySat_GPS_AUTO().execute();
   	                     	 } else
   	                     	 new DisplaySat_GPS_MANUAL().execute();
   	                      }
   	                  };
   	                  handler.postAtTime(runnable, System.currentTimeMillis()+1000);
   	                  handler.postDelayed( runnable, 1000);
            	   target_satellite.setVisibility(View.GONE);
				target_azimuth.setVisibility(View.GONE);
				target_elevation.setVisibility(View.GONE);
               }
       	    }
       	});
    }
/**
 * Non-cancelable dialog whose positive button opens the system location source settings, while the
 * negative button only closes it.
 */
private void showGPSDisabledAlertToUser(){
    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
    alertDialogBuilder.setMessage("GPS is disabled. It has to be enable")
    .setCancelable(false)
    .setPositiveButton("Enable GPS",
    new DialogInterface.OnClickListener(){
    public void onClick(DialogInterface dialog, int id){
    Intent callGPSSettingIntent = new Intent(
    android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
    startActivity(callGPSSettingIntent);
    }
    });
    alertDialogBuilder.setNegativeButton("Cancel",
    new DialogInterface.OnClickListener(){
    public void onClick(DialogInterface dialog, int id){
    dialog.cancel();
    }
    });
    AlertDialog alert = alertDialogBuilder.create();
    alert.show();
    }
//displaying the satellites.
public void addLoadingLayouts (double newLat, double newLong){
	// Draws the horizon when "horizon_check" is set (true by default). It then walks satellite
	// indices from 0 up to and including getSatellitesCount(), and for each one whose "check" +
	// index flag is true in the SatellitesActivity preferences, it adds a SatPainting to ar. A
	// painting is added only when its elevation exceeds 5 degrees.
	int j=0;
	SharedPreferences setting=getSharedPreferences(SatellitesActivity.PREF_FILENAME, MODE_PRIVATE);
if (mPrefs.getBoolean("horizon_check", true)){     	
	HorizonPainting hp= new HorizonPainting(this.getApplicationContext());
	ar.addARView(hp);
}
	// All trigonometry below works in radians and converts back to degrees only for the painting
	// fields.
	double siteLat = Math.toRadians(newLat);
	double siteLon = Math.toRadians(newLong);
for (j = 0; j<=db.getSatellitesCount(); j++) {
	// Only satellites checked in the satellite list are drawn. A missing flag counts as unchecked.
	if (setting.getBoolean("check"+j, false)){
		sp = new SatPainting (this.getApplicationContext());
		double satLon = Math.toRadians(db.getSatellite(j).getLongitude());
	      // The sin(0) and cos(0) factors reduce this to acos(cos(siteLat) * cos(satLon -
	      // siteLon)). For a site at 45 degrees latitude with no longitude difference, this is
	      // acos(0.7071), which is 45 degrees.
	      double c=Math.acos(Math.sin(0)*Math.sin(siteLat) + Math.cos(0)*Math.cos(siteLat)*Math.cos(satLon-siteLon));
	      // A is the raw angle asin(sin(dLon) / sin(c)), in the range -90 to 90 degrees. With no
	      // longitude difference, it is 0.
	      double A=Math.asin((Math.cos(0)*Math.sin(satLon-siteLon))/Math.sin(c));
	      double azimuth=Math.toDegrees(A);
	      Log.i("eeeeeeeeeeeeee",azimuth+"");
	      // Maps the raw angle by quadrant. A northern site gives 180 - A, so A = 10 becomes 170.
	      // A southern site keeps A when the satellite lies east and adds 360 when it lies west,
	      // so A = -10 becomes 350. When the site latitude is exactly 0, or the longitudes are
	      // equal, no branch matches and A stays unchanged.
	      if ((0)>(siteLat)&&(satLon)>(siteLon)) 
	      { 
	              //azimuth stays the same
	    	  azimuth =azimuth;
	      }
	      else if ((0)<(siteLat)&&(satLon)<(siteLon)) 
	      { 
	              //180-azimuth
	    	  azimuth =180-azimuth;
	      } 
	      else if ((0)<(siteLat)&&(satLon)>(siteLon)) 
	      { 
	              //180-azimuth
	    	  azimuth =180-azimuth;
	      } 
	      else if ((0)>(siteLat)&&(satLon)<(siteLon)) 
	      { 
	              //360+azimuth
	    	  azimuth =360+azimuth;
	      } 
			sp.azimuth = (float)azimuth;
			double varLon = (satLon-siteLon);
			// Elevation is atan((cos dLon * cos lat - 0.1512) / sqrt(1 - cos²dLon * cos²lat)). At
			// latitude 45 with dLon 0, the numerator is 0.7071 - 0.1512 = 0.5559 and the
			// denominator is 0.7071, giving atan(0.786), about 38.2 degrees.
			elev = Math.atan((Math.cos(varLon)*Math.cos(siteLat)-0.1512f)/(Math.sqrt(1-(Math.pow(Math.cos(varLon), 2))*(Math.pow(Math.cos(siteLat), 2)))));
			sp.inc= (float)Math.toDegrees(elev);
		// A new bitmap is decoded for each drawn satellite.
		sp.bmp = BitmapFactory.decodeResource(getResources(),
				R.drawable.sat);
		// In name mode the label is the satellite name. Otherwise it is the absolute orbital
		// position with W for negative and E for positive, e.g. -30.0 gives "30.0" followed by the
		// degree sign and " W".
		if (display_type == R.id.radioN)
		sp.name=db.getSatellite(j).getName();
		else
		if (db.getSatellite(j).getLongitude()<0)
			sp.name=(Math.abs(db.getSatellite(j).getLongitude()))+"\u00B0 W";
		else
			sp.name=(Math.abs(db.getSatellite(j).getLongitude()))+"\u00B0 E";
		// Satellites at 5 degrees or lower are computed but not added, so they never appear on
		// screen.
		if (Math.toDegrees(elev)>5)
		ar.addARView(sp);
	}
}	
			// postInvalidate can be called from the background thread that runs this method.
			ar.postInvalidate();
		}
/**
 * For each index, it builds a LinePainting between two orbital longitudes. Indices 2 through 263
 * join satellite j-1 to satellite j from the database; every other index joins
 * Satellite.satellites[259] to Satellite.satellites[0]. The X values are the two azimuths and the
 * Y values the two elevations, computed with the same formulas as addLoadingLayouts.
 */
public void addLineLayouts (double newLat, double newLong){
	int j=0;
	getSharedPreferences(SatellitesActivity.PREF_FILENAME, MODE_PRIVATE);
	double siteLat = Math.toRadians(newLat);
	double siteLon = Math.toRadians(newLong);
for (j = 0; j<=db.getSatellitesCount(); j++) {
	if (j>1&&j<=263)
	{
		lp= new LinePainting (this.getApplicationContext());//add sat start and stop
		satLon_Start = Math.toRadians(db.getSatellite(j-1).getLongitude());
		satLon_Stop = Math.toRadians(db.getSatellite(j).getLongitude());
	}
	else
	{
		lp= new LinePainting (this.getApplicationContext());
		satLon_Start = Math.toRadians(Satellite.satellites[259].getLongitude());
		satLon_Stop = Math.toRadians(Satellite.satellites[0].getLongitude());
	}
	double tanRatio_Start = Math.tan(satLon_Start-siteLon)/Math.sin(siteLat);
	double tanRatio_Stop = Math.tan(satLon_Stop-siteLon)/Math.sin(siteLat);
	double c_start,c_stop,A_start,A_stop;
	//start azimuth cos
	  c_start=Math.acos(Math.sin(0)*Math.sin(siteLat) + Math.cos(0)*Math.cos(siteLat)*Math.cos(satLon_Start-siteLon));
	  c_stop=Math.acos(Math.sin(0)*Math.sin(siteLat) + Math.cos(0)*Math.cos(siteLat)*Math.cos(satLon_Stop-siteLon));
	  A_start=Math.asin((Math.cos(0)*Math.sin(satLon_Start-siteLon))/Math.sin(c_start));
      A_stop=Math.asin((Math.cos(0)*Math.sin(satLon_Stop-siteLon))/Math.sin(c_stop));
      double azimut_Start =Math.toDegrees(A_start);
      double azimut_Stop =Math.toDegrees(A_stop);
      // Each end is mapped by the same quadrant rules as a single satellite. An end on the site's
      // exact longitude or at latitude 0 keeps its raw angle.
      if ((0)>(siteLat)&&(satLon_Start)>(siteLon)) 
      { 
              //azimutStart stays the same
    	  azimut_Start =azimut_Start;
      }
      else if ((0)<(siteLat)&&(satLon_Start)<(siteLon)) 
      { 
              //180-azimutStart
    	  azimut_Start =180-azimut_Start;
      } 
      else if ((0)<(siteLat)&&(satLon_Start)>(siteLon)) 
      { 
              //180-azimutStart
    	  azimut_Start =180-azimut_Start;
      } 
      else if ((0)>(siteLat)&&(satLon_Start)<(siteLon)) 
      { 
              //360+azimutStart
    	  azimut_Start =360+azimut_Start;
      }
      //stop azimuth
      if ((0)>(siteLat)&&(satLon_Stop)>(siteLon)) 
      { 
              //azimutStop stays the same
    	  azimut_Stop =azimut_Stop;
      }
      else if ((0)<(siteLat)&&(satLon_Stop)<(siteLon)) 
      { 
              //180-azimutStop
    	  azimut_Stop =180-azimut_Stop;
      } 
      else if ((0)<(siteLat)&&(satLon_Stop)>(siteLon)) 
      { 
              //180-azimutStop
    	  azimut_Stop =180-azimut_Stop;
      } 
      else if ((0)>(siteLat)&&(satLon_Stop)<(siteLon)) 
      { 
              //360+azimutStop
    	  azimut_Stop =360+azimut_Stop;
      } 
		lp.startX = (float)azimut_Start;
		lp.stopX = (float)azimut_Stop;
		varLon_Start = (satLon_Start-siteLon);
		varLon_Stop = (satLon_Stop-siteLon);
		// Both end elevations use the same formula as the single-satellite case, with that end's
		// own longitude offset.
		double elev_Start = Math.atan((Math.cos(varLon_Start)*Math.cos(siteLat)-0.1512f)/(Math.sqrt(1-(Math.pow(Math.cos(varLon_Start), 2))*(Math.pow(Math.cos(siteLat), 2)))));
		double elev_Stop = Math.atan((Math.cos(varLon_Stop)*Math.cos(siteLat)-0.1512f)/(Math.sqrt(1-(Math.pow(Math.cos(varLon_Stop), 2))*(Math.pow(Math.cos(siteLat), 2)))));
		lp.startY= (float)Math.toDegrees(elev_Start);
		lp.stopY = (float)Math.toDegrees(elev_Stop);
		// Only the start elevation is tested: a segment whose start lies above 3 degrees is drawn
		// even if its end is lower.
		if (Math.toDegrees(elev_Start)>3)
		ar.addARView(lp);
	}
	ar.postInvalidate();
}

/**
 * Draws one chosen satellite with the pro bitmap. The math matches addLoadingLayouts, but there is
 * no elevation threshold, so it is added even below the horizon. Callers clear ar beforehand so
 * that it appears alone.
 */
public void addProLayouts (double newLat, double newLong, double satpos, String satname){
	sp_pro = new SatPainting (this.getApplicationContext());
	double siteLat = Math.toRadians(newLat);
	double siteLon = Math.toRadians(newLong);
		double satLon = Math.toRadians(satpos);
	      double c=Math.acos(Math.sin(0)*Math.sin(siteLat) + Math.cos(0)*Math.cos(siteLat)*Math.cos(satLon-siteLon));
	      double A=Math.asin((Math.cos(0)*Math.sin(satLon-siteLon))/Math.sin(c));
	      double azimuth=Math.toDegrees(A);
	      Log.i("eeeeeeeeeeeeee",azimuth+"");
	      if ((0)>(siteLat)&&(satLon)>(siteLon)) 
	      { 
	              //azimuth stays the same
	    	  azimuth =azimuth;
	      }
	      else if ((0)<(siteLat)&&(satLon)<(siteLon)) 
	      { 
	              //180-azimuth
	    	  azimuth =180-azimuth;
	      } 
	      else if ((0)<(siteLat)&&(satLon)>(siteLon)) 
	      { 
	              //180-azimuth
	    	  azimuth =180-azimuth;
	      } 
	      else if ((0)>(siteLat)&&(satLon)<(siteLon)) 
	      { 
	              //360+azimuth
	    	  azimuth =360+azimuth;
	      } 
			sp_pro.azimuth = (float)azimuth;
			double varLon = (satLon-siteLon);
			elev = Math.atan((Math.cos(varLon)*Math.cos(siteLat)-0.1512f)/(Math.sqrt(1-(Math.pow(Math.cos(varLon), 2))*(Math.pow(Math.cos(siteLat), 2)))));
			sp_pro.inc= (float)Math.toDegrees(elev);
		sp_pro.bmp = BitmapFactory.decodeResource(getResources(),
				R.drawable.sat_pro);
		// The label follows display_type. For example, satpos -7.0 shows as "7.0°" followed by "
		// W" when names are off.
		if (display_type == R.id.radioN)
		sp_pro.name=satname;
		else
		if (satpos<0)
			sp_pro.name=(Math.abs(satpos))+"\u00B0 W";
		else
			sp_pro.name=(Math.abs(satpos))+"\u00B0 E";
		ar.addARView(sp_pro);
			ar.postInvalidate();
		}


/**
 * Maps elevation to a radius on a square of side s, using integer halving. With s = 200: elevation
 * 0 gives 95, elevation 45 gives (100 - 5) * 0.5 = 47.5, and elevation 90 gives 0.
 */
private float elevationToRadius(int s, float elev){
	 return (s/2-5)*(1f-(elev/90f));
}
private void drawNorthIndicator(Canvas c, int s){
}

/**
 * Marks the view as started and requests a redraw of the AR layer.
 */
public void setStarted(){
	mStarted=true;
	ar.invalidate();
}
public void setStopped(){
	mStarted=false;
	ar.invalidate();
}

/**
 * The client is connected here and disconnected in onStop, so location callbacks arrive only while
 * the activity is visible.
 */
protected void onStart() {
    mGoogleApiClient.connect();
    super.onStart();
}


@Override
public void onStop() {
	super.onStop();
    mGoogleApiClient.disconnect();
    Log.i("onStop","onStop");

}
@Override
protected void onPause() {
	 Log.i("onPause","onPause");
		// The AR layer is closed on pause and restarted with ar.start in onResume.
		ar.close();
	
	 // Removing updates requires a connected client, so the call is skipped otherwise.
	 if (mGoogleApiClient.isConnected()) {
	        stopLocationUpdates();
	    }
	 // Setting hasRun on every pause means that the next Database_Creator run skips the
	 // first-start insert.
	 settings.edit().putBoolean("hasRun", true).commit();
	super.onPause();
}
@Override
protected void onResume() {	
	// Asks asynchronously whether location settings are adequate. The answer arrives in onResult,
	// which starts updates on success.
	checkLocationSettings();
	 Log.i("onResume","onResume");
	ar.start();
	v1.setVisibility(View.GONE);
        v2.setVisibility(View.GONE);
	// In pro mode the chosen target stays on screen, so the spinner is not shown.
	if (!mPrefs.getBoolean("mode_pro", false)) {
		progressbar.setVisibility(View.VISIBLE);
	}
	// display_type is re-read so a change made in the preferences screen takes effect on return.
	display_type = mPrefs.getInt("display_type", R.id.radioN);
	
	super.onResume();
	 if (mGoogleApiClient.isConnected() && mRequestingLocationUpdates) {
	        startLocationUpdates();
	    }
}
@Override
protected void onRestart() {
	super.onRestart();
}
@Override
public void onDestroy() {
	super.onDestroy();
	// The selection is forgotten so the next start begins with no target.
	mPrefs.edit().putBoolean("selected_sat", false).commit();
	cv.closeCamera();
	ar.close();
	 Log.i("onDestroy","onDestroy");
}
@Override
public boolean onCreateOptionsMenu(Menu menu) {
    MenuInflater inflater = getMenuInflater();
    inflater.inflate(R.menu.principal_menu, menu);
    return true;
}
@Override
public boolean onOptionsItemSelected(MenuItem item) {
	// The satellite list and frequency items finish this activity before opening the next screen;
	// the about and signal items leave it on the stack.
	switch(item.getItemId()){
	case android.R.id.home:
		onBackPressed();
		break;
	case R.id.about:
		Intent about=new Intent(Main.this, Overlay.class);
		 startActivity(about);
		 break;
	case R.id.satlist:
		finish();
		Intent satlist=new Intent(Main.this, SatellitesActivity.class);
		 startActivity(satlist);
		 break;
	case R.id.frequencies:
		finish();
		Intent channels_frequencies=new Intent(Main.this, SatchannelMain.class);
		 startActivity(channels_frequencies);
		 break;
	case R.id.exit:
		finish();
		break;
	case R.id.dreambox:
		Intent dreambox=new Intent(Main.this, SignalActivity.class);
		startActivity(dreambox);
		break;
	default:
		return super.onOptionsItemSelected(item);
	}
	return true;
}
/**
 * Uses reflection to set the framework's private static sHasPermanentMenuKey to false so the
 * overflow button is drawn. Any failure is only printed.
 */
private void getOverflowMenu() {
	 try {
	    ViewConfiguration config = ViewConfiguration.get(this);
	    Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
	    if(menuKeyField != null) {
	        menuKeyField.setAccessible(true);
	        menuKeyField.setBoolean(config, false);
	    }
	 } catch (Exception e) {
	    e.printStackTrace();
	 }
	}
//rating...
private void rating_method(){
	 // Counts back presses in the "rateus" file and records the first-launch time the first time
	 // through. Once the count reaches LAUNCHES_UNTIL_PROMPT and the time test passes, it shows
	 // the rating popup. The single commit at the end saves both the count and the date.
	 if(prefs.getBoolean("dontshowagain", false)) { 
	    	return ; 
	    }

	   // Increment launch counter
	   long launch_count = prefs.getLong("launch_count", 0) + 1;
	   editor.putLong("launch_count", launch_count);

	   // Get date of first launch
	   Long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
	   if (date_firstLaunch == 0) {
	     date_firstLaunch = System.currentTimeMillis();
	     editor.putLong("date_firstlaunch", date_firstLaunch);
	 }
	    // Wait at least n days before opening
	    if (launch_count >= LAUNCHES_UNTIL_PROMPT) {
	    	if (System.currentTimeMillis() >= date_firstLaunch +
	    			(DAYS_UNTIL_PROMPT * 24 * 60 * 60 * 1000)) {
	    		rating_popup();
	    	}
	    }
	    editor.commit();
}
/**
 * Inflates the custom rating layout into an AlertDialog. The rating bar reports to
 * onRatingChanged, and the Later button closes both the dialog and the activity.
 */
private void rating_popup(){
	customDialogView = LayoutInflater.from(Main.this).inflate(R.layout.custom_dialog, null);
	AlertDialog.Builder builder =new AlertDialog.Builder(Main.this);
    builder.setTitle(null);
    RatingBar ratingBar =(RatingBar)customDialogView.findViewById(R.id.ratingBar);
    	         
    Button btn_later = (Button) customDialogView.findViewById(R.id.later);
    btn_later.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// "Later" closes the dialog and the activity.
			mAlertDialog.dismiss();
			finish();
		}
	});

    // The activity itself receives the rating and decides between closing and opening the store
    // page.
    ratingBar.setOnRatingBarChangeListener(this);
    //now we set the new layout into AlertDialog
    builder.setView(customDialogView);
    mAlertDialog = builder.create();
    mAlertDialog.show();
	  			   
}
@Override
public void onBackPressed() {
	  // Back works normally only after "rating_status" is "rateok". Until then the press goes to
	  // rating_method, which may show the popup or do nothing.
	  if(PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("rating_status","defaultStringIfNothingFound").equals("rateok")){
		    super.onBackPressed();    
	  }else{
		  rating_method();
	  }
}
@Override
public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
	// "rateok" is stored first, so any later back press exits without prompting again.
	PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit()
    .putString("rating_status", "rateok").commit();
	// A rating below 4 (for example 3.5) shows the low-rating text and finishes the activity after
	// three seconds. A rating of 4 or more opens the store page and finishes at once.
	if(rating<4){
		TextView text_rate = (TextView)customDialogView.findViewById(R.id.mauvaise_note);    	
		text_rate.setVisibility(View.VISIBLE);    
		Handler handler = new Handler();
		Runnable runnable = new Runnable() {
		public void run() {
		finish();
		}
		};
		handler.postAtTime(runnable, System.currentTimeMillis()+3000);
		handler.postDelayed(runnable, 3000);
	}else{    	
			// Opens this package's store page through the market URI scheme.
			Intent market = new Intent(Intent.ACTION_VIEW,Uri.parse("market://details?id=com.obletia.satpointerpro"));
			try {
				startActivity(market);
			} catch (ActivityNotFoundException e) {
				// No app handles market links: the activity still finishes.
			}
			finish();	    	    	
	}	
}
//transitions...
private Animation inFromRightAnimation() {
	 
    // Slides in from one parent width to the right, ending at the resting position, over 500 ms
    // with acceleration.
    Animation inFromRight = new TranslateAnimation(
    Animation.RELATIVE_TO_PARENT,  +1.0f, Animation.RELATIVE_TO_PARENT,  0.0f,
    Animation.RELATIVE_TO_PARENT,  0.0f, Animation.RELATIVE_TO_PARENT,   0.0f
    );
    inFromRight.setDuration(500);
    inFromRight.setInterpolator(new AccelerateInterpolator());
    return inFromRight;
}
private Animation outToRightAnimation() {
    // Slides from the resting position to one parent width to the right, over 500 ms with
    // acceleration.
    Animation outtoRight = new TranslateAnimation(
    Animation.RELATIVE_TO_PARENT,  0.0f,
    Animation.RELATIVE_TO_PARENT,  +1.0f,
    Animation.RELATIVE_TO_PARENT,  0.0f,
    Animation.RELATIVE_TO_PARENT,  0.0f
    );
    outtoRight.setDuration(500);
    outtoRight.setInterpolator(new AccelerateInterpolator());
    return outtoRight;
}
/**
 * The same azimuth math and quadrant mapping as addLoadingLayouts, returned in degrees for the
 * target labels and the "azim_prefs" preference.
 */
private double compute_sat_azimuth(float site_lat,float site_long, float sat_position){
  	 double siteLat = Math.toRadians(site_lat);
      double siteLon = Math.toRadians(site_long);
      double satLon = Math.toRadians(sat_position);
      double c=Math.acos(Math.sin(0)*Math.sin(siteLat) + Math.cos(0)*Math.cos(siteLat)*Math.cos(satLon-siteLon));
      double A=Math.asin((Math.cos(0)*Math.sin(satLon-siteLon))/Math.sin(c));
      double azimuth=Math.toDegrees(A);
      Log.i("eeeeeeeeeeeeee",azimuth+"");
      if ((0)>(siteLat)&&(satLon)>(siteLon)) 
      { 
              //azimuth stays the same
    	  azimuth =azimuth;
      }
      else if ((0)<(siteLat)&&(satLon)<(siteLon)) 
      { 
              //180-azimuth
    	  azimuth =180-azimuth;
      } 
      else if ((0)<(siteLat)&&(satLon)>(siteLon)) 
      { 
              //180-azimuth
    	  azimuth =180-azimuth;
      } 
      else if ((0)>(siteLat)&&(satLon)<(siteLon)) 
      { 
              //360+azimuth
    	  azimuth =360+azimuth;
      }
  	 return azimuth;
}
/**
 * The same elevation formula as the drawing methods, returned in degrees. At latitude 45 over the
 * same longitude, it gives about 38.2.
 */
private double compute_sat_elevation(float site_lat,float site_long, float sat_position){
	 double siteLat = Math.toRadians(site_lat);
     double siteLon = Math.toRadians(site_long);
		double satLon = Math.toRadians(sat_position);
		double varLon = (satLon-siteLon);
		double elev = Math.atan((Math.cos(varLon)*Math.cos(siteLat)-0.1512f)/(Math.sqrt(1-(Math.pow(Math.cos(varLon), 2))*(Math.pow(Math.cos(siteLat), 2)))));
		return Math.toDegrees(elev);
}
/**
 * dp = px / (densityDpi / 160). At 320 dpi, 100 px gives 100 / 2 = 50 dp.
 */
public static float convertPixelsToDp(float px,Context context){
    Resources resources = context.getResources();
    DisplayMetrics metrics = resources.getDisplayMetrics();
    float dp = px / (metrics.densityDpi / 160f);
    return dp;
}
/**
 * Only passes the result to the superclass.
 */
@Override
protected void onActivityResult(
        int requestCode,
        int resultCode,
        Intent data)
{
    super.onActivityResult(requestCode, resultCode, data);
}
/**
 * Shown when both stored GPS coordinates are exactly 0. OK relaunches the app through its launch
 * intent with FLAG_ACTIVITY_CLEAR_TOP.
 */
private void GPSErrorDialog()
{
	new AlertDialog.Builder( this )
    .setMessage( "Location error! the application will now restart, make sure that the GPS is enabled correctly" )
    .setTitle( "Location error" )
    .setIconAttribute( android.R.attr.alertDialogIcon )
    .setCancelable( false )
    .setPositiveButton( android.R.string.ok, new DialogInterface.OnClickListener() {
        public void onClick( DialogInterface dialog, int id ) {
    		Intent i = getBaseContext().getPackageManager()
    			      .getLaunchIntentForPackage( getBaseContext().getPackageName() );
    			    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    			    startActivity(i);
        };
    })
    .create()
    .show();
}
/**
 * Builds a GoogleApiClient. Uses the addApi() method to request the LocationServices API.
 */
protected synchronized void buildGoogleApiClient() {
    Log.i("GoogleApiClient", "Building GoogleApiClient");
    // This activity is registered for both connection callbacks, so onConnected,
    // onConnectionSuspended and onConnectionFailed run here.
    mGoogleApiClient = new GoogleApiClient.Builder(this)
            .addConnectionCallbacks(this)
            .addOnConnectionFailedListener(this)
            .addApi(LocationServices.API)
            .build();
}
/**
 * Sets up the location request with high accuracy priority, an interval of 10 seconds
 * and a fastest interval of 5 seconds. The fastest rate is the fastest rate at which the
 * application will receive location updates, which might be faster than setInterval(long)
 * in some situations (for example, if other applications are triggering location updates).
 */
protected void createLocationRequest() {
    mLocationRequest = new LocationRequest();
    // Sets the desired interval for active location updates. This interval is
    // inexact. You may not receive updates at all (if no location sources are available), or
    // you may receive them slower than requested. You may also receive updates faster than
    // requested if other applications are requesting location at a faster interval.
    mLocationRequest.setInterval(UPDATE_INTERVAL_IN_MILLISECONDS);
    // Sets the fastest rate for active location updates. This interval is exact, and your
    // application will never receive updates faster than this value.
    mLocationRequest.setFastestInterval(FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS);
    // High-accuracy priority is also what the settings check below is built from.
    mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
}
/**
 * Uses a {@link com.google.android.gms.location.LocationSettingsRequest.Builder} to build
 * a {@link com.google.android.gms.location.LocationSettingsRequest} that is used for checking
 * if a device has the needed location settings.
 */
protected void buildLocationSettingsRequest() {
	// setAlwaysShow(true) asks for the settings dialog to be shown whenever a resolution is
	// possible.
	LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
    builder.addLocationRequest(mLocationRequest);
    builder.setAlwaysShow(true);
    mLocationSettingsRequest = builder.build();
}
/**
 * Check if the device's location settings are adequate for the app's needs using the
 * {@link com.google.android.gms.location.SettingsApi#checkLocationSettings(GoogleApiClient,
 * LocationSettingsRequest)} method, with the results provided through a {@code PendingResult}.
 */
protected void checkLocationSettings() {	
	// The result is delivered to onResult in this activity, because it is registered as the
	// callback.
	PendingResult<LocationSettingsResult> result =
            LocationServices.SettingsApi.checkLocationSettings(
                    mGoogleApiClient, mLocationSettingsRequest);	
   result.setResultCallback(this);
}
/**
 * The callback invoked when
 * {@link com.google.android.gms.location.SettingsApi#checkLocationSettings(GoogleApiClient,
 * LocationSettingsRequest)} is called. Examines the
 * {@link com.google.android.gms.location.LocationSettingsResult} object and determines if
 * location settings are adequate. If they are not, displays a dialog that enables the user also:
 * the location requests that it needs.
 *
 * @param locationSettingsResult The result returned in the PendingResult.
 */
@Override
public void onResult(LocationSettingsResult locationSettingsResult) {
    // The status code selects the path: success starts updates, resolution-required shows the
    // system dialog, and unavailable only logs.
    final Status status = locationSettingsResult.getStatus();
    switch (status.getStatusCode()) {
        case LocationSettingsStatusCodes.SUCCESS:
            Log.i("MainActivity", "All location settings are satisfied.");
                 // Exceptions from starting updates are swallowed, so a failure here leaves
                 // location updates off without notice.
                 try{
                	startLocationUpdates();
                }catch (Exception e){}
            break;
        case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
            Log.i("MainActivity", "Location settings are not satisfied. Show the user a dialog toupgrade location settings ");
            try {
                // Show the dialog by calling startResolutionForResult(), and check the result
                // in onActivityResult().
                status.startResolutionForResult(Main.this, REQUEST_CHECK_SETTINGS);
            } catch (IntentSender.SendIntentException e) {
                Log.i("MainActivity", "PendingIntent unable to execute request.");
            }
            break;
        case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
            Log.i("MainActivity", "Location settings are inadequate, and cannot be fixed here. Dialog not created.");
            break;
    }
}
    /**
     * Re-runs the settings check, which starts updates on success.
     */
    public void startUpdatesButtonHandler(View view) {
        checkLocationSettings();
    }
    /**
     * Requests removal of location updates.
     */
    public void stopUpdatesButtonHandler(View view) {
        stopLocationUpdates();
    }
    /**
     * Requests location updates from the FusedLocationApi.
     */
    protected void startLocationUpdates() {
        // The activity is the location listener. mRequestingLocationUpdates becomes true only once
        // the request's result callback fires.
        LocationServices.FusedLocationApi.requestLocationUpdates(
                mGoogleApiClient, mLocationRequest, this).setResultCallback(new ResultCallback<Status>() {
            @Override
            public void onResult(Status status) {
                mRequestingLocationUpdates = true;
            }
        });
    }

    /**
     * Removes location updates from the FusedLocationApi.
     */
    protected void stopLocationUpdates() {
    	try{
        // Exceptions from removal are swallowed. The flag is cleared only in the result callback.
        LocationServices.FusedLocationApi.removeLocationUpdates(
                mGoogleApiClient, this).setResultCallback(new ResultCallback<Status>() {
            @Override
            public void onResult(Status status) {
                mRequestingLocationUpdates = false;
            }  
        });
    	}catch (Exception e){}
    }
    @Override
    public void onConnectionFailed(ConnectionResult result) {
        // Refer to the javadoc for ConnectionResult to see what error codes might be returned in
        // onConnectionFailed.
        Log.i("Connection failed", "Connection failed: ConnectionResult.getErrorCode() = " + result.getErrorCode());
    }
    @Override
    public void onConnected(Bundle connectionHint) {
        Log.i("Connected to GoogleApiClient", "Connected to GoogleApiClient");
        // If no location is known yet, FusedLocationApi.getLastLocation() is used to get it.
        if (mCurrentLocation == null) {
            mCurrentLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
            mLastUpdateTime = DateFormat.getTimeInstance().format(new Date());
        }
    }
    @Override
    public void onConnectionSuspended(int cause) {
        Log.i("Connection suspended", "Connection suspended");
    }
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Saves the same three values that updateValuesFromBundle restores in onCreate.
        savedInstanceState.putBoolean(KEY_REQUESTING_LOCATION_UPDATES, mRequestingLocationUpdates);
        savedInstanceState.putParcelable(KEY_LOCATION, mCurrentLocation);
        savedInstanceState.putString(KEY_LAST_UPDATED_TIME_STRING, mLastUpdateTime);
        super.onSaveInstanceState(savedInstanceState);
    }
    @Override
    public void onLocationChanged(Location location) {
    	// Handles one fix. It stores the coordinates, rebuilds the satellite list source, and
    	// refreshes the labels from GPS or manual coordinates. Outside pro mode it starts the
    	// matching drawing task. It then removes updates, so each resumed session uses one fix.
    	mCurrentLocation = location;
        mLastUpdateTime = DateFormat.getTimeInstance().format(new Date());
        // Same formatter settings as onCreate: English locale, exactly two decimals.
        mNumFmt = NumberFormat.getInstance(Locale.ENGLISH);
		mNumFmt.setMinimumFractionDigits(2);
		mNumFmt.setMaximumFractionDigits(2);
		float newLat = (float)mCurrentLocation.getLatitude();
		float newLong = (float)mCurrentLocation.getLongitude();
		// Stored coordinates are what the drawing tasks and the list click handler read, so they
		// are written before anything else uses them.
		mPrefs.edit().putFloat("newLat",newLat).commit();
		mPrefs.edit().putFloat("newLong",newLong).commit();
		//ordinal..
		if ((mPrefs.getFloat("newLat",0)>=0)||(mPrefs.getFloat("manual_lat",0)>=0))
		latOrdinal="N";
		else
		latOrdinal="S";
		// Absolute values go into the labels and the ordinal carries the sign, so -33.87 shows as
		// "33.87°S".
		newLat=Math.abs(newLat);
		if (newLong>=0)
		longOrdinal="E";
		else
		longOrdinal="W";
		newLong=Math.abs(newLong);
		// SatelliteArrayAdapter reads this static preferences handle, so it is set before
		// SatellitesActivity.satlist() runs.
		SatelliteArrayAdapter.Setting=getSharedPreferences(PREF_FILENAME, MODE_PRIVATE);
		// Old paintings are cleared before the new drawing task adds fresh ones.
		ar.clearARViews();
	SatellitesActivity.satlist(); 
	  	  	if (mPrefs.getBoolean("autogps", true)){	
	  	  	  if (mPrefs.getFloat("newLat",0)>=0){
	  	  		  latOrdinal="N";
	  	          latitude_textview.setText("  Latitude : "+mNumFmt.format(newLat)+SYM_DEGREE+latOrdinal);
	  	      } else {
	  	    	  latOrdinal="S";
	  	    	  latitude_textview.setText("  Latitude : "+mNumFmt.format(newLat)+SYM_DEGREE+latOrdinal);
	  	      }
	  	      if (mPrefs.getFloat("newLong",0)>=0) {
	  	    	  longOrdinal="E";
	  	    	  longitude_textview.setText("  Longitude : "+mNumFmt.format(newLong)+SYM_DEGREE+longOrdinal);
	  	        } else {
	  	       	  longOrdinal="W";
	  	       	  longitude_textview.setText("  Longitude : "+mNumFmt.format(newLong)+SYM_DEGREE+longOrdinal);
	  	      }
					// In pro mode the chosen target stays on screen and the full set is not
					// redrawn.
					if (!mPrefs.getBoolean("mode_pro", false)){
						new DisplaySat_GPS_AUTO().execute();
					}
	  	  	}
	  	  	else {// manual
	  	  		 // Manual values are negated for display when negative, so a manual_lat of -12.5
	  	  		 // shows as "12.50°S".
	  	  		 if (mPrefs.getFloat("manual_lat",0)>=0) {
	  	  	    		latOrdinal="N";
	  	  	         latitude_textview.setText("  Latitude : "+mNumFmt.format(mPrefs.getFloat("manual_lat",0))+SYM_DEGREE+latOrdinal);
	  	  	     } else {
	  	  	   	  	latOrdinal="S";
	  	  	   	  	latitude_textview.setText("  Latitude : "+mNumFmt.format(-mPrefs.getFloat("manual_lat",0))+SYM_DEGREE+latOrdinal);
	  	  	     } 
	  	  	     if (mPrefs.getFloat("manual_long",0)>=0) {
	  	  	   	  	longOrdinal="E";
	  	  	   	  	longitude_textview.setText("  Longitude : "+mNumFmt.format(mPrefs.getFloat("manual_long",0))+SYM_DEGREE+longOrdinal);
	  	  	     } 
	  	  	     else {
	  	  	    	 longOrdinal="W";
	  	  	    	 longitude_textview.setText("  Longitude : "+mNumFmt.format(-mPrefs.getFloat("manual_long",0))+SYM_DEGREE+longOrdinal);
	  	  	     }
					if (!mPrefs.getBoolean("mode_pro", false)){
						new DisplaySat_GPS_MANUAL().execute();
					}
	  	  	 } 
	  	// Updates are removed after the first fix. They restart only through onResult or onResume.
	  	stopLocationUpdates(); 
    }
    
    /**
     * Updates fields based on data stored in the bundle.
     *
     * @param savedInstanceState The activity state saved in the Bundle.
     */
    private void updateValuesFromBundle(Bundle savedInstanceState) {
        // A null bundle on first start leaves the defaults set in onCreate. Each key is read only
        // when present.
        if (savedInstanceState != null) {
            // Update the value of mRequestingLocationUpdates from the Bundle.
            if (savedInstanceState.keySet().contains(KEY_REQUESTING_LOCATION_UPDATES)) {
                mRequestingLocationUpdates = savedInstanceState.getBoolean(
                        KEY_REQUESTING_LOCATION_UPDATES);
            }
            // Update the value of mCurrentLocation from the Bundle.
            if (savedInstanceState.keySet().contains(KEY_LOCATION)) {
                mCurrentLocation = savedInstanceState.getParcelable(KEY_LOCATION);
            }
            // Update the value of mLastUpdateTime from the Bundle.
            if (savedInstanceState.keySet().contains(KEY_LAST_UPDATED_TIME_STRING)) {
                mLastUpdateTime = savedInstanceState.getString(KEY_LAST_UPDATED_TIME_STRING);
            }
        }
    }
	    /**
	     * This task decides the first-run database work and then binds the list. When the stored
	     * versions match and hasRun is false, it inserts every entry of Satellite.satellites once.
	     * When they differ, it runs Update_Database's work itself, so the list is bound only after
	     * the update has inserted the satellites.
	     */
	    private class Database_Creator extends AsyncTask<String, String, Boolean>
	    {
	            @Override
	            protected void onPreExecute(){
	                super.onPreExecute();
	            }

	            @SuppressLint("DefaultLocale")
	            @Override
	            protected Boolean doInBackground(String... args) {
	            	// onCreate writes both versions before this task starts, so the default of 1
	            	// does not decide anything here.
	            	if((mPrefs.getInt("db_newVersion", 1)) == (mPrefs.getInt("db_oldVersion", 1))){//database version unchanged
	            	 runCheck = getSharedPreferences("hasRunBefore", MODE_PRIVATE);
      	    		// hasRun false means a first start: the flag is stored, GPS mode is selected
      	    		// and every bundled satellite is inserted.
      	    		if (!runCheck.getBoolean("hasRun", false)){
      	    			//first start of the app....
      	    			settings.edit().putBoolean("hasRun", true).commit();
      	    			mPrefs.edit().putBoolean("autogps", true).commit();//first time using the app --> gps
      	    			//Inserting Satellites in Database...
                        Log.d("Insert: ", "Inserting ..");
                          // Inserts copies of each entry of the static Satellite.satellites array,
                          // in array order.
                          for (int i=0;i<Satellite.satellites.length;i++){
                          db.addSatellite(new Satellite(Satellite.satellites[i].getPosition(), Satellite.satellites[i].getName(), Satellite.satellites[i].getLongitude()));
                          }
      	    		} else {
      	    		//already installed...
                         SharedPreferences settings = getSharedPreferences("hasRunBefore", MODE_PRIVATE); //open the preferences file
                         SharedPreferences.Editor editor = settings.edit();	
                         editor.putBoolean("hasRun", true).commit();
                         mPrefs.edit().putBoolean("autogps", true).commit();//setting gps as default
                         editor.commit();
      	    		}   		
	            	} else {
	            		//update database
	            		new Update_Database().doInBackground();
	            	}						
	                    return true;
	            }
	            @Override
	            protected void onPostExecute(Boolean response){
	        		// Runs on the UI thread after the insert. Both lists are loaded from the
	        		// database as separate lists, and a new adapter is bound to arraylist_result,
	        		// which the search filter then refills in place.
	        		arraylist_result.clear();
	        		arraylist.clear();
            		arraylist_result= db.getAllSatellites();
	        		arraylist = db.getAllSatellites();
            		Listview_Pro_Adapter = new ArrayAdapter<Satellite>(Main.this, R.layout.listview_pro,android.R.id.text1,arraylist_result);   			
	            	Listview_pro.setAdapter(Listview_Pro_Adapter);
	            }
	    }
	    /**
	     * Draws all checked satellites from the stored GPS coordinates. Afterwards it shows the
	     * error dialog or continues to the orbit arc.
	     */
	    private class DisplaySat_GPS_AUTO extends AsyncTask<String, String, Boolean>
	    {
	            @Override
	            protected void onPreExecute(){
	                super.onPreExecute();
	                // Clearing on the UI thread before the background work starts means that only
	                // paintings from this run remain.
	                ar.clearARViews();
	                ar.postInvalidate();
	            }
	            @SuppressLint("DefaultLocale")
	            @Override
	            protected Boolean doInBackground(String... args) {
	            	addLoadingLayouts(mPrefs.getFloat("newLat",0), mPrefs.getFloat("newLong",0));
	                    return true;
	            }
	            @Override
	            protected void onPostExecute(Boolean response){
	            	 // Both stored coordinates being exactly 0 is treated as no fix: the error
	            	 // dialog is shown and the orbit step is skipped.
	            	 if ((mPrefs.getFloat("newLat",0)==0) && (mPrefs.getFloat("newLong",0)==0)){
	            		 GPSErrorDialog();
	            	 }
	            	 else
	            		 new Display_Orbit().execute();
	            }
	    }
	    /**
	     * Draws all checked satellites from the manual coordinates and then always continues to
	     * the orbit arc, with no zero-coordinate check.
	     */
	    private class DisplaySat_GPS_MANUAL extends AsyncTask<String, String, Boolean>
	    {
	            @Override
	            protected void onPreExecute(){
	                super.onPreExecute();
	            }
	            @SuppressLint("DefaultLocale")
	            @Override
	            protected Boolean doInBackground(String... args) {
	            addLoadingLayouts(mPrefs.getFloat("manual_lat",0), mPrefs.getFloat("manual_long",0));
	                    return true;
	            }
	            @Override
	            protected void onPostExecute(Boolean response){
	            	 new Display_Orbit().execute();
	            } 
	    }
	    	/**
	    	 * Final step of the display chain. It draws the orbit arc when "orbit_check" is set
	    	 * (true by default), using the GPS or manual coordinates, then hides the spinner.
	    	 */
	    	private class Display_Orbit extends AsyncTask<String, String, Boolean>
		    {
		            @Override
		            protected void onPreExecute(){
		                super.onPreExecute();
		            }
		            @SuppressLint("DefaultLocale")
		            @Override
		            protected Boolean doInBackground(String... args) {
		            	if(mPrefs.getBoolean("orbit_check", true)){
		            		if (mPrefs.getBoolean("autogps", true)){
		            			addLineLayouts(mPrefs.getFloat("newLat",0), mPrefs.getFloat("newLong",0));
		            		} else
		                    	addLineLayouts(mPrefs.getFloat("manual_lat",0), mPrefs.getFloat("manual_long",0));
		                 }
		                    return true;
		            }
		            @Override
		            protected void onPostExecute(Boolean response){
		            	// Hiding the spinner here marks the end of the whole drawing sequence.
		            	progressbar.setVisibility(View.GONE);	     
		            } 
		    }
	    /**
	     * Calls the helper's onUpgrade with the two stored versions, re-inserts every bundled
	     * satellite, and then records verCode as the old version.
	     */
	    private class Update_Database extends AsyncTask<String, String, Boolean>
	    {
	            @Override
	            protected void onPreExecute(){
	                super.onPreExecute();
	            }
	            @SuppressLint("DefaultLocale")
	            @Override
				protected Boolean doInBackground(String... args) {
					SQLiteDatabase db_version_update = db.getWritableDatabase();
					db.onUpgrade(db_version_update, mPrefs.getInt("db_oldVersion", 1), mPrefs.getInt("db_newVersion", 1));
				                Log.d("Insert: ", "Inserting ..");
                        for (int i=0;i<Satellite.satellites.length;i++){
				                    db.addSatellite(new Satellite(Satellite.satellites[i].getPosition(),
                                            Satellite.satellites[i].getName(), Satellite.satellites[i].getLongitude()));
               }
				                // Once old and new versions match, the next Database_Creator run
				                // takes the equal-version path.
				                mPrefs.edit().putInt("db_oldVersion",verCode).commit();
				
				                return true;
				            }

	            @Override
	            protected void onPostExecute(Boolean response){
            	// Only logs completion; the list is bound by Database_Creator.
            	Log.i("Update_Database","Update_Database");
	            }
	    }
	}
