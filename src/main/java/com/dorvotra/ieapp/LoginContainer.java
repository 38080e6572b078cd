/*
 * Hosts the login flow's fragments in one container.
 */
package com.dorvotra.ieapp;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Hosts the login screens in R.id.logincontainer, starting with LoginFragment.
 */
public class LoginContainer extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_container);
        // After recreation, the fragment manager restores the existing LoginFragment, so adding
        // one again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.logincontainer, new LoginFragment()).commit();
        }
    }
}
