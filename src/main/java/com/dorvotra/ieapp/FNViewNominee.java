/*
 * Shows a four-tab pager with nominee, bank, attachment and declaration tabs, built by
 * NomineeAdapterList from a JSON string passed in the "jsonData" argument. Tab taps and page
 * swipes are linked both ways. Every selection records its index so the floating button can move
 * to the next page. No tab is gated here, and no broadcasts are sent or received.
 */
package com.dorvotra.ieapp;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class FNViewNominee extends Fragment {
    private TabLayout tabLayout;
    private  FloatingActionButton floatingActionButton;
    private ViewPager viewPager;
    /**
     * Null unless the arguments carry "jsonData"; it is passed to the adapter unchanged.
     */
    private String jsonData=null;
    /**
     * Set on each tab selection, swipes included, and incremented by a button press. Example: on
     * Attachment, index 2, a press shows Declaration, index 3.
     */
    int tabPosition;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView=inflater.inflate(R.layout.fragment_fnview_nominee,container,false);

        tabLayout = (TabLayout)rootView.findViewById(R.id.tabLayout);
        viewPager = (ViewPager)rootView.findViewById(R.id.viewPager);
       floatingActionButton=(FloatingActionButton)rootView.findViewById(R.id.floatingActionButton2);

        // The custom tab views carry the icon and resource title for each tab; the four blocks
        // differ only in those values.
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

        // Read before the adapter below is created, because the adapter consumes it.
        if (getArguments() != null) {
            jsonData = getArguments().getString("jsonData");
        }

        // Tabs must be added before the adapter is created, because its page count, 4, is read
        // from the tab count.
        tabLayout.addTab(tabLayout.newTab().setCustomView(customeTab1));
        tabLayout.addTab(tabLayout.newTab().setCustomView(customeTab2));
        tabLayout.addTab(tabLayout.newTab().setCustomView(customeTab3));
        tabLayout.addTab(tabLayout.newTab().setText("Declaration").setCustomView(customeTab4));


        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // The constant 1 is passed to NomineeAdapterList as it stands. Pages are child fragments
        // of this fragment.
        NomineeAdapterList adapter = new NomineeAdapterList(getContext(),getChildFragmentManager(),tabLayout.getTabCount(),jsonData,1);
        viewPager.setAdapter(adapter);
        // A swipe selects the matching tab, and that selection's onTabSelected keeps tabPosition
        // current for the floating button.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
                tabPosition=tab.getPosition();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tabPosition++;
                viewPager.setCurrentItem(tabPosition);
            }
        });

        return rootView;
    }
}
