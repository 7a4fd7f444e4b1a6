/*
 * Checks the static lookups in DigiMonUtils and ActivityLogUtillities. Month, qualification,
 * designation and campus names must map back to their ids, and the fallbacks must give the values
 * shown. It checks which store the base URL and each kind of preference are read from. It also
 * checks that ALDbHelper finds rows by date and by employee code, and that an update changes only
 * the matching row.
 */
package com.dalvidex.studentlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalvidex.studentlog.Activities.MainActivity;
import com.dalvidex.studentlog.Activities.activity_listview;
import com.dalvidex.studentlog.Db.ALDbHelper;
import com.dalvidex.studentlog.Utillities.ActivityLogUtillities;
import com.dalvidex.studentlog.Utillities.DigiMonUtils;
import com.dalvidex.studentlog.models.ALMainModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LookupsTest {

    @Test
    public void namesAndIdsMapBothWaysWithTheirFallbacks() {
        for (int month = 0; month < 12; month++) {
            String name = DigiMonUtils.getMonthString(month);
            assertEquals(name, ActivityLogUtillities.getMonthString(month));
            // Names map back to indices 0 to 11, and the reverse lookup is given the lower-case
            // name.
            assertEquals(month, DigiMonUtils.getMonthInt(name.toLowerCase()));
        }
        assertEquals("December", DigiMonUtils.getMonthString(11));
        // Out-of-range indices such as 12 and -1 fall back to January, and a null name gives 0.
        assertEquals("January", DigiMonUtils.getMonthString(12));
        assertEquals("January", ActivityLogUtillities.getMonthString(-1));
        assertEquals(0, DigiMonUtils.getMonthInt(null));

        // Ids come back as strings, so each one is compared with "" + id.
        for (int id = 1; id <= 9; id++)
            assertEquals("" + id, DigiMonUtils.getIdforPrincipalQualificatio(DigiMonUtils.getPrincipalQualification(id)));
        // Id 0 maps to the name for id 9.
        assertEquals("9", DigiMonUtils.getIdforPrincipalQualificatio(DigiMonUtils.getPrincipalQualification(0)));
        for (int id = 1; id <= 4; id++)
            assertEquals("" + id, DigiMonUtils.getIdforPrincipalproQualificatio(DigiMonUtils.getPrincipalproQualification(id)));
        // Id 5 maps to the name for id 4.
        assertEquals("4", DigiMonUtils.getIdforPrincipalproQualificatio(DigiMonUtils.getPrincipalproQualification(5)));
        for (int id = 1; id <= 7; id++)
            assertEquals("" + id, DigiMonUtils.getIdRepresntativeDesignation(DigiMonUtils.getRepresntativeDesignation(id)));
        // Id 8 gives the placeholder text, and that text maps back to "7".
        assertEquals("Please Select Designation", DigiMonUtils.getRepresntativeDesignation(8));
        assertEquals("7", DigiMonUtils.getIdRepresntativeDesignation("Please Select Designation"));
        for (int id = 1; id <= 3; id++)
            assertEquals("" + id, DigiMonUtils.getIdforCampuses(DigiMonUtils.getcampuses(id)));
        assertEquals("Main building", DigiMonUtils.getcampuses(4));
        // Id 4 gives the "Main building" name, and a null name maps to "1".
        assertEquals("1", DigiMonUtils.getIdforCampuses(null));
    }

    @Test
    public void baseUrlAndPreferencesFollowTheirFiles() {
        // Both activities are only built, not created, because the preference calls need nothing
        // beyond their Context.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).get();
        activity_listview other = Robolectric.buildActivity(activity_listview.class).get();
        // With nothing stored, getBaseUrl returns its default.
        assertEquals("http://app-server.example", DigiMonUtils.getBaseUrl(main));

        DigiMonUtils.saveStringInSharedPref(main, "IP_ADDRESS_KEY", "127.0.0.1:8080");
        assertEquals("http://127.0.0.1:8080", DigiMonUtils.getBaseUrl(main));
        assertEquals("http://127.0.0.1:8080", ActivityLogUtillities.getBaseUrl(main));
        DigiMonUtils.saveStringInSharedPref(main, "IP_ADDRESS_KEY", "https://office.example.org");
        assertEquals("https://office.example.org", DigiMonUtils.getBaseUrl(main));
        // string preferences belong to the Activity that stored them
        assertEquals("http://app-server.example", DigiMonUtils.getBaseUrl(other));
        // A value that is not a valid host makes getBaseUrl fall back to the default.
        ActivityLogUtillities.saveStringInSharedPref(main, "IP_ADDRESS_KEY", "not a host!");
        assertEquals("http://app-server.example", ActivityLogUtillities.getBaseUrl(main));

        // DigiMonUtils' booleans are app-wide, ActivityLogUtillities' per Activity
        DigiMonUtils.saveBooleaninSharedPref(main, "isLoggedIn", true);
        // A boolean written through main's DigiMonUtils call can be read from the other activity.
        assertTrue(DigiMonUtils.getBooleanFromSharedPref(other, "isLoggedIn", false));
        ActivityLogUtillities.saveBooleaninSharedPref(main, "flag", true);
        assertTrue(ActivityLogUtillities.getBooleanFromSharedPref(main, "flag", false));
        // The same flag saved through ActivityLogUtillities is not visible from the other
        // activity.
        assertFalse(ActivityLogUtillities.getBooleanFromSharedPref(other, "flag", false));

        DigiMonUtils.clearEditorInSharedPref(main);
        // Clearing removes main's string preferences, but the app-wide isLoggedIn flag survives.
        assertEquals("none", DigiMonUtils.getStringFromSharedPref(main, "IP_ADDRESS_KEY", "none"));
        assertTrue(DigiMonUtils.getBooleanFromSharedPref(main, "isLoggedIn", false));
    }

    /**
     * Builds an unposted row with only an id, an employee code and a date set.
     */
    private static ALMainModel activity(String id, String code, String date) {
        ALMainModel model = new ALMainModel();
        model.setACTIVITY_ID(id);
        model.setEMPCODE(code);
        model.setDATEOFACTIVITYPERFORMED(date);
        model.setSTATUS("0");
        return model;
    }

    @Test
    public void storeFindsByDateAndCodeAndUpdatesOnlyTheMatchingActivity() {
        ALDbHelper db = new ALDbHelper(TestApp.context());
        db.saveActivity(activity("a", "E1", "16 December 2026"));
        db.saveActivity(activity("b", "E2", "17 December 2026"));

        ALMainModel found = db.ifNotExistCheck("16 December 2026");
        assertEquals("a", found.getACTIVITY_ID());
        // A date that matches nothing returns a model with empty fields rather than null, and the
        // same holds for the employee-code lookup below.
        assertEquals("", db.ifNotExistCheck("1 January 2000").getACTIVITY_ID());
        assertEquals("b", db.getActivityLogModel("E2").getACTIVITY_ID());
        assertEquals("", db.getActivityLogModel("E9").getEMPCODE());

        found.setSTATUS("1");
        // The list is newest first, so b comes before a, and only a's status changes to "1".
        db.updateActivity(found);
        List<ALMainModel> all = db.getAllPostedActivities();
        assertEquals("b", all.get(0).getACTIVITY_ID());
        assertEquals("0", all.get(0).getSTATUS());
        assertEquals("a", all.get(1).getACTIVITY_ID());
        assertEquals("1", all.get(1).getSTATUS());
    }
}
