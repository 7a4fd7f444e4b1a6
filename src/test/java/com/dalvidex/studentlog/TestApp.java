package com.dalvidex.studentlog;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.EditText;

import com.dalvidex.studentlog.Activities.Login;
import com.dalvidex.studentlog.Activities.MainActivity;
import com.dalvidex.studentlog.Utillities.DigiMonUtils;

import officeserver.OfficeServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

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

    /** Idles the main looper until done answers true, or 20 seconds pass. */
    public static void await(Callable<Boolean> done) throws Exception {
        for (long end = System.currentTimeMillis() + 20000; !done.call() && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Signs in through Login's form, against an office server that knows officer7 with the
     * password "secret", and returns the intent that Login starts (null when it starts none).
     */
    public static Intent signIn(String username, String password) throws Exception {
        grantPermissions();
        shadowOf((TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(DEVICE_ID);
        OfficeServer server = new OfficeServer(0);
        server.addAccount("officer7", "secret");
        try {
            Login login = Robolectric.buildActivity(Login.class).setup().get();
            DigiMonUtils.saveStringInSharedPref(login, "IP_ADDRESS_KEY", "127.0.0.1:" + server.port());
            ((EditText) login.findViewById(R.id.username)).setText(username);
            ((EditText) login.findViewById(R.id.password)).setText(password);
            login.findViewById(R.id.loginButton1).performClick();
            Dialog loading = ShadowDialog.getLatestDialog();
            await(() -> !loading.isShowing());
            return shadowOf(login).getNextStartedActivity();
        } finally {
            server.stop();
        }
    }

    /** MainActivity as Login opens it after signing in. */
    public static ActivityController<MainActivity> mainActivity() throws Exception {
        return Robolectric.buildActivity(MainActivity.class, signIn("officer7", "secret")).setup();
    }
}
