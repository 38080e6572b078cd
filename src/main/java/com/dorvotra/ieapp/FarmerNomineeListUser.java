/*
 * Pager adapter with the same two-tab layout as FarmerNomineeList, but it creates FNViewFarmerUser
 * and FNViewNomineeUser without any arguments bundle.
 */
package com.dorvotra.ieapp;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

public class FarmerNomineeListUser extends FragmentStatePagerAdapter {
    private Context myContext;
    int totalTabs;
    public FarmerNomineeListUser(Context context, FragmentManager fm, int totalTabs) {
        super(fm);
        myContext = context;
        this.totalTabs = totalTabs;
    }
    // this is for fragment tabs
    @Override
    public Fragment getItem(int position) {
        // A new fragment is created on every call. Positions other than 0 and 1 return null, so
        // totalTabs should be at most 2.
        switch (position) {
            case 0:
            {
                FNViewFarmerUser fnViewFarmerUser = new FNViewFarmerUser();
                return fnViewFarmerUser;
            }
            case 1:
            {
                FNViewNomineeUser fnViewNomineeUser = new FNViewNomineeUser();
                return fnViewNomineeUser;
            }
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
