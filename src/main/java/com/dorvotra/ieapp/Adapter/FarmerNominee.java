/*
 * Supplies the pages of the nominee pager: position 0 is a new FNView and position 1 a new
 * FNView1. The page count is whatever tab total the constructor received. As a
 * FragmentStatePagerAdapter, it builds a page through getItem only when the pager needs a fresh
 * instance.
 */
package com.dorvotra.ieapp.Adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.dorvotra.ieapp.FNView;
import com.dorvotra.ieapp.FNView1;
import com.dorvotra.ieapp.FarmerNomineeTabView;

public class FarmerNominee extends FragmentStatePagerAdapter {

    private Context myContext;
    int totalTabs;
    private FarmerNomineeTabView tabView;
    private String jsonData;

    public FarmerNominee(Context context, FragmentManager fm, int i, FarmerNomineeTabView tabView) {
        super(fm);
        this.myContext = context;
        this.totalTabs = i;
        this.tabView = tabView;
    }

    @Override
    public Fragment getItem(int i) {
        // Only positions 0 and 1 create a page; any other position yields null.
        switch (i) {
            case 0:
                FNView fragment=new FNView();
                return fragment;
            case 1:
                FNView1 fragment1 = new FNView1();
                return fragment1;
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return totalTabs;
    }

}
