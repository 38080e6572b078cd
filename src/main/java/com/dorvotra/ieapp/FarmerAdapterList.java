/*
 * Supplies the pages of a tabbed pager that shows one record in five sections. Both constructors
 * store the page count and the record as JSON. getItem builds a new fragment for positions 0 to 4
 * and gives each page the same JSON in its arguments; the declaration page also gets the flag.
 * FragmentStatePagerAdapter calls getItem only when a page is needed and may destroy off-screen
 * pages, keeping their saved state.
 */
package com.dorvotra.ieapp;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.dorvotra.ieapp.Fragments.FarmerAttchement;

public class FarmerAdapterList extends FragmentStatePagerAdapter {

    private Context myContext;
    int totalTabs;
    String jsonData;
    /**
     * Stays 0 when the four-argument constructor is used; FarmarDeclaration treats only 1 as
     * read-only, so that page stays editable.
     */
    int flag = 0;
    public FarmerAdapterList(Context context, FragmentManager fm, int totalTabs,String jsonData) {
        super(fm);
        myContext = context;
        this.totalTabs = totalTabs;
        this.jsonData = jsonData;
    }
    public FarmerAdapterList(Context context, FragmentManager fm, int totalTabs,String jsonData, int flag) {
        super(fm);
        myContext = context;
        this.totalTabs = totalTabs;
        this.jsonData = jsonData;
        this.flag = flag;
    }
    // this is for fragment tabs
    @Override
    public Fragment getItem(int position) {
            // Every call returns a new fragment with its own Bundle; positions outside 0 to 4
            // return null.
            switch (position) {
            case 0:
                FarmerListView  farmerListView = new FarmerListView();
                Bundle b1 = new Bundle();
                b1.putString("jsonData", jsonData);
                farmerListView.setArguments(b1);
                return farmerListView;
            case 1:
                FarmerAddressListview  farmerAddressListview = new FarmerAddressListview();
                Bundle bundle2 = new Bundle();
                bundle2.putString("jsonData", jsonData);
                farmerAddressListview.setArguments(bundle2);
                return farmerAddressListview;
            case 2:
                FarmerBankListview  farmerBankListview = new FarmerBankListview();
                Bundle bundle3 = new Bundle();
                bundle3.putString("jsonData", jsonData);
                farmerBankListview.setArguments(bundle3);
                return farmerBankListview;
            case 3:
                FarmerAttchement farmerAttchement = new FarmerAttchement();
                Bundle bundle4 = new Bundle();
                bundle4.putString("jsonData", jsonData);
                farmerAttchement.setArguments(bundle4);
               return farmerAttchement;
            case 4:
                // Only this page receives the flag, so read-only mode reaches the declaration form
                // alone.
                FarmarDeclaration farmarDeclaration = new FarmarDeclaration();
                Bundle bundle5 = new Bundle();
                bundle5.putInt("flag", flag);
                bundle5.putString("jsonData", jsonData);
                farmarDeclaration.setArguments(bundle5);
               return farmarDeclaration;
        }
        return null;
    }

    @Override
    public int getCount() {
        // The count passed in, not the number of cases above, decides how many pages the pager
        // asks for.
        return totalTabs;
    }

}
