package com.obletia.satpointerpro.main;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHandler extends SQLiteOpenHelper {
 
    // All Static variables
    // Database Version
    private static final int DATABASE_VERSION = 1;
 
    // Database Name
    private static final String DATABASE_NAME = "SatellitesManager";
 
    // Satellites table name
    private static final String TABLE_SATELLITES = "Satellites";
 
    // Satellites Table Columns names; the frequency column holds the orbital longitude
    private static final String KEY_POSITION = "position";
    private static final String KEY_NAME = "name";
    private static final String KEY_FREQUENCY = "frequency";
 
    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }
 
    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) {
        // The position column is the primary key; name and frequency are both stored as TEXT.
        String CREATE_SATELLITES_TABLE = "CREATE TABLE " + TABLE_SATELLITES + "("
                + KEY_POSITION + " INTEGER PRIMARY KEY," + KEY_NAME + " TEXT,"
                + KEY_FREQUENCY + " TEXT)";
        db.execSQL(CREATE_SATELLITES_TABLE);
    }
 
    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_SATELLITES);
 
        // Create tables again
        onCreate(db);
    }
 
    /**
     * All CRUD(Create, Read, Update, Delete) Operations
     */
 
    // Adding new Satellite
    void addSatellite(Satellite satellite) {
        SQLiteDatabase db = this.getWritableDatabase();
 
        ContentValues values = new ContentValues();
        values.put(KEY_NAME, satellite.getName()); // Satellite Name
        values.put(KEY_FREQUENCY, satellite.getLongitude()); // Satellite longitude
 
        // Inserting Row
        db.insert(TABLE_SATELLITES, null, values);
    }
 
    // Getting one Satellite
    Satellite getSatellite(int id) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;
        try {

	        cursor = db.query(TABLE_SATELLITES, new String[] {KEY_POSITION, KEY_NAME,
	                KEY_FREQUENCY }, KEY_POSITION + "=?",
	                new String[] { String.valueOf(id) }, null, null, null, null);
	        if (cursor != null)
	            cursor.moveToFirst();
	 
	        // Column 2 is parsed as a float; a stored longitude that is not numeric throws
	        // NumberFormatException, and an id with no row makes the cursor reads fail.
	        Satellite satellite = new Satellite(Integer.parseInt(cursor.getString(0)),
	                cursor.getString(1), Float.parseFloat(cursor.getString(2)));
	        // return Satellite

	        return satellite;
        }
	    finally
	    {
	           // The cursor is closed even when parsing throws.
	           cursor.close();
	    }        
    }
 
    // Getting All Satellites
    public List<Satellite> getAllSatellites() {
        List<Satellite> satelliteList = new ArrayList<Satellite>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_SATELLITES;
 
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
 
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                Satellite satellite = new Satellite();
                // Columns are read by index, which relies on SELECT * returning position, name,
                // frequency in table order.
                satellite.setPosition(Integer.parseInt(cursor.getString(0)));
                satellite.setName(cursor.getString(1));
                satellite.setLongitude(Float.parseFloat(cursor.getString(2)));
                // Adding Satellite to list
                satelliteList.add(satellite);
            } while (cursor.moveToNext());
        }
        cursor.close();
 
        // return Satellite list
        return satelliteList;
    }
 
    
    // Updating single Satellite
    public int updateSatellite(Satellite satellite) {
        SQLiteDatabase db = this.getWritableDatabase();
 
        ContentValues values = new ContentValues();
        values.put(KEY_NAME, satellite.getName());
        values.put(KEY_FREQUENCY, satellite.getLongitude());
 
        // updating row
        return db.update(TABLE_SATELLITES, values, KEY_POSITION + " = ?",
                new String[] { String.valueOf(satellite.getPosition()) });
    }
 
    // Deleting single Satellite
    public void deleteSatellite(Satellite satellite) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_SATELLITES, KEY_POSITION + " = ?",
                new String[] { String.valueOf(satellite.getPosition()) });
        // Deleting closes the shared database handle; later calls reopen it through
        // getWritableDatabase.
        db.close();
    }
 
 
    // Getting Satellites Count
    public int getSatellitesCount() {
        // The count is taken by loading every row rather than with COUNT.
        String countQuery = "SELECT  * FROM " + TABLE_SATELLITES;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;
        try {
        cursor = db.rawQuery(countQuery, null);
        if (cursor != null)
            cursor.moveToFirst();
        }
        finally {
            cursor.close();
        }
        // return count
        return cursor.getCount();
    }
 
}
