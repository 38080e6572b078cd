/*
 * Builds the same two-tab pager as the registration screen, with tabs and pages kept in step both
 * ways. It hands the pages a JSON string and does not listen for tab-switch broadcasts.
 */
package com.dorvotra.ieapp;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A registered farmer, read-only: tab Farmer (FNViewFarmer) and tab Nominee (FNViewNominee), both
 * filled from the "jsonData" argument.
 */
public class FarmerNomineeTabView1 extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_farmer_nominee_tab_view, container, false);
        TabLayout tabLayout = v.findViewById(R.id.mainTabLayout);
        ViewPager viewPager = v.findViewById(R.id.mainViewPager);
        tabLayout.addTab(tabLayout.newTab().setText(R.string.farmer));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.nominee));
        // getArguments() must already hold a "jsonData" string when the view is made. That string
        // goes unchanged to FarmerNomineeList, along with the page count 2.
        viewPager.setAdapter(new FarmerNomineeList(getContext(), getChildFragmentManager(), 2,
                getArguments().getString("jsonData")));
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
        return v;
    }
}
