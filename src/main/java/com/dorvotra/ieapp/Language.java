/*
 * Shows a language spinner and a button. A tap maps the spinner's label to a locale code (Hindi to
 * hi, Marathi to mr, English to en), applies it to the app resources through setLocale and saves
 * it through PreferenceHelper. It then opens the next screen based on the stored login flag.
 * setLocale starts a fresh copy of this activity and finishes the current one, and after that call
 * returns the click handler still goes on to start DorvoTra or LoginContainer.
 */
package com.dorvotra.ieapp;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.Spinner;

import com.Util.PreferenceHelper;

import java.util.Locale;

/**
 * Lets the user pick the app language, saves it, then opens DorvoTra if a user is logged in or
 * LoginContainer if not.
 */
public class Language extends AppCompatActivity {
    Button btn;
    private String currentLanguage = "en", currentLang;
    private Locale locale;
    private PreferenceHelper preferenceHelper;
    private Spinner languageSpinner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);

        btn=(Button)findViewById(R.id.btn);
        preferenceHelper=new PreferenceHelper(getApplicationContext());
        languageSpinner=(Spinner)findViewById(R.id.spinner);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The match is on the exact label text, so an entry with any other text changes
                // neither the locale nor the saved language, but the navigation below still runs.
                String selected = languageSpinner.getSelectedItem().toString();
                if (selected.equals("Hindi")) {
                    setLocale("hi");
                    preferenceHelper.setLanguage("hi");
                } else if (selected.equals("Marathi")) {
                    setLocale("mr");
                    preferenceHelper.setLanguage("mr");
                } else if (selected.equals("English")) {
                    setLocale("en");
                    preferenceHelper.setLanguage("en");
                }

                // Reads the login flag kept by PreferenceHelper, which LoginFragment sets to true
                // after a successful login, so the choice between the main screen and the login
                // container rests on that stored value.
                if (preferenceHelper.isUserLoggedIn(getApplicationContext())) {
                    Intent intent = new Intent(Language.this, DorvoTra.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(Language.this, LoginContainer.class);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Sets lang as the locale of the app resources, then relaunches this screen in place of this
     * one so views already inflated pick up strings in the new language.
     */
    public void setLocale(String lang) {
        locale = new Locale(lang);
        Resources resources = getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        Configuration configuration = resources.getConfiguration();
        // Setting configuration.locale and passing it to updateConfiguration changes these
        // Resources at run time, so strings looked up after this come from the new locale.
        configuration.locale = locale;
        resources.updateConfiguration(configuration, displayMetrics);
        Intent refresh = new Intent(this, Language.class);
        refresh.putExtra(currentLang, lang);
        startActivity(refresh);
        finish();
    }
}
