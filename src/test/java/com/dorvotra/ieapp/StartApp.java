/*
 * Runs the app's first screens one after another in Robolectric and prints each as text. The
 * Language activity comes first, then the LoginContainer built from the intent the language button
 * started, then DorvoTra built from the intent a successful login starts. print() walks each
 * window's views depth-first, so the output follows layout order.
 */
package com.dorvotra.ieapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command: Robolectric hosts the app against the API stand-in. It starts the
 * launcher, prints its screen, continues in English to the login screen and logs in the user given
 * on the stand-in's command line.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        ApiStandIn.start();
        Activity language = Robolectric.buildActivity(Language.class).setup().get();
        print(language);
        language.findViewById(R.id.btn).performClick();
        Activity login = Robolectric.buildActivity(LoginContainer.class,
                shadowOf(language).getNextStartedActivity()).setup().get();
        print(login);
        ((EditText) login.findViewById(R.id.et_username)).setText(ApiStandIn.USER);
        ((EditText) login.findViewById(R.id.et_password)).setText(ApiStandIn.PASSWORD);
        login.findViewById(R.id.btn).performClick();
        // peek leaves the started intent in place, so the next line can still take it to build the
        // main screen.
        ApiStandIn.await(() -> shadowOf(login).peekNextStartedActivity() != null);
        print(Robolectric.buildActivity(DorvoTra.class, shadowOf(login).getNextStartedActivity()).setup().get());
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // A hidden view is skipped together with everything under it.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Spinner is checked before ViewGroup, so its items print with "(*)" on the selected one
        // and its children are not walked. EditText is checked before TextView because it is one;
        // it prints its text in brackets, then its hint.
        if (view instanceof Spinner) {
            Spinner spinner = (Spinner) view;
            for (int i = 0; i < spinner.getCount(); i++) {
                System.out.println((i == spinner.getSelectedItemPosition() ? "(*) " : "( ) ") + spinner.getItemAtPosition(i));
            }
        } else if (view instanceof EditText) {
            System.out.println("[" + ((EditText) view).getText() + "] " + ((EditText) view).getHint());
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
