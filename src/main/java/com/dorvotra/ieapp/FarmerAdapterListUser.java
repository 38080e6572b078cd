/*
 * Feeds a ViewPager four kinds of page by position, creating a new fragment with no arguments on
 * each getItem call. Being a FragmentStatePagerAdapter, it lets pages far from the current one be
 * destroyed and later recreated from saved state.
 */
package com.dorvotra.ieapp;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

/**
 * FarmerAdapterList's farmer pages without JSON: details, address, bank and attachments.
 */
public class FarmerAdapterListUser extends FragmentStatePagerAdapter {
    private Context myContext;
    /**
     * Pages exist only for positions 0 to 3, so a count above 4 would make getItem return null.
     */
    int totalTabs;

    public FarmerAdapterListUser(Context context, FragmentManager fm, int totalTabs) {
        super(fm);
        myContext = context;
        this.totalTabs = totalTabs;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new FarmerListView();
            case 1:
                return new FarmerAddressListview();
            case 2:
                return new FarmerBankListview();
            case 3:
                return new FarmerAttachmentViewFragment();
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return totalTabs;
    }
}
