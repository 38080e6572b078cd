/*
 * Two-step version of the same stepper setup: every step is a StepFragmentSample1 carrying its
 * index under "position", and the tabs are titled Farmer and Bank.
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

public class MyStepperAdapter1 extends AbstractFragmentStepAdapter {

    /**
     * Same key string as in MyStepperAdapter; StepFragmentSample1 must read "position" to get the
     * index set in createStep.
     */
    String CURRENT_STEP_POSITION_KEY="position";

    public MyStepperAdapter1(FragmentManager fm, Context context) {
        super(fm, context);
    }

    @Override
    public Step createStep(int position1) {
        final StepFragmentSample1 step = new StepFragmentSample1();
        final Bundle args = new Bundle();
        args.putInt(CURRENT_STEP_POSITION_KEY, position1);
        step.setArguments(args);
        return step;
    }

    @Override
    public int getCount() {
        // Two steps, one per title in getViewModel; any other index would show the empty default
        // title.
        return 2;
    }

    @NonNull
    @Override
    public StepViewModel getViewModel(@IntRange(from = 0) int position1) {
        //Override this method to set Step title for the Tabs, not necessary for other stepper types
        String title = "";
        if (position1 == 0) {
            title = "Farmer";
        } else if (position1 == 1) {
            title = "Bank";
        }
        return new StepViewModel.Builder(context)
                .setTitle(title) //can be a CharSequence instead
                .create();
    }
}
