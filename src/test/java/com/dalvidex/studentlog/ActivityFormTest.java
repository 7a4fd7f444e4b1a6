/*
 * Drives MainActivity's activity form under Robolectric after a real sign-in through
 * TestApp.mainActivity. It checks what a save writes through ALDbHelper and what the list then
 * shows. The helpers fill fields by view id, pick spinner items by their text and press save. They
 * idle the main looper after each spinner change and after the click, so posted listeners and the
 * list refresh run before the assertions. Further tests cover the date picker's minimum date and
 * output format, which fields the duty status enables, the district-to-tehsil lookup and log-out.
 */
package com.dalvidex.studentlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dalvidex.studentlog.Activities.Login;
import com.dalvidex.studentlog.Activities.MainActivity;
import com.dalvidex.studentlog.Db.ALDbHelper;
import com.dalvidex.studentlog.Utillities.ActivityLogUtillities;
import com.dalvidex.studentlog.Utillities.DigiMonUtils;
import com.dalvidex.studentlog.models.ALMainModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDatePickerDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ActivityFormTest {

    private ActivityController<MainActivity> controller;

    @After
    public void close() {
        // The controller is null when a test never opened MainActivity, as in the district lookup
        // test, so teardown is skipped.
        if (controller != null) controller.pause().stop().destroy();
    }

    private MainActivity open() throws Exception {
        controller = TestApp.mainActivity();
        // Runs the work queued during setup, such as loading the list and attaching listeners,
        // before the test reads any view.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /**
     * Selects the last position whose item equals the text. If no item matches, the assert fails
     * the test instead of silently keeping the old selection.
     */
    private static void select(MainActivity main, int spinnerId, String item) {
        Spinner spinner = (Spinner) main.findViewById(spinnerId);
        for (int i = 0; i < spinner.getCount(); i++) {
            if (item.equals(spinner.getItemAtPosition(i))) spinner.setSelection(i);
        }
        assertEquals(item, spinner.getSelectedItem());
        // Spinner selection callbacks are posted to the looper, so idling runs them. For example,
        // a district change refills the tehsil spinner here.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(MainActivity main, int id, String text) {
        ((EditText) main.findViewById(id)).setText(text);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Package-private so that PostActivityTest can create rows the same way.
     */
    static void fillAndSave(MainActivity main, String school, String district, String tehsil) {
        type(main, R.id.meaNameEditTV, "Asad Ali");
        type(main, R.id.DateEditTV, "16 December 2026");
        select(main, R.id.NatureOfActivitySpnr, "Meeting");
        // The district must be chosen before the tehsil, because the district's listener replaces
        // the tehsil spinner's items.
        select(main, R.id.DistrictOfActivitySpnr, district);
        select(main, R.id.TehsilOfActivitySpnr, tehsil);
        // The school code is derived from the name's length: "GPS Kot" has 7 characters, which
        // gives "35107".
        type(main, R.id.SchoooCodeEditTV, "3510" + school.length());
        type(main, R.id.SchoolNameEditTV, school);
        type(main, R.id.latOfMEAEditTV, "31.52");
        type(main, R.id.longOfMEAEditTV, "74.35");
        type(main, R.id.ActivityDetailsEditTV, "Checked attendance");
        type(main, R.id.DistanceEditTV, "12");
        select(main, R.id.NatureOfVisitSpnr, "Surprise");
        type(main, R.id.RemarksEditTV, "All well");
        main.findViewById(R.id.btnsave).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void savingTwoActivitiesStoresAndListsThemNewestFirst() throws Exception {
        MainActivity main = open();
        // The employee code field must already hold the user name that sign-in passed on.
        assertEquals("officer7", ((EditText) main.findViewById(R.id.empCodeOfMEAEditTV)).getText().toString());

        fillAndSave(main, "GPS Kot", "Lahore", "Model Town");
        assertEquals("Class Added Successfully!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // An empty school name field shows that the form was reset after a successful save.
        assertEquals("", ((EditText) main.findViewById(R.id.SchoolNameEditTV)).getText().toString());
        fillAndSave(main, "GGHS Daska", "Sialkot", "Daska");

        List<ALMainModel> stored = new ALDbHelper(main).getAllPostedActivities();
        assertEquals(2, stored.size());
        // Distinct ids show that each save generated its own ACTIVITY_ID.
        assertNotEquals(stored.get(0).getACTIVITY_ID(), stored.get(1).getACTIVITY_ID());
        ALMainModel newest = stored.get(0);
        // The test never picks a status, so "On Duty" must be the status spinner's starting
        // selection. "0" is the not-yet-posted status that PostActivityTest later turns into "1".
        assertEquals(Arrays.asList("officer7", "Asad Ali", "16 December 2026", "On Duty", "Meeting", "Sialkot", "Daska",
                        "GGHS Daska", "31.52", "74.35", "Checked attendance", "12", "Surprise", "All well", "0"),
                Arrays.asList(newest.getEMPCODE(), newest.getMEANAME(), newest.getDATEOFACTIVITYPERFORMED(),
                        newest.getACTIVITYSTATUS(), newest.getNATUREOFACTIVITYPERFORMED(), newest.getDISTRICTOFACTIVITY(),
                        newest.getTEHSILOFACTIVITY(), newest.getSCHOOLNAME(), newest.getLATTITUDE(), newest.getLONGITUDE(),
                        newest.getACTIVITYDETAILS(), newest.getDISTANCECOVEREDFROMRESIDENCE(), newest.getNATUREOFVISIT(),
                        newest.getREMARKS(), newest.getSTATUS()));

        // Once rows exist, this heading replaces the empty-state text that MainActivityTest
        // checks.
        assertEquals("Activities", ((TextView) main.findViewById(R.id.noActivityMsgTV)).getText().toString());
        ListView list = (ListView) main.findViewById(R.id.listView);
        assertEquals(2, list.getAdapter().getCount());
        View first = list.getAdapter().getView(0, null, list);
        View second = list.getAdapter().getView(1, null, list);
        // Serial numbers count from 1 in list order, so the newest row is "1".
        assertEquals("1", text(first, R.id.srNoText));
        assertEquals("GGHS Daska", text(first, R.id.ThirteenthText));
        assertEquals("Daska", text(first, R.id.SeventhText));
        assertEquals("Asad Ali", text(first, R.id.SecondText));
        assertEquals("31.52", text(first, R.id.latOfMEO));
        assertEquals("GPS Kot", text(second, R.id.ThirteenthText));
        // An unposted row keeps its post button enabled, so the row can still be sent.
        for (View row : new View[]{first, second}) {
            Button post = (Button) row.findViewById(R.id.activityPostedStatusBtn);
            assertEquals("Not Posted", post.getText().toString());
            assertTrue(post.isEnabled());
        }
    }

    @Test
    public void theListShowsAtMostThirtyNewestFirst() throws Exception {
        ALDbHelper db = new ALDbHelper(TestApp.context());
        // Saves 31 unposted rows straight to the store, in order from id1 to id31, without going
        // through the form.
        for (int i = 1; i <= 31; i++) {
            ALMainModel model = new ALMainModel();
            model.setACTIVITY_ID("id" + i);
            model.setSCHOOLNAME("School " + i);
            model.setSTATUS("0");
            db.saveActivity(model);
        }
        ListView list = (ListView) open().findViewById(R.id.listView);
        // Only 30 rows are listed, newest first, so "School 1" is dropped and position 29 holds
        // "School 2".
        assertEquals(30, list.getAdapter().getCount());
        assertEquals("School 31", text(list.getAdapter().getView(0, null, list), R.id.ThirteenthText));
        assertEquals("School 2", text(list.getAdapter().getView(29, null, list), R.id.ThirteenthText));
    }

    @Test
    public void pickingADateShowsItAsDayMonthYearAndNoEarlierThanTwoDaysBack() throws Exception {
        MainActivity main = open();
        main.findViewById(R.id.DateEditTV).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDatePickerDialog.getLatestDialog();
        // Two days is 2 × 24 × 60 × 60 × 1000 = 172,800,000 ms. The one-minute tolerance below
        // covers the time between opening the picker and this line.
        long twoDaysBack = System.currentTimeMillis() - 2 * 24 * 60 * 60 * 1000L;
        assertTrue(Math.abs(dialog.getDatePicker().getMinDate() - twoDaysBack) < 60000);

        // Months are zero-based here, so 11 must be shown as December.
        shadowOf(dialog).getOnDateSetListenerCallback().onDateSet(dialog.getDatePicker(), 2026, 11, 16);
        assertEquals("16 December 2026", ((EditText) main.findViewById(R.id.DateEditTV)).getText().toString());
    }

    @Test
    public void onlyOnDutyEnablesTheDutyFields() throws Exception {
        MainActivity main = open();
        // These are the fields that the activity status spinner enables and disables.
        int[] duty = {R.id.NatureOfActivitySpnr, R.id.DistrictOfActivitySpnr, R.id.TehsilOfActivitySpnr,
                R.id.SchoooCodeEditTV, R.id.SchoolNameEditTV, R.id.ActivityDetailsEditTV, R.id.DistanceEditTV,
                R.id.NatureOfVisitSpnr, R.id.RemarksEditTV};
        // "On Leave" must disable every duty field, and switching back to "On Duty" must enable
        // them all again.
        select(main, R.id.ActivityStatusSpnr, "On Leave");
        for (int id : duty) assertFalse(main.findViewById(id).isEnabled());
        select(main, R.id.ActivityStatusSpnr, "On Duty");
        for (int id : duty) assertTrue(main.findViewById(id).isEnabled());
    }

    @Test
    public void choosingADistrictFillsTheTehsilSpinnerWithItsTehsils() throws Exception {
        MainActivity main = open();
        select(main, R.id.DistrictOfActivitySpnr, "D.G.Khan");
        Spinner tehsils = (Spinner) main.findViewById(R.id.TehsilOfActivitySpnr);
        List<Object> shown = new ArrayList<>();
        for (int i = 0; i < tehsils.getCount(); i++) shown.add(tehsils.getItemAtPosition(i));
        // The tehsil spinner must hold exactly the D_G_KHAN array, in the same order.
        assertEquals(Arrays.asList((Object[]) main.getResources().getStringArray(R.array.D_G_KHAN)), shown);
    }

    @Test
    public void everyListedDistrictMapsToATehsilArrayOfItsOwn() {
        String[] districts = TestApp.context().getResources().getStringArray(R.array.districts);
        // There are 36 districts. ids.add returns false on a repeated id, which fails the test
        // with the district's name as the message.
        assertEquals(36, districts.length);
        HashSet<Integer> ids = new HashSet<>();
        for (String district : districts) {
            int id = ActivityLogUtillities.getTehsilListId(district);
            assertTrue(district, ids.add(id));
            assertTrue(district, TestApp.context().getResources().getStringArray(id).length > 0);
        }
        // An unknown district name falls back to the ATTOCK tehsil array.
        assertEquals(R.array.ATTOCK, ActivityLogUtillities.getTehsilListId("Unknown"));
    }

    @Test
    public void logOutReturnsToLoginWhichThenStays() throws Exception {
        MainActivity main = open();
        main.findViewById(R.id.btnLogOut).performClick();
        // The default is true, so reading false proves that log-out really wrote false.
        assertFalse(DigiMonUtils.getBooleanFromSharedPref(main, "isLoggedIn", true));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(Login.class.getName(), next.getComponent().getClassName());
        assertTrue(main.isFinishing());

        // A Login started from the log-out intent must stay open, because the flag is now false.
        Login login = Robolectric.buildActivity(Login.class, next).setup().get();
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
    }
}
