/*
 * Builds the app's dialogs from static methods. A loading dialog is held in one static field
 * between showLoadingDialog and hideProgressDialog. showAlertDialog shows an alert with a single
 * OK button, and showGPSEnableDialog shows a prompt that can open the system location settings.
 * Each method builds its dialog on the Context it is given and shows it at once.
 */
package com.dalvidex.studentlog.Utillities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/**
 * Static dialog helpers. Only one loading dialog is kept at a time; hideProgressDialog dismisses it.
 */
public class DialogUtil {

    /**
     * Shared by the two loading-dialog methods. It is null when no loading dialog is tracked, and
     * hideProgressDialog sets it back to null.
     */
    private static ProgressDialog progressDialog;

    public static void showLoadingDialog(Context context, String message) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message);
        // The back key cannot dismiss this dialog, so every caller has to end it with
        // hideProgressDialog.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public static void hideProgressDialog() {
        // The null and isShowing checks let this method run when nothing was shown or the dialog
        // is already gone.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Cleared even when nothing was dismissed, so a repeated call does nothing.
        progressDialog = null;
    }

    public static void showAlertDialog(Context context, String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(true);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        builder.create().show();
    }

    /**
     * Offers Android's location settings, where the user can turn the GPS provider on.
     */
    public static void showGPSEnableDialog(final Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("GPS is disabled");
        builder.setMessage("Please enable GPS to get your location.");
        builder.setCancelable(true);
        builder.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // AlertDialog closes itself after a button click, so only the settings screen has
                // to be started here.
                context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        builder.create().show();
    }
}
