package com.Util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

/**
 * Keeps the signed-in user, the logged-in flag and the chosen language in the app's
 * SharedPreferences.
 */
public class PreferenceHelper {

    private static final String PREF_NAME = "dorvotra_prefs";
    private static final String KEY_USERNAME = "username";
    private static final String KEY_USERID = "userid";
    private static final String KEY_EXTRA1 = "extra1";
    private static final String KEY_EXTRA2 = "extra2";
    private static final String KEY_EXTRA3 = "extra3";
    private static final String KEY_USER_TYPE = "user_type";
    private static final String KEY_LOGGED_IN = "logged_in";
    private static final String KEY_LANGUAGE = "language";

    private final SharedPreferences preferences;

    public PreferenceHelper(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /** The three middle values are stored as given; the login passes empty strings there. */
    public void setUser(String username, String userid, String extra1, String extra2, String extra3, String userType) {
        preferences.edit()
                .putString(KEY_USERNAME, username)
                .putString(KEY_USERID, userid)
                .putString(KEY_EXTRA1, extra1)
                .putString(KEY_EXTRA2, extra2)
                .putString(KEY_EXTRA3, extra3)
                .putString(KEY_USER_TYPE, userType)
                .apply();
    }

    /** context is not needed: the preferences opened by the constructor are used. */
    public void setUserLoggedIn(boolean loggedIn, Context context) {
        preferences.edit().putBoolean(KEY_LOGGED_IN, loggedIn).apply();
    }

    public boolean isUserLoggedIn(Context context) {
        return preferences.getBoolean(KEY_LOGGED_IN, false);
    }

    public void setLanguage(String language) {
        preferences.edit().putString(KEY_LANGUAGE, language).apply();
    }

    /** A map whose "language" entry is the saved language code, "en" until one is saved. */
    public HashMap<String, String> getLanguage() {
        HashMap<String, String> language = new HashMap<>();
        language.put(KEY_LANGUAGE, preferences.getString(KEY_LANGUAGE, "en"));
        return language;
    }
}
