/*
 * Checks Login's start-up and sign-in paths under Robolectric. It covers which runtime permissions
 * Login asks for, which toast answers each result, and that nothing is requested when everything
 * is granted. It also checks what each sign-in outcome starts and stores in the isLoggedIn
 * preference. Most sign-ins go through TestApp.signIn against a local test server. The empty-field
 * case drives the form directly, with no device id set.
 */
package com.dalvidex.studentlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.EditText;

import com.dalvidex.studentlog.Activities.Login;
import com.dalvidex.studentlog.Activities.MainActivity;
import com.dalvidex.studentlog.Utillities.DigiMonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Test
    public void startAsksForTheMissingPermissionsAndToastsTheAnswer() {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(login).getLastRequestedPermission();
        // All seven permissions are asked for in one request with code 1000, in the order listed
        // below.
        assertEquals(1000, request.requestCode);
        assertEquals(Arrays.asList(Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.INTERNET,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CAMERA), Arrays.asList(request.requestedPermissions));

        // The callback is called by hand, first with one granted result and then with one denied
        // result, and each call must produce its own toast.
        login.onRequestPermissionsResult(1000, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("Permission Grated", ShadowToast.getTextOfLatestToast());
        login.onRequestPermissionsResult(1000, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Permission Denied", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void startWithEveryPermissionGrantedAsksForNone() {
        // Granting everything before the build leaves Login with no missing permission to request.
        TestApp.grantPermissions();
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        assertNull(shadowOf(login).getLastRequestedPermission());
    }

    @Test
    public void signInOpensMainActivityWithTheUserName() throws Exception {
        // Accepted credentials start MainActivity, carry the user name as the "userName" extra and
        // set isLoggedIn to true.
        Intent next = TestApp.signIn("officer7", "secret");
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("officer7", next.getStringExtra("userName"));
        assertTrue(DigiMonUtils.getBooleanFromSharedPref(TestApp.context(), "isLoggedIn", false));
    }

    @Test
    public void credentialsTheServerRefusesLeaveLoginSignedOut() throws Exception {
        // With a refused password, no activity is started and the failure toast shows. The flag
        // stays false, where the default false covers both an unset and a false value.
        assertNull(TestApp.signIn("officer7", "wrong"));
        assertEquals("Login Failed, Please Try again!", ShadowToast.getTextOfLatestToast());
        assertFalse(DigiMonUtils.getBooleanFromSharedPref(TestApp.context(), "isLoggedIn", false));
    }

    @Test
    public void anEmptyFieldOrNoDeviceIdLeavesLoginWhereItIs() {
        // Permissions are granted, but unlike in signIn no device id is given to the
        // TelephonyManager.
        TestApp.grantPermissions();
        ActivityController<Login> controller = Robolectric.buildActivity(Login.class).setup();
        Login login = controller.get();
        ((EditText) login.findViewById(R.id.username)).setText("officer7");
        // The password is still empty, so the click must not start anything.
        login.findViewById(R.id.loginButton1).performClick();
        assertNull(shadowOf(login).getNextStartedActivity());

        // no device id yet
        ((EditText) login.findViewById(R.id.password)).setText("secret");
        // Both fields are filled now, but without a device id Login must still stay where it is.
        login.findViewById(R.id.loginButton1).performClick();
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
        assertFalse(DigiMonUtils.getBooleanFromSharedPref(login, "isLoggedIn", false));
    }

    @Test
    public void startWhileSignedInGoesStraightToMainActivity() throws Exception {
        // The earlier sign-in leaves isLoggedIn true, so a fresh Login forwards straight to
        // MainActivity with the same user name and finishes itself.
        TestApp.signIn("officer7", "secret");
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("officer7", next.getStringExtra("userName"));
        assertTrue(login.isFinishing());
    }
}
