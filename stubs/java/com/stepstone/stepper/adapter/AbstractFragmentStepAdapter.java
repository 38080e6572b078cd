// A small stand-in for the Android Material Stepper library (com.stepstone.stepper), written for
// this project: the adapter base that pages the step fragments.
package com.stepstone.stepper.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.stepstone.stepper.Step;
import com.stepstone.stepper.viewmodel.StepViewModel;

/**
 * Pages the steps in a ViewPager: page i is the fragment returned by createStep(i), and its title
 * is the title of getViewModel(i). Subclasses also give getCount().
 */
public abstract class AbstractFragmentStepAdapter extends FragmentPagerAdapter {

    protected final Context context;

    public AbstractFragmentStepAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    /** The step shown at position; it must be a support Fragment. */
    public abstract Step createStep(int position);

    public abstract StepViewModel getViewModel(int position);

    @Override
    public Fragment getItem(int position) {
        return (Fragment) createStep(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return getViewModel(position).getTitle();
    }
}
