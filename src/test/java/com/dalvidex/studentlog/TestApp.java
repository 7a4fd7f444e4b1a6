package com.dalvidex.studentlog;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.widget.EditText;

import com.dalvidex.studentlog.Activities.Login;
import com.dalvidex.studentlog.Activities.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Test helper: runs the app's own start, Login, the way a user does.
 */
public class TestApp {

    public static final String DEVICE_ID = "356938035643809";

    public static Application context() {
        return RuntimeEnvironment.getApplication();
    }

    public static void grantPermissions() {
        shadowOf(context()).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.INTERNET,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CAMERA);
    }

    /** Signs in through Login's form and returns the intent that Login starts. */
    public static Intent signIn(String username, String password) {
        grantPermissions();
        shadowOf((TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(DEVICE_ID);
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        ((EditText) login.findViewById(R.id.username)).setText(username);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.loginButton1).performClick();
        return shadowOf(login).getNextStartedActivity();
    }

    /** MainActivity as Login opens it after signing in. */
    public static ActivityController<MainActivity> mainActivity() {
        return Robolectric.buildActivity(MainActivity.class, signIn("officer7", "secret")).setup();
    }
}
