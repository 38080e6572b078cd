/*
 * Sets up two tabs over a ViewPager and keeps them in step both ways: swiping the pager selects
 * the matching tab, and tapping a tab moves the pager. The pages live in the child fragment
 * manager, so they belong to this fragment. A local broadcast receiver lets other code switch
 * tabs; it is registered when the view is made and removed when the view is destroyed.
 */
package com.dorvotra.ieapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorvotra.ieapp.Adapter.FarmerNominee;

/**
 * Registration: tab Farmer (FNView) and tab Nominee (FNView1). A "custom-event-name2" broadcast
 * selects the tab at its "position" extra.
 */
public class FarmerNomineeTabView extends Fragment {
    private TabLayout tabLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_farmer_nominee_tab_view, container, false);
        tabLayout = v.findViewById(R.id.mainTabLayout);
        ViewPager viewPager = v.findViewById(R.id.mainViewPager);
        tabLayout.addTab(tabLayout.newTab().setText(R.string.farmer));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.nominee));
        // The adapter also receives this fragment. The count 2 matches the two tabs added above.
        viewPager.setAdapter(new FarmerNominee(getContext(), getChildFragmentManager(), 2, this));
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mMessageReceiver, new IntentFilter("custom-event-name2"));
        return v;
    }

    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Selecting the tab also moves the pager, through the tab listener. Senders must pass
            // 0 or 1, since getTabAt returns null for any other index.
            tabLayout.getTabAt(intent.getIntExtra("position", 0)).select();
        }
    };

    @Override
    public void onDestroyView() {
        // Unregistering here pairs with registering in onCreateView, so a recreated view never
        // leaves two receivers.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mMessageReceiver);
        super.onDestroyView();
    }
}
