/*
 * Two-tab pager for the nominee, with fragmentnominee1 at position 0 and BankNominee at position
 * 1; pages are created on first display and kept once made.
 */
package com.dorvotra.ieapp;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class MyAdapterFarmer1 extends FragmentPagerAdapter {

    private Context myContext;
    int totalTabs;


    public MyAdapterFarmer1(Context context, FragmentManager fm, int totalTabs) {
        super(fm);
        myContext = context;
        this.totalTabs = totalTabs;

    }

    // this is for fragment tabs
    @Override
    public Fragment getItem(int position) {
        // Only 0 and 1 produce a page, so totalTabs above 2 would ask for a null fragment.
        switch (position) {
            case 0:
                fragmentnominee1 frag1 = new fragmentnominee1();
                return frag1;

            case 1:
                BankNominee bankNominee = new BankNominee();
                return bankNominee;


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
