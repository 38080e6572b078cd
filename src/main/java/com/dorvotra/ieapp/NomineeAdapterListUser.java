/*
 * Supplies a ViewPager's pages by position, making a new fragment on each getItem call. Only the
 * attachment page gets an arguments Bundle, and it is an empty one. Pages are destroyed and
 * recreated from saved state as the user moves away and back.
 */
package com.dorvotra.ieapp;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.dorvotra.ieapp.Fragments.ShowNomineeAttachement;

/**
 * NomineeAdapterList's nominee pages without JSON: details, bank, attachments and declaration.
 */
public class NomineeAdapterListUser extends FragmentStatePagerAdapter {
    private Context myContext;
    /**
     * Only positions 0 to 3 have pages, so the count passed in must not exceed 4.
     */
    int totalTabs;

    public NomineeAdapterListUser(Context context, FragmentManager fm, int totalTabs) {
        super(fm);
        myContext = context;
        this.totalTabs = totalTabs;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new NomineeFarmerListview();
            case 1:
                return new NomineeBankListview();
            case 2:
                // ShowNomineeAttachement reads its arguments unconditionally.
                ShowNomineeAttachement showNomineeAttachement = new ShowNomineeAttachement();
                showNomineeAttachement.setArguments(new Bundle());
                return showNomineeAttachement;
            case 3:
                return new NomineeDeclaration();
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return totalTabs;
    }
}
