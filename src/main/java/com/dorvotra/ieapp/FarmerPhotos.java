/*
 * Activity that only shows the activity_farmer_photos layout; it holds no state and reads no
 * intent extras.
 */
package com.dorvotra.ieapp;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class FarmerPhotos extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_farmer_photos);
    }
}
