package com.dorvotra.ieapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.Spinner;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LanguageTest {

    @Test
    public void launcherOffersTheThreeLanguagesAndItsButton() {
        Language activity = Robolectric.buildActivity(Language.class).setup().get();
        Spinner spinner = activity.findViewById(R.id.spinner);
        assertEquals(3, spinner.getCount());
        assertEquals("English", spinner.getItemAtPosition(0));
        assertEquals("Hindi", spinner.getItemAtPosition(1));
        assertEquals("Marathi", spinner.getItemAtPosition(2));
        Button button = activity.findViewById(R.id.btn);
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginContainer.class.getName(), next.getComponent().getClassName());
    }
}
