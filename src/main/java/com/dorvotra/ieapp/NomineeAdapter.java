/*
 * Four-tab pager for entering a nominee: personal details, bank details, attachment and
 * declaration, in that order. It keeps the FNView1 it is given but creates each page from the
 * position alone. As a FragmentStatePagerAdapter, it may drop off-screen pages and rebuild them
 * through getItem.
 */
package com.dorvotra.ieapp;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

public class NomineeAdapter extends FragmentStatePagerAdapter {

    private Context myContext;
    int totalTabs;
    FNView1 fnView1;

    public NomineeAdapter(Context context, FragmentManager fm, int totalTabs,FNView1 fnView1) {
        super(fm);
        myContext = context;
        this.totalTabs = totalTabs;
        this.fnView1=fnView1;
    }

    // this is for fragment tabs
    @Override
    public Fragment getItem(int position) {
        // Positions 0 to 3 are mapped, so totalTabs should be at most 4.
        switch (position) {
            case 0:
                fragmentnominee1 nomineeFragment = new fragmentnominee1();
                return nomineeFragment;

            case 1:
                BankNominee bankNominee = new BankNominee();
                return bankNominee;
            case 2:
                NomaineeAttachment nomaineeAttachment = new NomaineeAttachment();
                return nomaineeAttachment;
            case 3:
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
