/*
 * Checks posting a saved activity from MainActivity's list to a local OfficeServer. Each test
 * signs in and points the base URL at a fresh server. It then clicks a row's post button and idles
 * the main looper until the expected dialog or toast appears. Afterwards it checks what the server
 * received, the stored status, and the row button's text and enabled state.
 */
package com.dalvidex.studentlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.dalvidex.studentlog.Activities.MainActivity;
import com.dalvidex.studentlog.Db.ALDbHelper;
import com.dalvidex.studentlog.Utillities.DigiMonUtils;
import com.dalvidex.studentlog.models.ALMainModel;
import com.google.gson.JsonObject;

import officeserver.OfficeServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class PostActivityTest {

    private OfficeServer server;
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void start() throws Exception {
        // Port 0 lets the system choose a free port, which the base URL then reads back from
        // server.port().
        server = new OfficeServer(0);
        controller = TestApp.mainActivity();
        main = controller.get();
        // Written through main, because LookupsTest shows that string preferences belong to the
        // activity that stored them.
        DigiMonUtils.saveStringInSharedPref(main, "IP_ADDRESS_KEY", "127.0.0.1:" + server.port());
    }

    @After
    public void close() {
        controller.pause().stop().destroy();
        server.stop();
    }

    private Button postButton(int row) {
        ListView list = (ListView) main.findViewById(R.id.listView);
        // A fresh row view is built on each call, so the button reflects the status stored at that
        // moment.
        View view = list.getAdapter().getView(row, null, list);
        return (Button) view.findViewById(R.id.activityPostedStatusBtn);
    }

    /** Posts a row and idles the main looper until the app has shown its answer. */
    private void post(int row, Callable<Boolean> answered) throws Exception {
        postButton(row).performClick();
        // TestApp.await gives up after its time limit without failing, so the asserts that follow
        // each post are what report a missing answer.
        TestApp.await(answered);
    }

    private String lastDialog() {
        // Returns null until some alert has been shown, which keeps the wait condition false.
        return ShadowAlertDialog.getLatestAlertDialog() == null ? null
                : String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    @Test
    public void postingSendsTheActivityAndMarksOnlyItsRowPosted() throws Exception {
        ActivityFormTest.fillAndSave(main, "GPS Kot", "Lahore", "Model Town");
        ActivityFormTest.fillAndSave(main, "GGHS Daska", "Sialkot", "Daska");
        // The list is newest first, so row 1 is the earlier "GPS Kot" save.
        post(1, () -> "Activity Updated Successfully".equals(lastDialog()));
        assertEquals("Activity Updated Successfully", lastDialog());

        List<ALMainModel> stored = new ALDbHelper(main).getAllPostedActivities();
        // The server's record is looked up by the id that was stored locally.
        JsonObject sent = server.activity(stored.get(1).getACTIVITY_ID());
        assertEquals("GPS Kot", sent.get("SCHOOLNAME").getAsString());
        assertEquals("Model Town", sent.get("TEHSILOFACTIVITY").getAsString());
        assertEquals("officer7", sent.get("EMPCODE").getAsString());
        assertEquals("1", stored.get(1).getSTATUS());
        assertEquals("0", stored.get(0).getSTATUS());
        assertEquals("Posted", postButton(1).getText().toString());
        assertFalse(postButton(1).isEnabled());
        assertEquals("Not Posted", postButton(0).getText().toString());
    }

    @Test
    public void anActivityTheServerRefusesStaysNotPosted() throws Exception {
        // This row has no ACTIVITY_ID, and the test expects the server to refuse it.
        ALMainModel noId = new ALMainModel();
        noId.setSCHOOLNAME("GPS Kot");
        noId.setSTATUS("0");
        new ALDbHelper(main).saveActivity(noId);
        // The activity is reopened so that its list loads the row that was saved straight to the
        // store.
        controller.pause().stop().destroy();
        controller = TestApp.mainActivity();
        main = controller.get();

        post(0, () -> "Server Error, Please Try again!".equals(lastDialog()));
        assertEquals("Server Error, Please Try again!", lastDialog());
        assertEquals("0", new ALDbHelper(main).getAllPostedActivities().get(0).getSTATUS());
        assertEquals("Not Posted", postButton(0).getText().toString());
        assertTrue(postButton(0).isEnabled());
    }

    @Test
    public void withNoServerListeningTheRequestFails() throws Exception {
        ActivityFormTest.fillAndSave(main, "GPS Kot", "Lahore", "Model Town");
        // The server is stopped after the save, so the post cannot connect. The app answers with a
        // toast instead of a dialog, and the status stays "0".
        server.stop();
        post(0, () -> "Request fail".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Request fail", ShadowToast.getTextOfLatestToast());
        assertEquals("0", new ALDbHelper(main).getAllPostedActivities().get(0).getSTATUS());
    }
}
