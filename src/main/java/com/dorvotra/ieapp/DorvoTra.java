package com.dorvotra.ieapp;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.dorvotra.ieapp.Fragments.FarmerListFragment;

/**
 * Home after login: "Register" shows the offline registration tabs, "Farmers" the list of farmers
 * registered on the server.
 */
public class DorvoTra extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dorvo_tra);
        findViewById(R.id.btn_register).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                show(new FarmerNomineeTabView());
            }
        });
        findViewById(R.id.btn_farmers).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                show(new FarmerListFragment());
            }
        });
        if (savedInstanceState == null) {
            show(new FarmerNomineeTabView());
        }
    }

    private void show(Fragment fragment) {
        getSupportFragmentManager().popBackStack();
        getSupportFragmentManager().beginTransaction().replace(R.id.mainContainer, fragment).commit();
    }

    /**
     * Back from a farmer opened in the list pops it and shows the list again.
     */
    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0 && FarmerListFragment.recyclerView != null) {
            FarmerListFragment.recyclerView.setVisibility(View.VISIBLE);
            FarmerListFragment.homeContainer.setVisibility(View.GONE);
        }
        super.onBackPressed();
    }
}
