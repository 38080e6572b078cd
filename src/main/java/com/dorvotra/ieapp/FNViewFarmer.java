/*
 * Shows a five-tab pager whose pages are built by FarmerAdapterList from a JSON string passed in
 * the "jsonData" argument. Tab selection and page swipes are linked both ways. The last selected
 * index is kept so the floating button can step to the next page. No tab is gated here, and no
 * broadcasts are sent or received.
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

public class FNViewFarmer extends Fragment {
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private FloatingActionButton floatingActionButton;
    /**
     * Stays null when the fragment has no arguments or no "jsonData" key; it is passed to the
     * adapter unchanged.
     */
    String jsondata=null;
    /**
     * Follows every tab selection, including selections caused by swipes, so the floating button
     * advances from the page shown. Example: on Bank, index 2, a press sets it to 3 and shows
     * Attachment, and the resulting selection sets it to 3 again.
     */
    int tabPosition;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView=inflater.inflate(R.layout.fragment_fnview_farmer,container,false);
        tabLayout = (TabLayout) rootView.findViewById(R.id.tabLayout);
        viewPager = (ViewPager) rootView.findViewById(R.id.viewPager);
        floatingActionButton = (FloatingActionButton)rootView.findViewById(R.id.floatingActionButton2);
        if (getArguments() != null) {
           jsondata = getArguments().getString("jsonData");
        }



        // The custom tab views supply the icon and title for each tab; the five blocks differ only
        // in drawable and string resource.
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

        View customeTab5= getLayoutInflater().inflate(R.layout.custome_tab,null);
        ImageView icon5=(ImageView)customeTab5.findViewById(R.id.icon);
        icon5.setImageResource(R.drawable.group6);
        TextView tabtitle5=(TextView)customeTab5.findViewById(R.id.tabTitle);
        tabtitle5.setText(getResources().getString(R.string.declaration));

        tabLayout.addTab(tabLayout.newTab().setText("Details").setCustomView(customeTab1));
        tabLayout.addTab(tabLayout.newTab().setText("Address").setCustomView(customeTab2));
        tabLayout.addTab(tabLayout.newTab().setText("Bank").setCustomView(customeTab3));
        tabLayout.addTab(tabLayout.newTab().setText("Attachment").setCustomView(customeTab4));
        tabLayout.addTab(tabLayout.newTab().setText("Declaration").setCustomView(customeTab5));


        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // The page count comes from the five tabs added above, so they must be added before this
        // line. The constant 1 is passed to FarmerAdapterList as it stands, and pages are child
        // fragments of this fragment.
        FarmerAdapterList adapter = new FarmerAdapterList(getContext(),getChildFragmentManager(),tabLayout.getTabCount(),jsondata,1) ;
        viewPager.setAdapter(adapter);
        // With this listener, a swipe selects the matching tab, whose onTabSelected then updates
        // tabPosition.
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
