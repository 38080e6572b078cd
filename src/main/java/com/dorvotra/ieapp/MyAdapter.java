/*
 * Pager adapter that builds the farmer registration tabs in a fixed order: farmer details,
 * address, bank details, attachments and declaration. As a FragmentStatePagerAdapter, it may
 * destroy pages that leave the screen. It then calls getItem again for a fresh instance and
 * restores the saved state of the old page into it.
 */
package com.dorvotra.ieapp;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

public class MyAdapter extends FragmentStatePagerAdapter {

    private Context myContext;
    int totalTabs;
    FNView fnView;
    private FarmerNomineeTabView tabView;
    private String jsonData;
    private static final String DESCRIBABLE_KEY = "fnview_key";

    public MyAdapter(Context context, FragmentManager fm, int totalTabs, FNView fnview, FarmerNomineeTabView tabView) {
        super(fm);
        myContext = context;
        this.totalTabs = totalTabs;
        this.fnView = fnview;
        this.tabView = tabView;
    }

    // this is for fragment tabs
    @Override
    public Fragment getItem(int position) {
        // Only positions 0 to 4 have a page, so the totalTabs given to the constructor should be
        // at most 5.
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
            case 3:
                FarmerAttchement farmerAttchement = new FarmerAttchement();
                return farmerAttchement;
            case 4:
                FarmarDeclaration farmarDeclaration = new FarmarDeclaration();
                return farmarDeclaration;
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
