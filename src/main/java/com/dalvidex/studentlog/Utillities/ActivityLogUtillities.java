/*
 * Static helpers for the activity-log screens. They read the device identifier when phone-state
 * permission is granted, test network state, map a district name to its tehsil string-array
 * resource, turn a 0-based month number into an English name, and store booleans and strings in
 * the calling activity's private preferences. getBaseUrl ties several of these together: it reads
 * the server address saved under KEY_IP_ADDRESS through getStringFromSharedPref, checks it with
 * isIPValid, and adds a scheme when needed. The preferences belong to the Activity passed in, so a
 * value is found again only when read through the same activity class that saved it.
 */
package com.dalvidex.studentlog.Utillities;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.util.Patterns;

import com.dalvidex.studentlog.Constants.ActivityLogConstants;
import com.dalvidex.studentlog.R;

public class ActivityLogUtillities {
    public static String getDeviceIMEI(Context context) {
        String deviceUniqueIdentifier = "";
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Returns the empty string when there is no telephony service or READ_PHONE_STATE is not
        // granted. No permission is requested here, so a caller that needs the ID must ask for it
        // first.
        if (null != tm) {
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                return deviceUniqueIdentifier;
            }
            deviceUniqueIdentifier = tm.getDeviceId();
        }
        return deviceUniqueIdentifier;
    }

    /**
     * Only null and the zero-length string count as empty; a string holding only spaces returns
     * false.
     */
    public static boolean isStringEmptyOrNull(String str) {
        return null == str || "".equalsIgnoreCase(str);
    }

    /**
     * Normalizes the name before matching: it is upper-cased, then each space and each dot becomes
     * an underscore, so "Rahim Yar Khan" becomes "RAHIM_YAR_KHAN" and selects
     * R.array.RAHIM_YAR_KHAN. A null name throws from toUpperCase.
     */
    public static int getTehsilListId(String selectedDistrict) {
        String mTempCityKey = selectedDistrict.toUpperCase().replace(" ", "_").replace(".", "_");

        // A name that matches none of the branches below keeps this default, so an unknown
        // district yields the ATTOCK list rather than an error.
        int yourListId = R.array.ATTOCK;
        if ("ATTOCK".equalsIgnoreCase(mTempCityKey))
            yourListId = R.array.ATTOCK;
        else if ("BAHAWALNAGAR".equalsIgnoreCase(mTempCityKey))
            yourListId = R.array.BAHAWALNAGAR;
        else if ("BAHAWALPUR".equalsIgnoreCase(mTempCityKey))
            yourListId = R.array.BAHAWALPUR;
        else if ("BHAKKAR".equalsIgnoreCase(mTempCityKey))
            yourListId = R.array.BHAKKAR;
        else if ("CHAKWAL".equalsIgnoreCase(mTempCityKey))
            yourListId = R.array.CHAKWAL;
        else if ("CHINIOT".equalsIgnoreCase(mTempCityKey))
            yourListId = R.array.CHINIOT;
        else if ("D_G_KHAN".equalsIgnoreCase(mTempCityKey))
            yourListId = R.array.D_G_KHAN;
        else if ("GUJRAT".equalsIgnoreCase(mTempCityKey))
            yourListId = R.array.GUJRAT;
        else if ("JHANG".equalsIgnoreCase(mTempCityKey))
            yourListId = R.array.JHANG;
        else if ("JHELUM".equalsIgnoreCase(mTempCityKey))
            yourListId = R.array.JHELUM;
        else if ("KHUSHAB".equalsIgnoreCase(mTempCityKey))
            yourListId = R.array.KHUSHAB;
        else if ("LAHORE".equalsIgnoreCase(mTempCityKey))
            yourListId = R.array.LAHORE;
        else if ("LAYYAH".equalsIgnoreCase(mTempCityKey))
            yourListId = R.array.LAYYAH;
        else if ("LODHRAN".equalsIgnoreCase(mTempCityKey))
            yourListId = R.array.LODHRAN;
        else if ("MANDI_BAHAUDIN".equalsIgnoreCase(mTempCityKey))
            yourListId = R.array.MANDI_BAHAUDIN;
        else if ("MIANWALI".equalsIgnoreCase(mTempCityKey))
            yourListId = R.array.MIANWALI;
        else if ("MULTAN".equalsIgnoreCase(mTempCityKey))
            yourListId = R.array.MULTAN;
        else if ("MUZAFFARGARH".equalsIgnoreCase(mTempCityKey))
            yourListId = R.array.MUZAFFARGARH;
        else if ("NANKANA_SAHIB".equalsIgnoreCase(mTempCityKey))
            yourListId = R.array.NANKANA_SAHIB;
        else if ("NAROWAL".equalsIgnoreCase(mTempCityKey))
            yourListId = R.array.NAROWAL;
        else if ("OKARA".equalsIgnoreCase(mTempCityKey))
            yourListId = R.array.OKARA;
        else if ("PAKPATTAN".equalsIgnoreCase(mTempCityKey))
            yourListId = R.array.PAKPATTAN;
        else if ("RAHIM_YAR_KHAN".equalsIgnoreCase(mTempCityKey))
            yourListId = R.array.RAHIM_YAR_KHAN;
        else if ("RAJAN_PUR".equalsIgnoreCase(mTempCityKey))
            yourListId = R.array.RAJAN_PUR;
        else if ("RAWALPINDI".equalsIgnoreCase(mTempCityKey))
            yourListId = R.array.RAWALPINDI;
        else if ("SARGODHA".equalsIgnoreCase(mTempCityKey))
            yourListId = R.array.SARGODHA;
        else if ("SHEIKHUPURA".equalsIgnoreCase(mTempCityKey))
            yourListId = R.array.SHEIKHUPURA;
        else if ("SIALKOT".equalsIgnoreCase(mTempCityKey))
            yourListId = R.array.SIALKOT;
        else if ("VEHARI".equalsIgnoreCase(mTempCityKey))
            yourListId = R.array.VEHARI;
        else if ("KHANEWAL".equalsIgnoreCase(mTempCityKey))
            yourListId = R.array.KHANEWAL;
        else if ("SAHIWAL".equalsIgnoreCase(mTempCityKey))
            yourListId = R.array.SAHIWAL;
        else if ("GUJRANWALA".equalsIgnoreCase(mTempCityKey))
            yourListId = R.array.GUJRANWALA;
        else if ("KASUR".equalsIgnoreCase(mTempCityKey))
            yourListId = R.array.KASUR;
        else if ("TOBA_TEK_SINGH".equalsIgnoreCase(mTempCityKey))
            yourListId = R.array.TOBA_TEK_SINGH;
        else if ("FAISALABAD".equalsIgnoreCase(mTempCityKey))
            yourListId = R.array.FAISALABAD;
        else if ("HAFIZABAD".equalsIgnoreCase(mTempCityKey))
            yourListId = R.array.HAFIZABAD;
        return yourListId;
    }

    /**
     * Writes into the per-activity preference file that Activity.getPreferences returns, so only
     * reads made through the same activity class see the value. commit writes synchronously on the
     * calling thread, and its success flag is dropped.
     */
    public static void saveBooleaninSharedPref(Activity context, String key, boolean value) {
        SharedPreferences pref = context.getPreferences(Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * Returns defaultVal when the key was never saved in this activity's preferences.
     */
    public static boolean getBooleanFromSharedPref(Activity context, String key, boolean defaultVal) {
        SharedPreferences pref = context.getPreferences(Context.MODE_PRIVATE);
        return pref.getBoolean(key, defaultVal);
    }

    /**
     * Uses the same store and commit behaviour as saveBooleaninSharedPref; under SharedPreferences
     * rules, putting a null value removes the key.
     */
    public static void saveStringInSharedPref(Activity context, String key, String value) {
        SharedPreferences pref = context.getPreferences(Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static String getStringFromSharedPref(Activity context, String key, String defaultVal) {
        SharedPreferences pref = context.getPreferences(Context.MODE_PRIVATE);
        return pref.getString(key, defaultVal);
    }

    /**
     * CONNECTING counts as available as well as CONNECTED, so true can come back before traffic
     * can flow; no active network gives false.
     */
    public static boolean isNetworkConnectionAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork == null) {
            return false;
        }
        NetworkInfo.State network = activeNetwork.getState();
        return network == NetworkInfo.State.CONNECTED || network == NetworkInfo.State.CONNECTING;
    }

    /**
     * Accepts a bare IP address or anything the platform web-URL pattern accepts, so host names
     * pass with or without a scheme. A null argument throws from matcher, which getBaseUrl avoids
     * by testing for null first.
     */
    public static boolean isIPValid(String ip) {
        return (Patterns.IP_ADDRESS.matcher(ip).matches() || Patterns.WEB_URL.matcher(ip).matches());
    }

    public static String getBaseUrl(Activity context) {
        String ip = ActivityLogUtillities.getStringFromSharedPref(context, ActivityLogConstants.KEY_IP_ADDRESS, "");
        String baseUrl = ActivityLogUtillities.isStringEmptyOrNull(ip) || !ActivityLogUtillities.isIPValid(ip) ? "http://app-server.example"
                : ip.matches("(?i)https?://.*") ? ip : "http://" + ip;
        return baseUrl;
    }

    /**
     * Uses the same 0-based numbering as Calendar.MONTH, so 0 gives January and 11 gives December;
     * any other value, such as 12 or -1, also gives January.
     */
    public static String getMonthString(int monthNumber) {
        String monthName;
        switch (monthNumber) {
            case 0:
                monthName = "January";
                break;
            case 1:
                monthName = "February";
                break;
            case 2:
                monthName = "March";
                break;
            case 3:
                monthName = "April";
                break;
            case 4:
                monthName = "May";
                break;
            case 5:
                monthName = "June";
                break;
            case 6:
                monthName = "July";
                break;
            case 7:
                monthName = "August";
                break;
            case 8:
                monthName = "September";
                break;
            case 9:
                monthName = "October";
                break;
            case 10:
                monthName = "November";
                break;
            case 11:
                monthName = "December";
                break;
            default:
                monthName = "January";
                break;
        }
        return monthName;
    }

}
