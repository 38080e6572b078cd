/*
 * Pager adapter for the farmer and nominee tabs. Each getItem call builds a new fragment and hands
 * it the same JSON string under "jsonData": FNViewFarmer at position 0 and FNViewNominee at
 * position 1.
 */
package com.dorvotra.ieapp;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

public class FarmerNomineeList extends FragmentStatePagerAdapter {
    private Context myContext;
    int totalTabs;
    String jsondata;

    public FarmerNomineeList(Context context, FragmentManager fm, int totalTabs, String data) {
        super(fm);
        myContext = context;
        this.totalTabs = totalTabs;
        this.jsondata=data;
    }
    // this is for fragment tabs
    @Override
    public Fragment getItem(int position) {
        // Only positions 0 and 1 produce a fragment, so totalTabs must not exceed 2; a larger
        // count makes the pager ask for a position that returns null.
        switch (position) {
            case 0:
            {
                FNViewFarmer fnViewFarmer = new FNViewFarmer();
                Bundle bundle = new Bundle();
                bundle.putString("jsonData",jsondata);
                fnViewFarmer.setArguments(bundle);
                return fnViewFarmer;
            }
            case 1:
            {
                FNViewNominee fnViewNominee = new FNViewNominee();
                Bundle bundle = new Bundle();
                bundle.putString("jsonData",jsondata);
                fnViewNominee.setArguments(bundle);
            return fnViewNominee;
            }
            default:
                return null;
        }
    }
    // this counts total number of tabs
    @Override
    public int getCount() {
        // The count comes from the constructor argument, not from the cases in getItem.
        return totalTabs;
    }
}
