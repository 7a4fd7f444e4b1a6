/*
 * Checks MainActivity's layout and its location handling under Robolectric. The shadow
 * LocationManager reports a fix, and the location button copies it into the latitude and longitude
 * fields. This is tested with permission granted at sign-in and with permission granted only after
 * start-up. Further tests cover a pause before the activity is fully set up and the GPS-off prompt
 * on resume. The teardown pauses, stops and destroys whatever controller the test left behind.
 */
package com.dalvidex.studentlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvidex.studentlog.Activities.MainActivity;
import com.dalvidex.studentlog.Activities.activity_listview;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private ActivityController<MainActivity> controller;

    @After
    public void close() {
        // The controller is still null if a test fails before building its activity.
        if (controller != null) controller.pause().stop().destroy();
    }

    private LocationManager locationManager() {
        return (LocationManager) TestApp.context().getSystemService(Context.LOCATION_SERVICE);
    }

    @Test
    public void mainActivityAndActivityListviewOpenWithTheirLayouts() throws Exception {
        controller = TestApp.mainActivity();
        MainActivity main = controller.get();
        assertNotNull(main.findViewById(R.id.btnsave));
        // With an empty store, the list heading shows the empty-state text.
        assertEquals("No Data is submitted yet", ((TextView) main.findViewById(R.id.noActivityMsgTV)).getText().toString());

        activity_listview listview = Robolectric.buildActivity(activity_listview.class).setup().get();
        // activity_listview's content root must have a ListView as its first child.
        assertTrue(((ViewGroup) listview.findViewById(android.R.id.content)).getChildAt(0) instanceof ListView);
    }

    /** Reports a GPS fix at 31.5204, 74.3587 and taps the location button. */
    private void tapLocationAfterAFix(MainActivity main) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.5204);
        fix.setLongitude(74.3587);
        fix.setTime(System.currentTimeMillis());
        // The shadow delivers the fix to registered location listeners, and idling the looper runs
        // that delivery before the button is tapped.
        shadowOf(locationManager()).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.autoLatLongBtn).performClick();
    }

    @Test
    public void locationButtonFillsLatitudeAndLongitudeFromTheLocationManagersFix() throws Exception {
        controller = TestApp.mainActivity();
        MainActivity main = controller.get();
        tapLocationAfterAFix(main);
        assertEquals("31.5204", ((EditText) main.findViewById(R.id.latOfMEAEditTV)).getText().toString());
        assertEquals("74.3587", ((EditText) main.findViewById(R.id.longOfMEAEditTV)).getText().toString());
    }

    @Test
    public void withoutLocationPermissionUpdatesWaitUntilItIsGranted() {
        // Built without signing in, so no permission is granted yet and the activity asks for
        // location with request code 123.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(123, shadowOf(controller.get()).getLastRequestedPermission().requestCode);

        TestApp.grantPermissions();
        // Pausing and resuming re-runs the resume path after the grant, which is what starts
        // location updates.
        controller.pause().resume();
        tapLocationAfterAFix(controller.get());
        assertEquals("31.5204", ((EditText) controller.get().findViewById(R.id.latOfMEAEditTV)).getText().toString());
    }

    @Test
    public void pausingBeforeTheLocationClientConnectsLeavesTheScreenRunning() {
        // The activity is only created, never started or resumed, and the test passes as long as
        // pausing it throws nothing.
        controller = Robolectric.buildActivity(MainActivity.class).create();
        controller.pause();
    }

    @Test
    public void resumeWithGpsOffOffersTheLocationSettings() throws Exception {
        controller = TestApp.mainActivity();
        // GPS on: the latest dialog is still Login's loading dialog
        assertEquals("Logging In Please wait!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // Turning GPS off before the pause and resume is what makes the settings prompt appear.
        shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        controller.pause().resume();
        AlertDialog gps = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Please enable GPS to get your location.", shadowOf(gps).getMessage().toString());
        // The positive button must start the system location settings screen.
        gps.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(controller.get()).getNextStartedActivity().getAction());
    }
}
