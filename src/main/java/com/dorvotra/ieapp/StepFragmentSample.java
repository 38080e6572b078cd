/*
 * Hosts one stepper step: when first created it puts the form picked by createForm for the
 * "position" argument into stepContainer of fragment_step. StepFragmentSample1 reuses that flow
 * and overrides only createForm.
 */
package com.dorvotra.ieapp;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.stepstone.stepper.Step;

/**
 * Step of MyStepperAdapter: shows the form of step "position" (0 Farmer, 1 Address, 2 Bank).
 */
public class StepFragmentSample extends Fragment implements Step {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_step, container, false);
        // The form is added only on first creation. After a configuration change the child
        // fragment manager restores the earlier form itself, and replacing it again would throw
        // that form's state away.
        if (savedInstanceState == null) {
            // Arguments must be set before the view is built; a Bundle without "position" reads as
            // 0 and shows the farmer form.
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.stepContainer, createForm(getArguments().getInt("position"))).commit();
        }
        return v;
    }

    /**
     * Package-private so StepFragmentSample1 can override it; any value other than 1 or 2,
     * negative ones included, falls to FarmerFragment1.
     */
    Fragment createForm(int position) {
        switch (position) {
            case 1:
                return new Address();
            case 2:
                return new BankDetails();
            default:
                return new FarmerFragment1();
        }
    }
}
