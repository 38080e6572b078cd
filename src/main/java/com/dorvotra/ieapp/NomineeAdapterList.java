/*
 * Read-only pager that shows a saved nominee record. Every page receives the same JSON string
 * under the "jsonData" argument, and each fragment picks out its own part: personal details, bank
 * details, attachment or declaration. Only the declaration page also receives flag, which stays 0
 * when the four-argument constructor is used.
 */
package com.dorvotra.ieapp;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.dorvotra.ieapp.Fragments.ShowNomineeAttachement;

public class NomineeAdapterList extends FragmentStatePagerAdapter {

    private Context myContext;
    int totalTabs, flag = 0;
    String jsonData;

    public NomineeAdapterList(Context context, FragmentManager fm, int totalTabs, String jsonData) {
        super(fm);
        myContext = context;
        this.totalTabs = totalTabs;
        this.jsonData = jsonData;
    }

    public NomineeAdapterList(Context context, FragmentManager fm, int totalTabs, String jsonData, int flag) {
        super(fm);
        myContext = context;
        this.totalTabs = totalTabs;
        this.jsonData = jsonData;
        this.flag = flag;
    }

    // this is for fragment tabs
    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                // Data goes in through setArguments rather than a constructor, so the fragment
                // keeps it when the system recreates it, as happens when FragmentStatePagerAdapter
                // rebuilds a dropped page from saved state.
                Bundle b = new Bundle();
                b.putString("jsonData", jsonData);
                NomineeFarmerListview nomineeFarmerListview = new NomineeFarmerListview();
                nomineeFarmerListview.setArguments(b);
                return nomineeFarmerListview;

            case 1:
                Bundle b1 = new Bundle();
                b1.putString("jsonData", jsonData);
                NomineeBankListview nomineeBankListview = new NomineeBankListview();
                nomineeBankListview.setArguments(b1);
                return nomineeBankListview;
            case 2:
                Bundle b2 = new Bundle();
                b2.putString("jsonData", jsonData);
                ShowNomineeAttachement showNomineeAttachement = new ShowNomineeAttachement();
                showNomineeAttachement.setArguments(b2);
                return showNomineeAttachement;
            // The declaration page gets flag along with the data; with the shorter constructor it
            // receives 0.
            case 3:
                Bundle b3 = new Bundle();
                b3.putInt("flag", flag);
                b3.putString("jsonData", jsonData);
                NomineeDeclaration nomineeDeclaration = new NomineeDeclaration();
                nomineeDeclaration.setArguments(b3);
                return nomineeDeclaration;
            default:
                // Positions past 3 return null, so totalTabs must not exceed 4.
                return null;
        }
    }

    // this counts total number of tabs
    @Override
    public int getCount() {
        return totalTabs;
    }
}
