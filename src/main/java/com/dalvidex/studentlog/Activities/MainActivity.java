/*
 * Lets a logged-in user record activity entries, stores them through ALDbHelper and shows up to 30
 * stored entries in a list. onCreate binds the form, fills the employee code from the userName
 * extra and loads the list. Saving builds an ALMainModel with STATUS "0" and a random ACTIVITY_ID,
 * writes it, reloads the list and clears the form. serviseHelper uploads one entry and, on status
 * code "2000", marks it "1" and updates its database row. The status spinner enables or disables
 * the detail fields, and lifecycle calls are forwarded to DMLocationManager.
 */
package com.dalvidex.studentlog.Activities;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.dalvidex.studentlog.Constants.ActivityLogConstants;
import com.dalvidex.studentlog.Constants.Constants;
import com.dalvidex.studentlog.Db.ALDbHelper;
import com.dalvidex.studentlog.R;
import com.dalvidex.studentlog.Utillities.ActivityLogUtillities;
import com.dalvidex.studentlog.Utillities.DMLocationManager;
import com.dalvidex.studentlog.Utillities.DialogUtil;
import com.dalvidex.studentlog.Utillities.DigiMonUtils;
import com.dalvidex.studentlog.models.ALMainModel;
import com.dalvidex.studentlog.models.DMUpdateResponse;
import com.dalvidex.studentlog.network.DMApiServiceClient;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class MainActivity extends AppCompatActivity {

    private EditText dateET, schoolCodeEdt, schoolNameEdT, lattitudeET, longitudeET, activityDetailsEdT, distanceEdT;
    private EditText remarksEdT, empCodeEdT, meaNameEdT;
    private Button saveButton;
    public Button btnActivityPostedStatus;
    private Button logoutBtn;
    private ALDbHelper myDb;
    /**
     * Rows returned by getAllPostedActivities; populateList replaces this list on each call.
     */
    private ArrayList<ALMainModel> activityList = new ArrayList<ALMainModel>();
    private Spinner natureOfActivitySpnr, natureOfVisitSpnr, activityStatusSpnr, DistrictOfActivitySpnr, TehsilOfActivitySpnr;
    private Button autoGetLocationBtn;
    private ALMainModel activityModel;
    /**
     * One raw HashMap per shown row, keyed by Constants column names; populateList rebuilds it and
     * the save handler passes it to a new listviewAdapter.
     */
    private ArrayList<HashMap> list;
    /**
     * Both dates are set from the date picker: selectedDate is the picked day, currentDate is
     * today at midnight.
     */
    private Date selectedDate;
    private Date currentDate;

    private ListView listView;
    /**
     * Same object as this; it is assigned later in onCreate than the logout listener that reads
     * it, but it is set before any click can be handled.
     */
    private MainActivity mainActivity;
    private TextView noActivityMsgTV;
    private String empname, userID;
    private LinearLayout listview_l_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Any exception during setup is rethrown as a RuntimeException with the original as its
        // cause, so the activity fails to start instead of showing a partly bound form.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_main);
            myDb = new ALDbHelper(this);
            saveButton = findViewById(R.id.btnsave);
            LayoutInflater inflater = getLayoutInflater();
            // btnActivityPostedStatus is looked up in a view inflated from R.layout.main, not in
            // the activity's own layout; serviseHelper relabels and disables it after a successful
            // upload.
            View view = inflater.inflate(R.layout.main, null);
            btnActivityPostedStatus = view.findViewById(R.id.activityPostedStatusBtn);
            btnActivityPostedStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
            logoutBtn = findViewById(R.id.btnLogOut);

            dateET = findViewById(R.id.DateEditTV);
            empCodeEdT = findViewById(R.id.empCodeOfMEAEditTV);
            // Login puts either the typed name or the saved one in this extra, and it becomes the
            // employee code shown in the form.
            userID = getIntent().getStringExtra("userName");
            empCodeEdT.setText(userID);
            meaNameEdT = findViewById(R.id.meaNameEditTV);
            activityStatusSpnr = findViewById(R.id.ActivityStatusSpnr);
            natureOfActivitySpnr = findViewById(R.id.NatureOfActivitySpnr);
            DistrictOfActivitySpnr = findViewById(R.id.DistrictOfActivitySpnr);
            TehsilOfActivitySpnr = findViewById(R.id.TehsilOfActivitySpnr);
            schoolCodeEdt = findViewById(R.id.SchoooCodeEditTV);
            schoolNameEdT = findViewById(R.id.SchoolNameEditTV);
            natureOfVisitSpnr = findViewById(R.id.NatureOfVisitSpnr);
            activityDetailsEdT = findViewById(R.id.ActivityDetailsEditTV);
            distanceEdT = findViewById(R.id.DistanceEditTV);
            remarksEdT = findViewById(R.id.RemarksEditTV);
            autoGetLocationBtn = findViewById(R.id.autoLatLongBtn);
            lattitudeET = findViewById(R.id.latOfMEAEditTV);

            longitudeET = findViewById(R.id.longOfMEAEditTV);
            listView = findViewById(R.id.listView);
            noActivityMsgTV = findViewById(R.id.noActivityMsgTV);
            // Loads stored entries as soon as the views are bound, before any listener is
            // attached.
            populateList(MainActivity.this);

            autoGetLocationBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads whatever coordinates the location manager holds at the moment of the
                    // click; string concatenation turns each double into text, so 28.61 becomes
                    // "28.61".
                    DMLocationManager locationManager = DMLocationManager.getInstance(MainActivity.this);
                    double longitude = locationManager.getLongitude();
                    double latitude = locationManager.getLatitude();

                    longitudeET.setText(longitude+"");
                    lattitudeET.setText(latitude+"");
                }
            });

            logoutBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing the flag stops Login from forwarding straight back here; CLEAR_TOP
                    // with NEW_TASK starts Login afresh and this activity then finishes.
                    DigiMonUtils.saveBooleaninSharedPref(getApplicationContext(), ActivityLogConstants.IS_LOGGED_IN, false);
                    Intent intent = new Intent(MainActivity.this, Login.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mainActivity.startActivity(intent);
                    finish();
                }
            });

            DigiMonUtils.getMonthInt("August");

            dateET.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dateEditTextClicked();
                }
            });
            mainActivity = this;
            saveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Runs after saveButtonPressed has rebuilt list, so the adapter created here
                    // includes the entry that was just saved.
                    saveButtonPressed();
                    listviewAdapter adapter = new listviewAdapter(MainActivity.this, list, myDb, mainActivity);
                    listView.setAdapter(adapter);
                }
            });

            DistrictOfActivitySpnr.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // The placeholder item select_district leaves the tehsil spinner unchanged.
                    // matches is a regex test, but neither string here contains regex symbols, so
                    // it acts as an exact comparison.
                    if (!DistrictOfActivitySpnr.getSelectedItem().toString().matches("select_district")) {

                        // Maps the district name to the id of a string-array resource holding its
                        // tehsils; that array then backs a fresh spinner adapter.
                        int tehsilList = ActivityLogUtillities.getTehsilListId(DistrictOfActivitySpnr.getSelectedItem().toString());

                        String[] array = getResources().getStringArray(tehsilList);
                        ArrayAdapter<String> tehsilAdapter = new ArrayAdapter<String>(MainActivity.this,
                                android.R.layout.simple_spinner_item, array);
                        tehsilAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        TehsilOfActivitySpnr.setEnabled(true);
                        TehsilOfActivitySpnr.setAdapter(tehsilAdapter);
                    }
                }
                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
            activityStatusSpnr.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // Only the exact item "On Duty" enables the detail fields and any other status
                    // disables them; date, location, employee code and name stay editable either
                    // way.
                    if (activityStatusSpnr.getSelectedItem().toString().matches("On Duty")) {
                        natureOfActivitySpnr.setEnabled(true);
                        DistrictOfActivitySpnr.setEnabled(true);
                        TehsilOfActivitySpnr.setEnabled(true);
                        schoolCodeEdt.setEnabled(true);
                        schoolNameEdT.setEnabled(true);
                        activityDetailsEdT.setEnabled(true);
                        distanceEdT.setEnabled(true);
                        natureOfVisitSpnr.setEnabled(true);

                        remarksEdT.setEnabled(true);


                    } else {

                        natureOfActivitySpnr.setEnabled(false);
                        DistrictOfActivitySpnr.setEnabled(false);
                        TehsilOfActivitySpnr.setEnabled(false);
                        schoolCodeEdt.setEnabled(false);
                        schoolNameEdT.setEnabled(false);
                        activityDetailsEdT.setEnabled(false);
                        distanceEdT.setEnabled(false);
                        natureOfVisitSpnr.setEnabled(false);

                        remarksEdT.setEnabled(false);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            // Fetches the location manager once the rest of setup has succeeded, before the
            // lifecycle forwarding below and the location button use it.
            DMLocationManager.getInstance(this);
        }catch(Exception e){
            throw new RuntimeException(e);
        }
    }
    /**
     * Opens a date picker that starts at today. The calendar is zeroed to midnight first, so
     * currentDate and the later selectedDate both carry 00:00:00.000 and differ only in the day
     * picked.
     */
    private void dateEditTextClicked() {
        final Calendar myCalendar = Calendar.getInstance();

        myCalendar.set(Calendar.HOUR_OF_DAY, 0);
        myCalendar.set(Calendar.MINUTE, 0);
        myCalendar.set(Calendar.SECOND, 0);
        myCalendar.set(Calendar.MILLISECOND, 0);
        currentDate = myCalendar.getTime();

        final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                // The shown text uses the day, the full month name and a four-digit year in the
                // device locale; saveButtonPressed stores this text, not selectedDate.
                String myFormat = "dd MMMM yyyy";
                SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.getDefault());
                dateET.setText(sdf.format(myCalendar.getTime()));
                selectedDate = myCalendar.getTime();
            }

        };

        DatePickerDialog dialog = new DatePickerDialog(MainActivity.this, date,
                myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                myCalendar.get(Calendar.DAY_OF_MONTH));
        // DAY_IN_MS is 86,400,000, which fits in an int product. minDate lies two days and one
        // second before now, so roughly the last two days and today can be chosen; no maximum date
        // is set.
        final long DAY_IN_MS = 1000 * 60 * 60 * 24;
        long minDate = System.currentTimeMillis() - 1000 - 2 * DAY_IN_MS;
        dialog.getDatePicker().setMinDate(minDate);
        dialog.show();
    }

    /**
     * Shows a plain message with one OK button; OK or the back key dismisses it.
     */
    private void messageDialog(String str) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(str);
        builder.setCancelable(true);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }


    /**
     * Resets the form after a save: spinners return to position 0 and text fields to empty, while
     * employee code and name are kept for the next entry.
     */
    private void makeAllFieldsClear() {
        dateET.setText("");
        activityStatusSpnr.setSelection(0);
        natureOfActivitySpnr.setSelection(0);
        DistrictOfActivitySpnr.setSelection(0);
        TehsilOfActivitySpnr.setSelection(0);
        schoolCodeEdt.setText("");
        schoolNameEdT.setText("");
        lattitudeET.setText("");
        longitudeET.setText("");
        activityDetailsEdT.setText("");
        distanceEdT.setText("");
        natureOfVisitSpnr.setSelection(0);
        remarksEdT.setText("");
    }

    /**
     * Rebuilds list from the database on every call and adds at most 30 rows; with 45 stored
     * entries the loop breaks after index 29, so 30 appear. When the database has none, only the
     * message text changes and any earlier adapter stays in place.
     */
    private void populateList(Context context) {

        list = new ArrayList<HashMap>();

        activityList = myDb.getAllPostedActivities();
        if (activityList.size() != 0) {
            noActivityMsgTV.setText("Activities");
            for (int i = 0; i < activityList.size(); i++) {
                // Each row maps Constants column keys to the values of one stored model.
                HashMap temp = new HashMap();
                temp.put(Constants.FIRST_COLUMN, (activityList.get(i).getEMPCODE()));
                temp.put(Constants.SECOND_COLUMN, (activityList.get(i).getMEANAME()));
                temp.put(Constants.THIRD_COLUMN, (activityList.get(i).getACTIVITY_ID()));
                temp.put(Constants.TWELVTH_COLUMN, (activityList.get(i).getSCHOOLCODE()));
                temp.put(Constants.THIRTEENTH_COLUMN, (activityList.get(i).getSCHOOLNAME()));
                temp.put(Constants.FIFTH_COLUMN, (activityList.get(i).getNATUREOFACTIVITYPERFORMED()));
                temp.put(Constants.ELEVENTH_COLUMN, (activityList.get(i).getACTIVITYSTATUS()));
                temp.put(Constants.FOURTEENTH_COLUMN, (activityList.get(i).getACTIVITYDETAILS()));
                temp.put(Constants.SIXTH_COLUMN, (activityList.get(i).getDISTRICTOFACTIVITY()));
                temp.put(Constants.SEVENTH_COLUMN, (activityList.get(i).getTEHSILOFACTIVITY()));
                temp.put(Constants.EIGHTTH_COLUMN, (activityList.get(i).getNATUREOFVISIT()));
                temp.put(Constants.NINTH_COLUMN, (activityList.get(i).getDATEOFACTIVITYPERFORMED()));
                temp.put(Constants.TENTH_COLUMN, (activityList.get(i).getDISTANCECOVEREDFROMRESIDENCE()));
                temp.put(Constants.FIFTEENTH_COLUMN, (activityList.get(i).getREMARKS()));
                temp.put(Constants.SIXTEENTH_COLUMN, (activityList.get(i).getSTATUS()));
                temp.put(Constants.SEVENTEENTH_COLUMN, (activityList.get(i).getLATTITUDE()));
                temp.put(Constants.EIGHTEENTH_COLUMN, (activityList.get(i).getLONGITUDE()));

                list.add(temp);
                // show at most 30 entries
                if (i == 29)
                    break;
            }
            listviewAdapter adapter = new listviewAdapter(MainActivity.this, list, myDb, MainActivity.this);
            listView.setAdapter(adapter);
        }else{
            noActivityMsgTV.setText("No Data is submitted yet");
        }
    }

    private void saveButtonPressed() {

        // Copies every field straight from the form; spinners give their selected item text, and
        // an empty text field is stored as an empty string.
        activityModel = new ALMainModel();
        activityModel.setEMPCODE(empCodeEdT.getText().toString());
        activityModel.setMEANAME(meaNameEdT.getText().toString());
        activityModel.setDATEOFACTIVITYPERFORMED(dateET.getText().toString());
        activityModel.setACTIVITYSTATUS(activityStatusSpnr.getSelectedItem().toString());
        activityModel.setNATUREOFACTIVITYPERFORMED(natureOfActivitySpnr.getSelectedItem().toString());
        activityModel.setDISTRICTOFACTIVITY(DistrictOfActivitySpnr.getSelectedItem().toString());
        activityModel.setTEHSILOFACTIVITY(TehsilOfActivitySpnr.getSelectedItem().toString());
        activityModel.setSCHOOLCODE(schoolCodeEdt.getText().toString());
        activityModel.setSCHOOLNAME(schoolNameEdT.getText().toString());
        activityModel.setLATTITUDE(lattitudeET.getText().toString());
        activityModel.setLONGITUDE(longitudeET.getText().toString());
        activityModel.setACTIVITYDETAILS(activityDetailsEdT.getText().toString());
        activityModel.setDISTANCECOVEREDFROMRESIDENCE(distanceEdT.getText().toString());
        activityModel.setNATUREOFVISIT(natureOfVisitSpnr.getSelectedItem().toString());
        activityModel.setREMARKS(remarksEdT.getText().toString());
        // "0": not posted yet; updateActivity finds the row again by its own ACTIVITY_ID
        activityModel.setSTATUS("0");
        // A random UUID keeps two saves of identical form contents as separate entries.
        activityModel.setACTIVITY_ID(UUID.randomUUID().toString());
        myDb.saveActivity(activityModel);
        populateList(MainActivity.this);
        makeAllFieldsClear();
        messageDialog("Class Added Successfully!");
    }

    /**
     * Uploads one entry with the device id and the whole model serialised to JSON by Gson. Only an
     * HTTP success whose StatusCode equals "2000", ignoring case, sets STATUS to "1", saves it
     * through updateActivity and reloads the list. Any other reply shows a server-error alert, and
     * a request that gets no response shows a toast.
     */
    public void serviseHelper(ALMainModel activityModel, final Context ctx, final MainActivity mainActivity) {
        // call the api now
        String deviceIMEI = DigiMonUtils.getDeviceIMEI(MainActivity.this);
        Map<String, String> data = new HashMap<>();
        data.put("imei", deviceIMEI);
        data.put("activitydata", new Gson().toJson(activityModel));
        // Both callbacks hide this dialog first, whatever the outcome.
        DialogUtil.showLoadingDialog(ctx, "Saving Activity..." );
        DMApiServiceClient
                .getApiServiceClient(mainActivity)
                .InsertActivity(data)
                .enqueue(new Callback<DMUpdateResponse>() {
                    @Override
                    public void onResponse(Response<DMUpdateResponse> response, Retrofit retrofit) {
                        DialogUtil.hideProgressDialog();

                        if (response.isSuccess() && "2000".equalsIgnoreCase(response.body().getStatusCode())) {
                            // STATUS is changed on the model passed in, so the caller's object
                            // also reads "1" afterwards.
                            activityModel.setSTATUS("1");
                            btnActivityPostedStatus.setText("Posted");
                            btnActivityPostedStatus.setEnabled(false);
                            myDb.updateActivity(activityModel);

                            // populate list again
                            activityList = myDb.getAllPostedActivities();
                            MainActivity.this.populateList(ctx);

                            DialogUtil.showAlertDialog(MainActivity.this, "Sync Activity Data", "Activity Updated Successfully");
                        } else {
                            DialogUtil.showAlertDialog(MainActivity.this, "Sync Activity Data", "Server Error, Please Try again!");
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        DialogUtil.hideProgressDialog();
                        Toast.makeText(MainActivity.this, "Request fail", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each lifecycle callback is passed on to the location manager; onDestroy passes it on
        // before calling super, the reverse order of the other callbacks.
        DMLocationManager.getInstance(this).onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();

        DigiMonUtils.isGPSAvailable(this);
        DMLocationManager.getInstance(this).onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();

        DMLocationManager.getInstance(this).onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();

        DMLocationManager.getInstance(this).onPause();
    }

    @Override
    protected void onDestroy() {
        DMLocationManager.getInstance(this).onDestroy();
        super.onDestroy();
    }
}
