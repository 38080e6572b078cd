/*
 * Builds a four-tab screen whose tabs sit above a ViewPager filled by NomineeAdapterListUser.
 * onCreateView inflates the layout and makes each tab's view from one shared tab layout, with its
 * own icon and title. It adds the tabs in order, then sizes the adapter from the tab count so
 * there is one page per tab. Two listeners keep the widgets in step: a swipe selects the matching
 * tab, and a tab tap moves the pager to that tab's position.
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

public class FNViewNomineeUser extends Fragment
    {

        /**
         * Both fields are set in onCreateView; the tab listener reads viewPager from here whenever
         * a tab is selected.
         */
        private TabLayout tabLayout;
        private ViewPager viewPager;

        /**
         * The framework re-creates fragments through this no-argument constructor, so setup has to
         * happen in onCreateView rather than here.
         */
        public FNViewNomineeUser()
        {
            // Required empty public constructor
        }

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
            {
                //InflateView
                View view=inflater.inflate(R.layout.fragment_fnview_nominee_user, container, false);
                //Find TabLayout
                tabLayout = (TabLayout)view.findViewById(R.id.tabLayout);
                viewPager=(ViewPager)view.findViewById(R.id.viewPager);
          /*
        Add 4 tabs
         */
                //Tab 1
                View view2=getLayoutInflater().inflate(R.layout.custome_tab,null);
                // Each tab view is inflated with no parent because TabLayout attaches it later
                // through setCustomView; the icon and title are then found inside it by id.
                ImageView img1=(ImageView)view2.findViewById(R.id.icon);
                img1.setImageResource(R.drawable.farmer);
                TextView txt1=(TextView)view2.findViewById(R.id.tabTitle);
                txt1.setText(getResources().getString(R.string.nominee));
                //Tab 2
                View viewBank=getLayoutInflater().inflate(R.layout.custome_tab,null);
                ImageView img2=(ImageView)viewBank.findViewById(R.id.icon);
                img2.setImageResource(R.drawable.bank);
                TextView txt2=(TextView)viewBank.findViewById(R.id.tabTitle);
                txt2.setText(getResources().getString(R.string.bank));
                //Tab 3
                View view3=getLayoutInflater().inflate(R.layout.custome_tab,null);
                ImageView img3=(ImageView)view3.findViewById(R.id.icon);
                img3.setImageResource(R.drawable.attachment);
                TextView txt3=(TextView)view3.findViewById(R.id.tabTitle);
                txt3.setText(getResources().getString(R.string.attachment));
                //Tab 4
                View viewDeclaration=getLayoutInflater().inflate(R.layout.custome_tab,null);
                ImageView img4=(ImageView)viewDeclaration.findViewById(R.id.icon);
                img4.setImageResource(R.drawable.farmer);
                TextView txt4=(TextView)viewDeclaration.findViewById(R.id.tabTitle);
                txt4.setText(getResources().getString(R.string.declaration));
                // The order of these calls fixes the tab positions: nominee 0, bank 1, attachment
                // 2, declaration 3. onTabSelected passes these positions straight to the pager.
                tabLayout.addTab(tabLayout.newTab().setCustomView(view2));
                tabLayout.addTab(tabLayout.newTab().setCustomView(viewBank));
                tabLayout.addTab(tabLayout.newTab().setCustomView(view3));
                tabLayout.addTab(tabLayout.newTab().setText("Declaration").setCustomView(viewDeclaration));

                //Set Gravity
                tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
                //Add Adapter
                NomineeAdapterListUser adapter = new NomineeAdapterListUser
                        (
                                getContext(),
                                getChildFragmentManager(),
                                tabLayout.getTabCount()
                        );
                // The adapter was built after all four addTab calls, so getTabCount gave it 4. Its
                // pages live in the child fragment manager, which nests them under this fragment.
                viewPager.setAdapter(adapter);
                // Swiping to a page selects the tab at the same index.
                viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
                tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener()
                {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        // A tapped tab's index becomes the pager's current page; with the page
                        // listener above, the two widgets follow each other both ways.
                        viewPager.setCurrentItem(tab.getPosition());
                    }

                    // Nothing is needed here, because the pager already moved when the new tab was
                    // selected.
                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {

                    }

                    // Tapping the tab that is already selected leaves the current page as it is.
                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {

                    }
                });
                return view;
            }
    }
