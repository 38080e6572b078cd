package com.dorvotra.ieapp;

import android.support.v4.app.Fragment;

/**
 * Step of MyStepperAdapter1: shows the form of step "position" (0 Farmer, 1 Bank).
 */
public class StepFragmentSample1 extends StepFragmentSample {

    @Override
    Fragment createForm(int position) {
        return position == 1 ? new BankDetails() : new FarmerFragment1();
    }
}
