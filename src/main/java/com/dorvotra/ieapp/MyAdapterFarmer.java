/*
 * Three-tab pager for farmer details, address and bank details, in that order. It stores the
 * TabLayout it is given but builds pages from the position alone. FragmentPagerAdapter keeps each
 * created page in the FragmentManager, so getItem runs once per position while the manager holds
 * it.
 */
package com.dorvotra.ieapp;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class MyAdapterFarmer extends FragmentPagerAdapter {

    private Context myContext;
    int totalTabs;
    TabLayout layout;

    public MyAdapterFarmer(Context context, FragmentManager fm, int totalTabs,TabLayout layout) {
        super(fm);
        myContext = context;
        this.totalTabs = totalTabs;
        this.layout = layout;

    }

    // this is for fragment tabs
    @Override
    public Fragment getItem(int position) {
        // Positions past 2 return null, so totalTabs must stay at or below 3.
        switch (position) {
            case 0:
                FarmerFragment1 farmerFragment1 = new FarmerFragment1();
                return farmerFragment1;
            case 1:
                Address address = new Address();
                return address;
            case 2:
                BankDetails bankDetails = new BankDetails();
                return bankDetails;

            default:
                return null;
        }
    }

    // this counts total number of tabs
    @Override
    public int getCount() {
        return totalTabs;
    }
}
