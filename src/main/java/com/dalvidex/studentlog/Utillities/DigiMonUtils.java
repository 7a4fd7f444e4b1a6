/*
 * Shared static helpers for device checks, preference storage and form lookups. The device checks
 * cover the phone identifier, Play services availability, GPS state and network state, and
 * getBaseUrl combines a saved server address with isIPValid. Booleans are stored in the app-wide
 * file named "MyPref", while strings go to the calling activity's own preference file, which
 * clearEditorInSharedPref empties. The remaining methods are paired tables: one side turns a form
 * label into a numeric ID string, the other turns an int ID back into its label, and each falls
 * back to a default when nothing matches.
 */
package com.dalvidex.studentlog.Utillities;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.util.Patterns;
import android.widget.Toast;

import com.dalvidex.studentlog.Constants.ActivityLogConstants;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

public class DigiMonUtils {

    public static String getDeviceIMEI(Context context) {
        String deviceUniqueIdentifier = "";
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // A missing telephony service or an ungranted READ_PHONE_STATE leaves the result as the
        // empty string; nothing is requested here.
        if (null != tm && ContextCompat.checkSelfPermission(context,
                Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            deviceUniqueIdentifier = tm.getDeviceId();
        }
        return deviceUniqueIdentifier;
    }

    public static boolean isStringEmptyOrNull(String str) {
        // A string holding only spaces is not treated as empty.
        return null == str || "".equalsIgnoreCase(str);
    }

    /**
     * Returns true only when Play services reports SUCCESS. A problem the user can fix shows the
     * platform error dialog with request code 1000, which needs context to be an Activity; any
     * other problem shows a long toast. Both failure paths return false right away, without
     * waiting for the user.
     */
    public static boolean checkPlayServices(Context context) {
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                GooglePlayServicesUtil.showErrorDialogFragment(resultCode,
                        (Activity) context, 1000, new DialogInterface.OnCancelListener() {
                            // Cancelling only dismisses the dialog; the caller has already
                            // received false.
                            @Override
                            public void onCancel(DialogInterface dialogInterface) {
                            }
                        });
            } else {
                Toast.makeText(context,
                        "This device is not supported.", Toast.LENGTH_LONG)
                        .show();
            }
            return false;
        }
        return true;
    }

    /**
     * Reports nothing to the caller: when the GPS provider is off it asks DialogUtil to show its
     * enable-GPS dialog, and otherwise it does nothing.
     */
    public static void isGPSAvailable(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            DialogUtil.showGPSEnableDialog(context);
        }
    }

    /**
     * Booleans go to the app-wide "MyPref" file, so any activity can read them back, unlike the
     * string helpers below, which use the activity's own file.
     */
    public static void saveBooleaninSharedPref(Context context, String key, boolean value) {
        SharedPreferences pref = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * Reads from the same "MyPref" file and returns defaultVal when the key was never saved.
     */
    public static boolean getBooleanFromSharedPref(Context context, String key, boolean defaultVal) {
        SharedPreferences pref = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        return pref.getBoolean(key, defaultVal);
    }

    /**
     * Strings go to the calling activity's private preference file. getBaseUrl reads the server
     * address from this store, so the address must be saved through the same activity class.
     */
    public static void saveStringInSharedPref(Activity context, String key, String value) {
        SharedPreferences pref = context.getPreferences(Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * Removes every key in the activity's own preference file, including any saved server address,
     * but leaves the booleans in "MyPref" untouched.
     */
    public static void clearEditorInSharedPref(Activity context) {
        SharedPreferences pref = context.getPreferences(Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.clear();
        editor.commit();
    }

    public static String getStringFromSharedPref(Activity context, String key, String defaultVal) {
        SharedPreferences pref = context.getPreferences(Context.MODE_PRIVATE);
        return pref.getString(key, defaultVal);
    }

    /**
     * Inverse of getMonthString, ignoring letter case. An unknown name or null returns 0, the same
     * value as January, so a bad input cannot be told apart from January.
     */
    public static int getMonthInt(String month) {
        int monthInt = 0;
        if ("January".equalsIgnoreCase(month))
            monthInt = 0;
        else if ("February".equalsIgnoreCase(month))
            monthInt = 1;
        else if ("March".equalsIgnoreCase(month))
            monthInt = 2;
        else if ("April".equalsIgnoreCase(month))
            monthInt = 3;
        else if ("May".equalsIgnoreCase(month))
            monthInt = 4;
        else if ("June".equalsIgnoreCase(month))
            monthInt = 5;
        else if ("July".equalsIgnoreCase(month))
            monthInt = 6;
        else if ("August".equalsIgnoreCase(month))
            monthInt = 7;
        else if ("September".equalsIgnoreCase(month))
            monthInt = 8;
        else if ("October".equalsIgnoreCase(month))
            monthInt = 9;
        else if ("November".equalsIgnoreCase(month))
            monthInt = 10;
        else if ("December".equalsIgnoreCase(month))
            monthInt = 11;
        return monthInt;
    }

    /**
     * Maps a qualification label, ignoring case, to its ID string, and returns "9" for any other
     * label or null. getPrincipalQualification turns IDs back into labels: "Primary" gives "2" and
     * 2 gives "Primary", while an unknown label gives "9", which reads back as "Any Other".
     */
    public static String getIdforPrincipalQualificatio(String academicName) {
        String academicId = "9";
        if ("Uneducated".equalsIgnoreCase(academicName))
            academicId = "1";
        else if ("Primary".equalsIgnoreCase(academicName))
            academicId = "2";
        else if ("Middle".equalsIgnoreCase(academicName))
            academicId = "3";
        else if ("Matriculation".equalsIgnoreCase(academicName))
            academicId = "4";
        else if ("FA/FSc./I.Com/ICS and/or equivalent".equalsIgnoreCase(academicName))
            academicId = "5";
        else if ("BA/BSc./B.Com and/or equivalent".equalsIgnoreCase(academicName))
            academicId = "6";
        else if ("MA/MSc./M.Com/BS/MBA and/or equivalent".equalsIgnoreCase(academicName))
            academicId = "7";
        else if ("M.Phil./MS/PhD. and/or equivalent".equalsIgnoreCase(academicName))
            academicId = "8";
        return academicId;
    }

    /**
     * Follows the same pattern for professional qualifications: an unknown label gives "4", the
     * same ID as "NONE", and getPrincipalproQualification(4) returns "NONE".
     */
    public static String getIdforPrincipalproQualificatio(String academicproName) {
        String academicproId = "4";
        if ("PTC".equalsIgnoreCase(academicproName))
            academicproId = "1";
        else if ("B.Ed".equalsIgnoreCase(academicproName))
            academicproId = "2";
        else if ("M.Ed".equalsIgnoreCase(academicproName))
            academicproId = "3";
        else if ("NONE".equalsIgnoreCase(academicproName))
            academicproId = "4";
        return academicproId;
    }

    public static String getIdforCampuses(String campuse_name) {
        // The initial value and the final else both give "1", so every label other than the two
        // sub-campuses maps to the main building.
        String campusesId = "1";
        if ("Main building".equalsIgnoreCase(campuse_name))
            campusesId = "1";
        else if ("Sub Campus One".equalsIgnoreCase(campuse_name))
            campusesId = "2";
        else if ("Sub Campus Two".equalsIgnoreCase(campuse_name))
            campusesId = "3";
        else
            campusesId = "1";
        return campusesId;
    }

    public static String getIdRepresntativeDesignation(String desig_name) {
        // An unknown designation gives "7", which getRepresntativeDesignation turns into "Any
        // Other"; "Clerk", for example, gives "6".
        String desigNameId = "7";
        if ("Owner".equalsIgnoreCase(desig_name))
            desigNameId = "1";
        else if ("Principal".equalsIgnoreCase(desig_name))
            desigNameId = "2";
        else if ("Vice Principal".equalsIgnoreCase(desig_name))
            desigNameId = "3";
        else if ("Teacher".equalsIgnoreCase(desig_name))
            desigNameId = "4";
        else if ("Admin Officer".equalsIgnoreCase(desig_name))
            desigNameId = "5";
        else if ("Clerk".equalsIgnoreCase(desig_name))
            desigNameId = "6";
        return desigNameId;
    }

    /**
     * A CONNECTING network counts as available too; no active network gives false.
     */
    public static boolean isNetworkConnectionAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork == null) {
            return false;
        }
        NetworkInfo.State network = activeNetwork.getState();
        return network == NetworkInfo.State.CONNECTED
                || network == NetworkInfo.State.CONNECTING;
    }

    /**
     * Accepts bare IP addresses and anything the platform web-URL pattern accepts. A null argument
     * throws from matcher, which getBaseUrl avoids by checking for null first.
     */
    public static boolean isIPValid(String ip) {
        return (Patterns.IP_ADDRESS.matcher(ip).matches() || Patterns.WEB_URL.matcher(ip).matches());
    }

    public static String getBaseUrl(Activity context) {
        String ip = DigiMonUtils.getStringFromSharedPref(context, ActivityLogConstants.KEY_IP_ADDRESS, "");
        String baseUrl = DigiMonUtils.isStringEmptyOrNull(ip) || !DigiMonUtils.isIPValid(ip) ? "http://app-server.example"
                : ip.matches("(?i)https?://.*") ? ip : "http://" + ip;
        return baseUrl;
    }

    /**
     * Takes 0-based months: 0 is January and 11 is December, and any other number, such as 12,
     * also returns January.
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

    /**
     * Reverses getIdforPrincipalQualificatio, but takes an int, so a string ID must be parsed
     * first. 0, or any value outside 1 to 9, returns the selection prompt instead of a
     * qualification.
     */
    public static String getPrincipalQualification(int academicId) {
        String academicName = "Please Select Qualification";
        switch (academicId) {
            case 1:
                academicName = "Uneducated";
                break;
            case 2:
                academicName = "Primary";
                break;
            case 3:
                academicName = "Middle";
                break;
            case 4:
                academicName = "Matriculation";
                break;
            case 5:
                academicName = "FA/FSc./I.Com/ICS and/or equivalent";
                break;
            case 6:
                academicName = "BA/BSc./B.Com and/or equivalent";
                break;
            case 7:
                academicName = "MA/MSc./M.Com/BS/MBA and/or equivalent";
                break;
            case 8:
                academicName = "M.Phil./MS/PhD. and/or equivalent";
                break;
            case 9:
                academicName = "Any Other";
                break;
            default:
                academicName = "Please Select Qualification";
                break;
        }
        return academicName;

    }

    /**
     * IDs 1 to 4 map back to the labels of getIdforPrincipalproQualificatio; any other value
     * returns the selection prompt.
     */
    public static String getPrincipalproQualification(int academicproId) {
        String academicproName = "Please Select Professional Qualification";
        switch (academicproId) {
            case 1:
                academicproName = "PTC";
                break;
            case 2:
                academicproName = "B.Ed";
                break;
            case 3:
                academicproName = "M.Ed";
                break;
            case 4:
                academicproName = "NONE";
                break;
            default:
                academicproName = "Please Select Professional Qualification";
                break;
        }
        return academicproName;

    }

    /**
     * IDs 1 to 7 reverse getIdRepresntativeDesignation, with 7 as "Any Other"; any other value
     * gives the selection prompt.
     */
    public static String getRepresntativeDesignation(int designation) {
        String designationName = "Please Select Designation";
        switch (designation) {
            case 1:
                designationName = "Owner";
                break;
            case 2:
                designationName = "Principal";
                break;
            case 3:
                designationName = "Vice Principal";
                break;
            case 4:
                designationName = "Teacher";
                break;
            case 5:
                designationName = "Admin Officer";
                break;
            case 6:
                designationName = "Clerk";
                break;
            case 7:
                designationName = "Any Other";
                break;
            default:
                designationName = "Please Select Designation";
                break;
        }
        return designationName;

    }

    /**
     * Unlike the other reverse lookups this one has no prompt: any value other than 2 or 3,
     * including 0, returns "Main building", matching getIdforCampuses.
     */
    public static String getcampuses(int campuses) {
        String campusesName = "Main building";
        switch (campuses) {
            case 1:
                campusesName = "Main building";
                break;
            case 2:
                campusesName = "Sub Campus One";
                break;
            case 3:
                campusesName = "Sub Campus Two";
                break;
            default:
                campusesName = "Main building";
                break;
        }
        return campusesName;

    }

}
