/*
 * Activity that only shows the activity_dashboard_page layout when created.
 */
package com.dorvotra.ieapp;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class DashboardPage extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard_page);
    }
}
