/*
 * Shows the activity_listview layout and nothing else; it sets up no listeners, state or data of
 * its own.
 */
package com.dalvidex.studentlog.Activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.dalvidex.studentlog.R;

public class activity_listview extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listview);
    }
}
