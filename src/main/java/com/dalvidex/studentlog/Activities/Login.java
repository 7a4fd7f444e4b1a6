/*
 * Signs the user in against the server and opens MainActivity. On creation it asks for seven
 * runtime permissions if any is missing. It then skips the form entirely when a stored
 * IS_LOGGED_IN flag is true, passing on the saved user name. Otherwise the login button sends the
 * device id, user name and password in one map. A successful reply stores the flag and the name in
 * shared preferences, which lets later launches skip this screen until MainActivity's logout
 * clears the flag.
 */
package com.dalvidex.studentlog.Activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.dalvidex.studentlog.Constants.ActivityLogConstants;
import com.dalvidex.studentlog.R;
import com.dalvidex.studentlog.Utillities.DialogUtil;
import com.dalvidex.studentlog.Utillities.DigiMonUtils;
import com.dalvidex.studentlog.models.ALLoginModel;
import com.dalvidex.studentlog.network.DMApiServiceClient;

import java.util.HashMap;
import java.util.Map;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class Login extends AppCompatActivity {
    private Button loginBtn;

    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult; a
     * result with any other code falls through the switch with no effect.
     */
    final int REQUEST_PERMISSION_CODE = 1000;
    /**
     * Asks for the same seven permissions that checkPermissionFromDevice tests. The answer arrives
     * later through onRequestPermissionsResult, so onCreate carries on without waiting for it.
     */
    private void requestPermission() {
        ActivityCompat.requestPermissions(this,
                new String[]{
                        Manifest.permission.ACCESS_NETWORK_STATE,
                        Manifest.permission.INTERNET,
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.CAMERA},
                REQUEST_PERMISSION_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode){
            case REQUEST_PERMISSION_CODE:
                // Only the first result, for ACCESS_NETWORK_STATE, decides which toast appears; an
                // empty result array counts as denied.
                if (grantResults.length>0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    Toast.makeText(this, "Permission Grated", Toast.LENGTH_SHORT).show();
                else
                    Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show();
                break;
        }
    }


    /**
     * Returns true only when every one of the seven permissions is granted; a single missing one
     * makes onCreate request the whole set again.
     */
    private boolean checkPermissionFromDevice(){
        int networkState =
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_NETWORK_STATE);
        int internet =
                ContextCompat.checkSelfPermission(this, Manifest.permission.INTERNET);
        int phoneState =
                ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
        int externalStorage =
                ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int coarseLocation =
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
        int fineLocation =
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        int camera =
                ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);

        return networkState == PackageManager.PERMISSION_GRANTED &&
                internet == PackageManager.PERMISSION_GRANTED &&
                phoneState == PackageManager.PERMISSION_GRANTED &&
                externalStorage == PackageManager.PERMISSION_GRANTED &&
                coarseLocation == PackageManager.PERMISSION_GRANTED &&
                fineLocation == PackageManager.PERMISSION_GRANTED &&
                camera == PackageManager.PERMISSION_GRANTED ;
    }
    @Override
    public void onBackPressed(){
        this.finish();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The request does not block, so the layout and the auto-login check below run while the
        // system dialog is showing.
        if (!checkPermissionFromDevice()) {
            requestPermission();
        }
        setContentView(R.layout.activity_login);

        // A true flag left by an earlier successful login skips the form: MainActivity gets the
        // stored name (empty string if none was saved) and this activity finishes. onCreate still
        // continues after finish(), so the button setup below runs anyway.
        if (DigiMonUtils.getBooleanFromSharedPref(getApplicationContext(), ActivityLogConstants.IS_LOGGED_IN, false)) {
            Intent intent = new Intent(Login.this, MainActivity.class);
            intent.putExtra("userName", DigiMonUtils.getStringFromSharedPref(this, "userName", ""));
            intent.putExtra("Name", "");
            startActivity(intent);
            finish();
        }

        loginBtn = findViewById(R.id.loginButton1);
        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The device id is read on every click and must be non-empty, like both text
                // fields; when the check below fails the click shows no message at all.
                final String deviceID = DigiMonUtils.getDeviceIMEI(Login.this);
                EditText usernameET = findViewById(R.id.username);
                EditText passwordET = findViewById(R.id.password);
                final String username = usernameET.getText().toString();
                String password = passwordET.getText().toString();

                // only log in when all credentials and the device id are present
                if (!DigiMonUtils.isStringEmptyOrNull(username) && !DigiMonUtils.isStringEmptyOrNull(password) && !DigiMonUtils.isStringEmptyOrNull(deviceID)) {

                    Map<String, String> submittingData = new HashMap<>();

                    submittingData.put("imei", deviceID);
                    submittingData.put("username", username);
                    submittingData.put("password", password);

                    // The dialog stays up until a callback hides it, so both onResponse and
                    // onFailure hide it before doing anything else.
                    DialogUtil.showLoadingDialog(Login.this, "Logging In Please wait!");
                    // the server checks the credentials; only its StatusCode "2000" signs the user in
                    DMApiServiceClient.getApiServiceClient(Login.this).login(submittingData).enqueue(new Callback<ALLoginModel>() {
                        @Override
                        public void onResponse(Response<ALLoginModel> response, Retrofit retrofit) {
                            DialogUtil.hideProgressDialog();
                            if (response.isSuccess() && "2000".equalsIgnoreCase(response.body().getStatusCode())) {
                                // The flag and name are saved before navigating, so the next
                                // launch of Login jumps straight to MainActivity with this name.
                                DigiMonUtils.saveBooleaninSharedPref(getApplicationContext(), ActivityLogConstants.IS_LOGGED_IN, true);
                                DigiMonUtils.saveStringInSharedPref(Login.this, "userName", username);
                                Intent intent = new Intent(Login.this, MainActivity.class);
                                intent.putExtra("userName", username);
                                startActivity(intent);
                                finish();
                            } else {
                                Toast.makeText(Login.this, "Login Failed, Please Try again!", Toast.LENGTH_SHORT).show();
                            }
                        }

                        // Runs when the request produced no HTTP response at all; a reply carrying
                        // a different status code goes to the else branch above instead.
                        @Override
                        public void onFailure(Throwable t) {
                            DialogUtil.hideProgressDialog();
                            Toast.makeText(Login.this, "Request fail", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
    }

}
