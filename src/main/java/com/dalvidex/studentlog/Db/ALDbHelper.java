/*
 * Stores activity log records in a local SQLite table and converts between its rows and
 * ALMainModel objects. The constructor opens the database at once, so onCreate builds the table on
 * first install, and raising DATABASE_VERSION runs onUpgrade, which drops the table and recreates
 * it empty. saveActivity inserts one row per call, and updateActivity rewrites every row whose
 * ACTIVITY_ID matches the model. The two single-row lookups return the first row matching a visit
 * date or an employee code, and getAllPostedActivities returns every row with the newest ID first.
 * Each reader copies the same column set and skips ID and APP_VERSION.
 */
package com.dalvidex.studentlog.Db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dalvidex.studentlog.models.ALMainModel;

import java.util.ArrayList;

public class ALDbHelper extends SQLiteOpenHelper {

    /**
     * The file name and version are passed to SQLiteOpenHelper. Raising the version from 1 runs
     * onUpgrade, which discards every stored row.
     */
    private static final String DATABASE_NAME = "activity_log_sqlite.db";
    private static final int DATABASE_VERSION = 1;
    /**
     * The CREATE statement below spells out this table name and the column names as literals. A
     * rename here must be repeated there, or queries will point at a table or column that does not
     * exist.
     */
    private static final String TBL_ACTIVITY_LOG_DMEA = "TBL_ACTIVITY_LOG_DMEA";
    //Column Names

    public static final String CL_ID = "ID";
    /**
     * These names serve as ContentValues keys and as getColumnIndex lookups. They must equal the
     * names in CREATE_TABLE_ACTIVITY_LOG_DMEA, because getColumnIndex returns -1 for an unknown
     * name.
     */
    public static final String CL_EMPLOYEE_CODE = "EMPLOYEE_CODE";
    public static final String CL_EMPLOYEE_NAME = "EMPLOYEE_NAME";
    public static final String CL_VISIT_DATE = "VISIT_DATE";
    public static final String CL_ACTIVITY_STATUS = "ACTIVITY_STATUS";
    public static final String CL_NATURE_OF_ACTIVITY = "NATURE_OF_ACTIVITY";
    public static final String CL_DISTRICT = "DISTRICT";
    public static final String CL_TEHSIL = "TEHSIL";
    public static final String CL_ACTIVITY_ID = "ACTIVITY_ID";
    public static final String CL_SCHOOL_CODE = "SCHOOL_CODE";
    public static final String CL_SCHOOL_NAME = "SCHOOL_NAME";
    public static final String CL_ACTIVITY_DETAILS = "ACTIVITY_DETAILS";
    public static final String CL_NATURE_OF_VISIT = "NATURE_OF_VISIT";
    public static final String CL_REMARKS = "REMARKS";
    public static final String CL_STATUS = "STATUS";
    public static final String CL_EMPLOYEE_LAT = "EMPLOYEE_LAT";
    public static final String CL_EMPLOYEE_LONG = "EMPLOYEE_LONG";
    public static final String CL_DISTANCE_COVERED = "DISTANCE_COVERED";
    public static final String CL_APP_VERSION = "APP_VERSION";


    /**
     * ID is the only typed key. Every other column, including latitude, longitude and distance, is
     * declared TEXT, so the values go in and come out as strings.
     */
    public static final String CREATE_TABLE_ACTIVITY_LOG_DMEA="CREATE TABLE TBL_ACTIVITY_LOG_DMEA(" +
            "ID INTEGER PRIMARY KEY AUTOINCREMENT," +
            "ACTIVITY_ID TEXT," +
            "EMPLOYEE_NAME TEXT," +
            "EMPLOYEE_CODE TEXT," +
            "EMPLOYEE_LAT TEXT," +
            "EMPLOYEE_LONG TEXT," +
            "ACTIVITY_STATUS TEXT," +
            "NATURE_OF_ACTIVITY TEXT," +
            "VISIT_DATE TEXT," +
            "DISTRICT TEXT," +
            "TEHSIL TEXT," +
            "SCHOOL_CODE TEXT," +
            "SCHOOL_NAME TEXT," +
            "ACTIVITY_DETAILS TEXT," +
            "NATURE_OF_VISIT TEXT," +
            "DISTANCE_COVERED TEXT," +
            "APP_VERSION TEXT," +
            "STATUS TEXT," +
            "REMARKS TEXT)";

    /**
     * Set once in the constructor. The methods below declare a local db that hides this field and
     * ask the helper again, and the helper hands back its already-open database.
     */
    SQLiteDatabase db;


    /**
     * Replaced with a new list on each getAllPostedActivities call. A list returned earlier is
     * therefore not changed by a later call.
     */
    ArrayList<ALMainModel> allPostedActivities;

    /**
     * Calling getWritableDatabase here opens the file at construction time. That runs onCreate or
     * onUpgrade before any query instead of at the first query.
     */
    public ALDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        db = this.getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file does not exist yet, creating the single table.
        db.execSQL(CREATE_TABLE_ACTIVITY_LOG_DMEA);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The table is dropped before it is rebuilt, so no data is migrated from oldVersion to
        // newVersion.
        db.execSQL("DROP TABLE IF EXISTS " + TBL_ACTIVITY_LOG_DMEA);

        // Create tables again
        onCreate(db);
    }


    /**
     * Returns the first row whose VISIT_DATE equals date exactly, compared as text. Without ORDER
     * BY, the chosen row is unspecified when several rows share a date. If nothing matches, the
     * caller gets a new ALMainModel on which no setter was called.
     */
    public ALMainModel ifNotExistCheck(String date)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        String query = "Select * FROM "+ TBL_ACTIVITY_LOG_DMEA + " WHERE "+
                CL_VISIT_DATE +" = ? ";
        // The date is bound as a parameter rather than concatenated into the SQL. The argument
        // resolves to String.valueOf(Object), so a null date binds the literal text "null" and
        // matches only a stored "null".
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(date)});
        ALMainModel result = new ALMainModel();
        // moveToFirst returns false on an empty cursor, so the copy below is skipped and the blank
        // model is returned.
        if(cursor.moveToFirst())
        {

            // Columns are looked up by name, so the column order of SELECT * does not affect which
            // value lands in which setter.
            result.setACTIVITY_ID(cursor.getString(cursor.getColumnIndex(CL_ACTIVITY_ID)));
            result.setMEANAME(cursor.getString(cursor.getColumnIndex(CL_EMPLOYEE_NAME)));
            result.setEMPCODE(cursor.getString(cursor.getColumnIndex(CL_EMPLOYEE_CODE)));
            result.setSCHOOLNAME(cursor.getString(cursor.getColumnIndex(CL_SCHOOL_NAME)));
            result.setLATTITUDE(cursor.getString(cursor.getColumnIndex(CL_EMPLOYEE_LAT)));
            result.setLONGITUDE(cursor.getString(cursor.getColumnIndex(CL_EMPLOYEE_LONG)));
            result.setACTIVITYSTATUS(cursor.getString(cursor.getColumnIndex(CL_ACTIVITY_STATUS)));
            result.setNATUREOFACTIVITYPERFORMED(cursor.getString(cursor.getColumnIndex(CL_NATURE_OF_ACTIVITY)));
            result.setDATEOFACTIVITYPERFORMED(cursor.getString(cursor.getColumnIndex(CL_VISIT_DATE)));
            result.setNATUREOFVISIT(cursor.getString(cursor.getColumnIndex(CL_NATURE_OF_VISIT)));
            result.setDISTANCECOVEREDFROMRESIDENCE(cursor.getString(cursor.getColumnIndex(CL_DISTANCE_COVERED)));
            result.setDISTRICTOFACTIVITY(cursor.getString(cursor.getColumnIndex(CL_DISTRICT)));
            result.setTEHSILOFACTIVITY(cursor.getString(cursor.getColumnIndex(CL_TEHSIL)));
            result.setSCHOOLCODE(cursor.getString(cursor.getColumnIndex(CL_SCHOOL_CODE)));
            result.setACTIVITYDETAILS(cursor.getString(cursor.getColumnIndex(CL_ACTIVITY_DETAILS)));
            result.setSTATUS(cursor.getString(cursor.getColumnIndex(CL_STATUS)));
            result.setREMARKS(cursor.getString(cursor.getColumnIndex(CL_REMARKS)));
        }
        // The cursor is closed before returning because the model holds copied strings and no
        // longer needs the cursor.
        cursor.close();
        return result;
    }


    /**
     * Inserts a new row on every call. ACTIVITY_ID has no UNIQUE constraint, so saving the same
     * model twice stores two rows. APP_VERSION is not put, so that column stays NULL until
     * updateActivity writes it.
     */
    public void saveActivity(ALMainModel model)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues initialValues = new ContentValues();
        initialValues.put(CL_ACTIVITY_ID, model.getACTIVITY_ID());
        initialValues.put(CL_EMPLOYEE_NAME, model.getMEANAME());
        initialValues.put(CL_EMPLOYEE_CODE, model.getEMPCODE());
        initialValues.put(CL_EMPLOYEE_LAT, model.getLATTITUDE());
        initialValues.put(CL_EMPLOYEE_LONG, model.getLONGITUDE());
        initialValues.put(CL_ACTIVITY_STATUS, model.getACTIVITYSTATUS());
        initialValues.put(CL_NATURE_OF_ACTIVITY, model.getNATUREOFACTIVITYPERFORMED());
        initialValues.put(CL_DISTRICT, model.getDISTRICTOFACTIVITY());
        initialValues.put(CL_TEHSIL, model.getTEHSILOFACTIVITY());
        initialValues.put(CL_VISIT_DATE, model.getDATEOFACTIVITYPERFORMED());
        initialValues.put(CL_SCHOOL_CODE, model.getSCHOOLCODE());
        initialValues.put(CL_SCHOOL_NAME, model.getSCHOOLNAME());
        initialValues.put(CL_ACTIVITY_DETAILS, model.getACTIVITYDETAILS());
        initialValues.put(CL_REMARKS, model.getREMARKS());
        initialValues.put(CL_NATURE_OF_VISIT, model.getNATUREOFVISIT());
        initialValues.put(CL_STATUS, model.getSTATUS());
        initialValues.put(CL_DISTANCE_COVERED, model.getDISTANCECOVEREDFROMRESIDENCE());
        // insert returns the new row ID, or -1 on failure. The result is discarded, so the caller
        // is not told whether the row was stored.
        db.insert(TBL_ACTIVITY_LOG_DMEA, null, initialValues);
    }

    /**
     * Same copy as ifNotExistCheck, but it matches EMPLOYEE_CODE. When one employee has several
     * rows, only the first row returned by SQLite is used.
     */
    public ALMainModel getActivityLogModel(String mCode)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        String query = "Select * FROM "+ TBL_ACTIVITY_LOG_DMEA + " WHERE " +
                CL_EMPLOYEE_CODE + " = ? ";

        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(mCode)});
        ALMainModel result = new ALMainModel();
        if(cursor.moveToFirst()) {
            result.setACTIVITY_ID(cursor.getString(cursor.getColumnIndex(CL_ACTIVITY_ID)));
            result.setMEANAME(cursor.getString(cursor.getColumnIndex(CL_EMPLOYEE_NAME)));
            result.setEMPCODE(cursor.getString(cursor.getColumnIndex(CL_EMPLOYEE_CODE)));
            result.setSCHOOLNAME(cursor.getString(cursor.getColumnIndex(CL_SCHOOL_NAME)));
            result.setLATTITUDE(cursor.getString(cursor.getColumnIndex(CL_EMPLOYEE_LAT)));
            result.setLONGITUDE(cursor.getString(cursor.getColumnIndex(CL_EMPLOYEE_LONG)));
            result.setACTIVITYSTATUS(cursor.getString(cursor.getColumnIndex(CL_ACTIVITY_STATUS)));
            result.setNATUREOFACTIVITYPERFORMED(cursor.getString(cursor.getColumnIndex(CL_NATURE_OF_ACTIVITY)));
            result.setDATEOFACTIVITYPERFORMED(cursor.getString(cursor.getColumnIndex(CL_VISIT_DATE)));
            result.setNATUREOFVISIT(cursor.getString(cursor.getColumnIndex(CL_NATURE_OF_VISIT)));
            result.setDISTANCECOVEREDFROMRESIDENCE(cursor.getString(cursor.getColumnIndex(CL_DISTANCE_COVERED)));
            result.setDISTRICTOFACTIVITY(cursor.getString(cursor.getColumnIndex(CL_DISTRICT)));
            result.setTEHSILOFACTIVITY(cursor.getString(cursor.getColumnIndex(CL_TEHSIL)));
            result.setSCHOOLCODE(cursor.getString(cursor.getColumnIndex(CL_SCHOOL_CODE)));
            result.setACTIVITYDETAILS(cursor.getString(cursor.getColumnIndex(CL_ACTIVITY_DETAILS)));
            result.setSTATUS(cursor.getString(cursor.getColumnIndex(CL_STATUS)));
            result.setREMARKS(cursor.getString(cursor.getColumnIndex(CL_REMARKS)));
        }
        cursor.close();
        return result;
    }

    /**
     * Builds one model per row, newest first by ID. For example, rows with IDs 1, 2 and 3 come
     * back in the order 3, 2, 1. An empty table gives an empty list.
     */
    public ArrayList<ALMainModel> getAllPostedActivities()
    {
        allPostedActivities = new ArrayList<ALMainModel>();
        SQLiteDatabase db = this.getReadableDatabase();
        String query ="SELECT  * FROM " + TBL_ACTIVITY_LOG_DMEA
                + " order by ID desc";
        Cursor cursor = db.rawQuery(query, null);

        // The do/while reads the row moveToFirst already positioned on before advancing, so the
        // first row is not skipped.
        if (cursor.moveToFirst()) {
            do {
                ALMainModel result = new ALMainModel();
                result.setACTIVITY_ID(cursor.getString(cursor.getColumnIndex(CL_ACTIVITY_ID)));
                result.setMEANAME(cursor.getString(cursor.getColumnIndex(CL_EMPLOYEE_NAME)));
                result.setEMPCODE(cursor.getString(cursor.getColumnIndex(CL_EMPLOYEE_CODE)));
                result.setSCHOOLNAME(cursor.getString(cursor.getColumnIndex(CL_SCHOOL_NAME)));
                result.setLATTITUDE(cursor.getString(cursor.getColumnIndex(CL_EMPLOYEE_LAT)));
                result.setLONGITUDE(cursor.getString(cursor.getColumnIndex(CL_EMPLOYEE_LONG)));
                result.setACTIVITYSTATUS(cursor.getString(cursor.getColumnIndex(CL_ACTIVITY_STATUS)));
                result.setNATUREOFACTIVITYPERFORMED(cursor.getString(cursor.getColumnIndex(CL_NATURE_OF_ACTIVITY)));
                result.setDATEOFACTIVITYPERFORMED(cursor.getString(cursor.getColumnIndex(CL_VISIT_DATE)));
                result.setNATUREOFVISIT(cursor.getString(cursor.getColumnIndex(CL_NATURE_OF_VISIT)));
                result.setDISTANCECOVEREDFROMRESIDENCE(cursor.getString(cursor.getColumnIndex(CL_DISTANCE_COVERED)));
                result.setDISTRICTOFACTIVITY(cursor.getString(cursor.getColumnIndex(CL_DISTRICT)));
                result.setTEHSILOFACTIVITY(cursor.getString(cursor.getColumnIndex(CL_TEHSIL)));
                result.setSCHOOLCODE(cursor.getString(cursor.getColumnIndex(CL_SCHOOL_CODE)));
                result.setACTIVITYDETAILS(cursor.getString(cursor.getColumnIndex(CL_ACTIVITY_DETAILS)));
                result.setSTATUS(cursor.getString(cursor.getColumnIndex(CL_STATUS)));
                result.setREMARKS(cursor.getString(cursor.getColumnIndex(CL_REMARKS)));

                // Each row gets its own ALMainModel created inside the loop, so the list entries
                // do not share one object.
                allPostedActivities.add(result);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return allPostedActivities;
    }

    /**
     * Rewrites every column, APP_VERSION included, in all rows whose ACTIVITY_ID equals the
     * model's. If no row matches, nothing changes and no row is inserted. Because ACTIVITY_ID is
     * not unique, duplicates from saveActivity are all overwritten together.
     */
    public void updateActivity( ALMainModel model)
    {
        SQLiteDatabase db = this.getReadableDatabase();
        ContentValues values = new ContentValues();
        values.put(CL_ACTIVITY_ID, model.getACTIVITY_ID());
        values.put(CL_EMPLOYEE_NAME, model.getMEANAME());
        values.put(CL_EMPLOYEE_CODE, model.getEMPCODE());
        values.put(CL_EMPLOYEE_LAT, model.getLATTITUDE());
        values.put(CL_EMPLOYEE_LONG, model.getLONGITUDE());
        values.put(CL_ACTIVITY_STATUS, model.getACTIVITYSTATUS());
        values.put(CL_NATURE_OF_ACTIVITY, model.getNATUREOFACTIVITYPERFORMED());
        values.put(CL_DISTRICT, model.getDISTRICTOFACTIVITY());
        values.put(CL_TEHSIL, model.getTEHSILOFACTIVITY());
        values.put(CL_VISIT_DATE, model.getDATEOFACTIVITYPERFORMED());
        values.put(CL_SCHOOL_CODE, model.getSCHOOLCODE());
        values.put(CL_SCHOOL_NAME, model.getSCHOOLNAME());
        values.put(CL_ACTIVITY_DETAILS, model.getACTIVITYDETAILS());
        values.put(CL_REMARKS, model.getREMARKS());
        values.put(CL_NATURE_OF_VISIT, model.getNATUREOFVISIT());
        values.put(CL_STATUS, model.getSTATUS());
        values.put(CL_DISTANCE_COVERED, model.getDISTANCECOVEREDFROMRESIDENCE());
        // This is the only place APP_VERSION is written. None of the read methods copies it back
        // into a model.
        values.put(CL_APP_VERSION, model.getAPPVERSION());
        // ACTIVITY_ID is taken from the same model, so the match key is written back unchanged to
        // the rows it selects. The affected row count that update returns is ignored.
        db.update(TBL_ACTIVITY_LOG_DMEA, values, CL_ACTIVITY_ID + " = ?",
                new String[]{model.getACTIVITY_ID()});
    }
}
