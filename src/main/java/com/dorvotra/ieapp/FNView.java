/*
 * Builds a five-tab form screen whose tab titles come from string resources and whose pages come
 * from MyAdapter as child fragments, with the TabLayout and ViewPager kept in step in both
 * directions. Tab selection drives the pager, page swipes select the matching tab, and the
 * floating button steps forward from the last selected tab. The declaration tab is gated on the
 * static FarmerAttchement.flag: below 5, selection is pushed back to the attachment tab and a
 * "custom-event-name3" broadcast is sent. While the view exists, a local broadcast receiver lets
 * other components select a tab by index.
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

public class FNView extends Fragment {
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private FloatingActionButton floatingActionButton;
    /**
     * Index of the last selected tab; the floating button increments it and moves the pager there.
     * The tab listener rewrites it on every selection, including selections caused by swipes, so
     * the button advances from the tab shown.
     */
    private int tabPosition;

    /**
     * Deserialized from the "maintab" argument and handed to MyAdapter; it stays null when the
     * fragment has no arguments.
     */
    FarmerNomineeTabView ftabview;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView=inflater.inflate(R.layout.fragment_fnview,container,false);

        tabLayout = (TabLayout) rootView.findViewById(R.id.tabLayout);
        viewPager = (ViewPager) rootView.findViewById(R.id.viewPager);
        floatingActionButton = (FloatingActionButton)rootView.findViewById(R.id.floatingActionButton2);

        // Each tab gets its own inflated custom_tab view with an icon and a resource title; the
        // five blocks differ only in drawable and string. Inflating with a null parent leaves the
        // view unattached until the tab takes it.
        View customeTab1= getLayoutInflater().inflate(R.layout.custome_tab,null);
        ImageView icon1=(ImageView)customeTab1.findViewById(R.id.icon);
        icon1.setImageResource(R.drawable.farmer);
        TextView tabtitle1=(TextView)customeTab1.findViewById(R.id.tabTitle);
        tabtitle1.setText(getResources().getString(R.string.farmer1));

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

        // Tabs are added in page order, indexes 0 to 4, and the listener below relies on index 4
        // being the declaration tab.
        tabLayout.addTab(tabLayout.newTab().setText("Details").setCustomView(customeTab1));
        tabLayout.addTab(tabLayout.newTab().setText("Address").setCustomView(customeTab2));
        tabLayout.addTab(tabLayout.newTab().setText("Bank").setCustomView(customeTab3));
        tabLayout.addTab(tabLayout.newTab().setText("Attachment").setCustomView(customeTab4));
        tabLayout.addTab(tabLayout.newTab().setText("Declaration").setCustomView(customeTab5));

        // Other components can move this form to a tab by broadcasting "custom-event-name" with a
        // "position" extra. The unregister in onDestroyView undoes this registration.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mMessageReceiver,new IntentFilter("custom-event-name"));
        if (getArguments() != null) {
            ftabview = (FarmerNomineeTabView) getArguments().getSerializable("maintab");
        }

        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // The page count is read from the tab count, so all tabs must be added before this line;
        // here it is 5. Pages are held by the child fragment manager, so they are tied to this
        // fragment.
        MyAdapter adapter = new MyAdapter(getContext(),getChildFragmentManager(),tabLayout.getTabCount(),this,ftabview);
        viewPager.setAdapter(adapter);
        // Page swipes select the matching tab, which re-enters onTabSelected, so swiping onto the
        // declaration page passes the same gate as tapping it.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The declaration tab is only reachable once enough attachments are present
                if(tab.getPosition()==4) {
                    Log.d("flag", String.valueOf(FarmerAttchement.flag));
                    // Example: with flag 4, the broadcast is sent and tab 3 is selected, and that
                    // tab's own onTabSelected call moves the pager to the attachment page. With
                    // flag 5 or more, the declaration page is shown.
                    if (FarmerAttchement.flag<5) {
                        FNView.this.sendMessage();
                        tabLayout.getTabAt(tab.getPosition() - 1).select();
                    } else
                        viewPager.setCurrentItem(tab.getPosition());
                }
                else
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

    /**
     * Selects the tab given by the broadcast's "position" extra, or tab 0 when the extra is
     * absent. The value must be 0 to 4, because getTabAt returns null outside the tab range.
     * Selection runs through onTabSelected, so the declaration gate applies here too.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int position=intent.getIntExtra("position",0);
            tabLayout.getTabAt(position).select();
        }
    };

    @Override
    public void onDestroyView() {
        // Matches the registration in onCreateView, so a recreated view does not leave a second
        // receiver pointing at the old tabs.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mMessageReceiver);
        super.onDestroyView();
    }

    public void sendMessage() {

        Log.d("sender", "Broadcasting message");
        // Sent when the declaration tab is refused, with the "next" extra set to false; whatever
        // handles "custom-event-name3" lies outside this class.
        Intent intent = new Intent("custom-event-name3");
        intent.putExtra("next",false);
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
    }

}
