/*
 * Step adapter for a three-step stepper whose steps are all StepFragmentSample instances, told
 * apart only by the position stored in their arguments. getViewModel supplies the tab titles
 * Farmer, Address and Bank for positions 0, 1 and 2.
 */
package com.dorvotra.ieapp;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;

import com.stepstone.stepper.Step;
import com.stepstone.stepper.adapter.AbstractFragmentStepAdapter;
import com.stepstone.stepper.viewmodel.StepViewModel;

public class MyStepperAdapter extends AbstractFragmentStepAdapter {

    /**
     * Argument key under which createStep stores the step index; StepFragmentSample has to read
     * the same key, "position", to know which step it is.
     */
    String CURRENT_STEP_POSITION_KEY="position";

    public MyStepperAdapter(FragmentManager fm, Context context) {
        super(fm, context);
    }

    @Override
    public Step createStep(int position) {
        final StepFragmentSample step = new StepFragmentSample();
        final Bundle args = new Bundle();
        args.putInt(CURRENT_STEP_POSITION_KEY, position);
        step.setArguments(args);
        return step;
    }

    @Override
    public int getCount() {
        // Fixed at three, matching the three titles in getViewModel; any position beyond 2 would
        // get an empty title.
        return 3;
    }

    @NonNull
    @Override
    public StepViewModel getViewModel(@IntRange(from = 0) int position) {
        //Override this method to set Step title for the Tabs, not necessary for other stepper types
        String title = "";
        if (position == 0) {
            title = "Farmer";
        } else if (position == 1) {
            title = "Address";
        } else if (position == 2) {
            title = "Bank";
        }
        return new StepViewModel.Builder(context)
                .setTitle(title) //can be a CharSequence instead
                .create();
    }
}
