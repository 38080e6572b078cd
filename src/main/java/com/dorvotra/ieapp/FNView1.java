/*
 * Builds a four-tab screen with nominee, bank, attachment and declaration tabs whose pages come
 * from NomineeAdapter as child fragments, with the TabLayout and ViewPager kept in step both ways.
 * The declaration tab, index 3, opens only when the static NomaineeAttachment.flag is at least 5.
 * Otherwise selection falls back to the attachment tab and a "custom-event-name4" broadcast goes
 * out. A local receiver on "custom-event-name1" lets other components select a tab by index; it is
 * registered in onCreateView and removed in onDestroyView. The floating button moves one page past
 * the current one.
 */
package com.dorvotra.ieapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class FNView1 extends Fragment {
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private FloatingActionButton floatingActionButton;
    /**
     * Written only by the floating button; the tab listener here does not update it.
     */
    private int tabPosition;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView=inflater.inflate(R.layout.fragment_fnview1,container,false);

        tabLayout = (TabLayout) rootView.findViewById(R.id.tabLayout);
        viewPager = (ViewPager)rootView.findViewById(R.id.viewPager);
        floatingActionButton = (FloatingActionButton)rootView.findViewById(R.id.floatingActionButton2);

        // One custom_tab view per tab, each with its own icon and resource title; these tabs get
        // no plain text of their own.
        View customeTab1= getLayoutInflater().inflate(R.layout.custome_tab,null);
        ImageView icon1=(ImageView)customeTab1.findViewById(R.id.icon);
        icon1.setImageResource(R.drawable.farmer);
        TextView tabtitle1=(TextView)customeTab1.findViewById(R.id.tabTitle);
        tabtitle1.setText(getResources().getString(R.string.nominee));

        View customeTab2= getLayoutInflater().inflate(R.layout.custome_tab,null);
        ImageView icon2=(ImageView)customeTab2.findViewById(R.id.icon);
        icon2.setImageResource(R.drawable.bank);
        TextView tabtitle2=(TextView)customeTab2.findViewById(R.id.tabTitle);
        tabtitle2.setText(getResources().getString(R.string.bank));

        View customeTab3= getLayoutInflater().inflate(R.layout.custome_tab,null);
        ImageView icon3=(ImageView)customeTab3.findViewById(R.id.icon);
        icon3.setImageResource(R.drawable.attachment);
        TextView tabtitle3=(TextView)customeTab3.findViewById(R.id.tabTitle);
        tabtitle3.setText(getResources().getString(R.string.attachment));

        View customeTab4= getLayoutInflater().inflate(R.layout.custome_tab,null);
        ImageView icon4=(ImageView)customeTab4.findViewById(R.id.icon);
        icon4.setImageResource(R.drawable.group6);
        TextView tabtitle4=(TextView)customeTab4.findViewById(R.id.tabTitle);
        tabtitle4.setText(getResources().getString(R.string.declaration));

        // Registered with the activity's LocalBroadcastManager. onDestroyView removes it, so each
        // view creation is paired with one removal.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mMessageReceiver,new IntentFilter("custom-event-name1"));
        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps on from the page shown, whether it was reached by the FAB, a tap or a swipe.
                tabPosition=viewPager.getCurrentItem()+1;
                viewPager.setCurrentItem(tabPosition);
            }
        });
        // The order fixes the indexes 0 to 3 that the declaration gate and any "position" extra
        // refer to.
        tabLayout.addTab(tabLayout.newTab().setCustomView(customeTab1));
        tabLayout.addTab(tabLayout.newTab().setCustomView(customeTab2));
        tabLayout.addTab(tabLayout.newTab().setCustomView(customeTab3));
        tabLayout.addTab(tabLayout.newTab().setCustomView(customeTab4));

        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // The adapter gets the tab count, 4, so the tabs must already be added. Pages are child
        // fragments of this fragment.
        NomineeAdapter adapter =  new NomineeAdapter(getContext(),getChildFragmentManager(),tabLayout.getTabCount(),this);
        viewPager.setAdapter(adapter);
        // Swiping selects the matching tab and so runs onTabSelected; a swipe onto the declaration
        // page is bounced the same way as a tap.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The declaration tab is only reachable once enough attachments are present
                if(tab.getPosition()==3) {
                    Log.d("flag", String.valueOf(NomaineeAttachment.flag));
                    // Example: with flag 2, the broadcast is sent and tab 2 is selected, and its
                    // nested onTabSelected call shows the attachment page. With flag 5, the
                    // declaration page is shown.
                    if (NomaineeAttachment.flag<5) {
                        FNView1.this.sendMessage();
                        tabLayout.getTabAt(tab.getPosition() - 1).select();
                    }
                    else
                        viewPager.setCurrentItem(tab.getPosition());
                }
                else
                    viewPager.setCurrentItem(tab.getPosition());
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        return rootView;
    }
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra selects tab 0, and values outside 0 to 3 make getTabAt return null.
            // Selection runs through onTabSelected, so the gate still applies.
            int position=intent.getIntExtra("position",0);
            tabLayout.getTabAt(position).select();
        }
    };
    public void sendMessage() {

        Log.d("sender", "Broadcasting message");
        Intent intent = new Intent("custom-event-name4");
        intent.putExtra("next",false);
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
    }

    @Override
    public void onDestroyView() {
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mMessageReceiver);
        super.onDestroyView();
    }
}
