/*
 * Shows a four-tab pager with farmer, address, bank and attachment tabs whose pages
 * FarmerAdapterListUser builds from the tab count alone; no arguments are read. The TabLayout and
 * ViewPager are linked both ways: tapping a tab moves the pager, and swiping a page selects the
 * tab. There is no floating button, no declaration tab and no broadcast handling, so navigation is
 * by tab or swipe only.
 */
package com.dorvotra.ieapp;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class FNViewFarmerUser extends Fragment {
    private TabLayout tabLayout;
    private ViewPager viewPager;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView=inflater.inflate(R.layout.fragment_fnview_farmer_user,container,false);

        tabLayout = (TabLayout) rootView.findViewById(R.id.tabLayout);
        viewPager = (ViewPager) rootView.findViewById(R.id.viewPager);

        // Each tab's custom_tab view supplies its icon and its title from resources; the four
        // blocks differ only in those two values.
        View customeTab1= getLayoutInflater().inflate(R.layout.custome_tab,null);
        ImageView icon1=(ImageView)customeTab1.findViewById(R.id.icon);
        icon1.setImageResource(R.drawable.farmer);
        TextView tabtitle1=(TextView)customeTab1.findViewById(R.id.tabTitle);
        tabtitle1.setText(getResources().getString(R.string.farmer));

        View customeTab2= getLayoutInflater().inflate(R.layout.custome_tab,null);
        ImageView icon2=(ImageView)customeTab2.findViewById(R.id.icon);
        icon2.setImageResource(R.drawable.address);
        TextView tabtitle2=(TextView)customeTab2.findViewById(R.id.tabTitle);
        tabtitle2.setText(getResources().getString(R.string.address));

        View customeTab3= getLayoutInflater().inflate(R.layout.custome_tab,null);
        ImageView icon3=(ImageView)customeTab3.findViewById(R.id.icon);
        icon3.setImageResource(R.drawable.bank);
        TextView tabtitle3=(TextView)customeTab3.findViewById(R.id.tabTitle);
        tabtitle3.setText(getResources().getString(R.string.bank));

        View customeTab4= getLayoutInflater().inflate(R.layout.custome_tab,null);
        ImageView icon4=(ImageView)customeTab4.findViewById(R.id.icon);
        icon4.setImageResource(R.drawable.attachment);
        TextView tabtitle4=(TextView)customeTab4.findViewById(R.id.tabTitle);
        tabtitle4.setText(getResources().getString(R.string.attachment));

        // Tabs are added before the adapter is created because the adapter's page count, 4, is
        // read from the tab count.
        tabLayout.addTab(tabLayout.newTab().setText("Farmer").setCustomView(customeTab1));
        tabLayout.addTab(tabLayout.newTab().setText("Address").setCustomView(customeTab2));
        tabLayout.addTab(tabLayout.newTab().setText("Bank").setCustomView(customeTab3));
        tabLayout.addTab(tabLayout.newTab().setText("Attachment").setCustomView(customeTab4));


        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // Pages are created through getChildFragmentManager, so they belong to this fragment
        // rather than the activity.
        FarmerAdapterListUser adapter = new FarmerAdapterListUser(getContext(),getChildFragmentManager(),tabLayout.getTabCount()) ;
        viewPager.setAdapter(adapter);
        // Keeps the selected tab in step with swipes; the tab listener below handles the other
        // direction.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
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
}
