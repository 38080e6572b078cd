/*
 * Two-tab pager holding the farmer declaration at position 0 and the nominee declaration at
 * position 1. As a FragmentPagerAdapter, it calls getItem only the first time a position is shown
 * and afterwards reuses the fragment kept by the FragmentManager.
 */
package com.dorvotra.ieapp;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class MyAdapter1 extends FragmentPagerAdapter {

    private Context myContext;
    int totalTabs;


    public MyAdapter1(Context context, FragmentManager fm, int totalTabs) {
        super(fm);
        myContext = context;
        this.totalTabs = totalTabs;

    }

    // this is for fragment tabs
    @Override
    public Fragment getItem(int position) {
        // Positions other than 0 and 1 yield null, so totalTabs should not exceed 2.
        switch (position) {
            case 0:
                FarmarDeclaration farmarDeclaration = new FarmarDeclaration();
                return farmarDeclaration;
            case 1:

                NomineeDeclaration nomineeDeclaration = new NomineeDeclaration();
                return nomineeDeclaration;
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
