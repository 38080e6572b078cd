/*
 * Robolectric tests of the Language launcher activity. The first test checks that the spinner
 * offers three languages in order and that the button opens LoginContainer. The second chooses
 * Hindi and then English, checking the saved preference, the resource locale, which extra
 * declaration texts show, and the first farmer tab's title. host and firstFarmerTabTitle build
 * fresh activities after each choice, so their views inflate under the language just set.
 */
package com.dorvotra.ieapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import com.Util.PreferenceHelper;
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
        // With the spinner left on English, the click still moves on to LoginContainer.
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginContainer.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void choosingHindiSavesItSetsTheLocaleAndTheDeclarationsShowTheirExtraText() {
        Language activity = Robolectric.buildActivity(Language.class).setup().get();
        // Position 1 is Hindi, following the spinner order checked in the first test.
        choose(activity, 1);
        assertEquals("hi", new PreferenceHelper(activity).getLanguage().get("language"));
        // Checking the configuration shows the choice is applied to the resources, not only saved.
        assertEquals("hi", activity.getResources().getConfiguration().locale.getLanguage());
        assertEquals(LoginContainer.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Both declarations are hosted after the choice, so they are created under the Hindi
        // setting.
        View farmer = host(new FarmarDeclaration()), nominee = host(new NomineeDeclaration());
        assertEquals(View.VISIBLE, farmer.findViewById(R.id.extra_txt).getVisibility());
        // In Hindi the farmer declaration shows extra_txt and hides et_last. The nominee always
        // shows et_sa but shows et_extra_text only in Hindi.
        assertEquals(View.GONE, farmer.findViewById(R.id.et_last).getVisibility());
        assertEquals(View.VISIBLE, nominee.findViewById(R.id.et_extra_text).getVisibility());
        assertEquals(View.VISIBLE, nominee.findViewById(R.id.et_sa).getVisibility());
        assertEquals("विवरण", firstFarmerTabTitle());

        // Switching back to English must undo both changes, so fresh declarations are hosted
        // again.
        choose(activity, 0);
        assertEquals("en", new PreferenceHelper(activity).getLanguage().get("language"));
        farmer = host(new FarmarDeclaration());
        nominee = host(new NomineeDeclaration());
        assertEquals(View.GONE, farmer.findViewById(R.id.extra_txt).getVisibility());
        assertEquals(View.VISIBLE, farmer.findViewById(R.id.et_last).getVisibility());
        assertEquals(View.GONE, nominee.findViewById(R.id.et_extra_text).getVisibility());
        assertEquals(View.VISIBLE, nominee.findViewById(R.id.et_sa).getVisibility());
        assertEquals("Details", firstFarmerTabTitle());
    }

    /** The custom view title of FNView's first tab, as DorvoTra opens it. */
    private static CharSequence firstFarmerTabTitle() {
        // A new DorvoTra is built on each call so its tab titles come from the current locale;
        // idling lets its nested fragments attach.
        DorvoTra dorvoTra = Robolectric.buildActivity(DorvoTra.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment outer : dorvoTra.getSupportFragmentManager().getFragments()) {
            for (Fragment inner : outer.getChildFragmentManager().getFragments()) {
                // The search goes two levels deep because FNView sits inside another fragment; an
                // FNView without a view is skipped.
                if (inner instanceof FNView && inner.getView() != null) {
                    TabLayout tabs = inner.getView().findViewById(R.id.tabLayout);
                    return ((TextView) tabs.getTabAt(0).getCustomView().findViewById(R.id.tabTitle)).getText();
                }
            }
        }
        throw new AssertionError("FNView is not shown");
    }

    private static void choose(Language activity, int position) {
        ((Spinner) activity.findViewById(R.id.spinner)).setSelection(position);
        activity.findViewById(R.id.btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View host(Fragment declaration) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, declaration).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return declaration.getView();
    }
}
