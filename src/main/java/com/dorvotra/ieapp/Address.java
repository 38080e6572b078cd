/*
 * Lets the user view and edit the address part of the stored farmer registration. onCreateView
 * binds five text fields, starts a background load that fills them, and registers a local
 * "clearText" receiver that blanks them. Saving checks that all fields are filled and the pincode
 * has six characters, then a background task writes the values through the registration DAO and
 * sends a local "custom-event-name" broadcast. The receiver is unregistered in onDestroyView.
 */
package com.dorvotra.ieapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.dorvotra.ieapp.Database.DatabaseClient;
import com.dorvotra.ieapp.Database.FarmerRegisterEntityClass;

public class Address extends Fragment{
    private static final String DESCRIBABLE_KEY = "fnview_key";

    EditText et_village,et_district, et_pincode, et_surveyno,et_Tehsil;
    Button btn_save;
    EditText[] editTexts;

    FNView fnView;

    /**
     * Values captured on the last save click; SaveTask reads these fields on its background
     * thread, so they must be set before it runs.
     */
    String village,district,pincode,surveyno,tehsil;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view =  inflater.inflate(R.layout.fragment_address, container, false);
        et_surveyno = (EditText)view.findViewById(R.id.et_surveyno);
        et_village = (EditText)view.findViewById(R.id.et_village);
        et_Tehsil =(EditText)view.findViewById(R.id.et_tehsil);
        et_district = (EditText)view.findViewById(R.id.et_district);
        et_pincode = (EditText)view.findViewById(R.id.et_pincode);
        btn_save = (Button)view.findViewById(R.id.btn_save);
        // The load's onPostExecute runs on the UI thread, which is busy in this method, so the
        // fields are filled only after onCreateView returns.
        getTasks();
        editTexts = new EditText[5];
        editTexts[0] =et_village;
        editTexts[1] =et_district;
        editTexts[2] = et_pincode;
        editTexts[3] = et_surveyno;
        editTexts[4] =et_Tehsil;

        // Any local "clearText" broadcast empties the five fields until onDestroyView unregisters
        // it.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mMessageReceiver,
                new IntentFilter("clearText"));

        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                village = et_village.getText().toString();
                district = et_district.getText().toString();
                tehsil =et_Tehsil.getText().toString();
                surveyno = et_surveyno.getText().toString();
                pincode = et_pincode.getText().toString();

                if (village.isEmpty()|| district.isEmpty() || tehsil.isEmpty() || surveyno.isEmpty() || pincode.isEmpty() ){
                        Toast.makeText(getContext(), "Please Enter All Fields", Toast.LENGTH_SHORT).show();
                }
                else {
                    // Only the length is checked: "560001" has six characters and passes, while
                    // "5600" or "5600011" shows the toast.
                    if (pincode.length() > 6 || pincode.length() < 6){
                        Toast.makeText(getContext(), "Please enter 6 digit Pincode", Toast.LENGTH_SHORT).show();
                    }

                    else {
                        // A new task for each click, since an AsyncTask instance can run only
                        // once.
                        new SaveTask().execute();

                    }

                }

            }
        });

        return view;
    }


    class SaveTask extends AsyncTask<Void,Void,Void> {
        @Override
        protected Void doInBackground(Void... params) {

            // Arguments go in the order village, survey number, tehsil, district, pincode,
            // followed by the literal 50.
            DatabaseClient.getInstance(getContext()).getAppDatabase().FarmerRegDAO().update(village,surveyno,tehsil,district,pincode,50);

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            Toast.makeText(getContext(), "Saved",Toast.LENGTH_LONG).show();
            sendMessage();
        }
    }

    /**
     * Starts GetTasks and returns null at once; the loaded record reaches the UI only through
     * GetTasks.onPostExecute.
     */
    private FarmerRegisterEntityClass getTasks() {
        class GetTasks extends AsyncTask<Void, Void, FarmerRegisterEntityClass> {

            @Override
            protected FarmerRegisterEntityClass doInBackground(Void... voids) {
                return DatabaseClient.getInstance(getContext()).getAppDatabase()
                        .FarmerRegDAO()
                        .getAll();
            }

            @Override
            protected void onPostExecute(FarmerRegisterEntityClass tasks) {
                super.onPostExecute(tasks);
                // With no stored registration the fields keep what the layout gave them.
                if (tasks !=null){

                    et_village.setText(tasks.getVillage());
                    et_district.setText(tasks.getDistrict());
                    et_pincode.setText(tasks.getPincode());
                    et_surveyno.setText(tasks.getServeyNo());
                    et_Tehsil.setText(tasks.getTehsil());

                }


            }
        }

        GetTasks gt = new GetTasks();
        gt.execute();
        return null;
    }
    private void make_read_only(EditText[] et){
        for (int x=0;x<et.length;x++){
            if (et[x].getText().toString().length()>0 && !et[x].getText().toString().equals(null)){
                et[x].setEnabled(false);
            }
            else {
                et[x].setEnabled(true);
            }
        }
    }
    /**
     * Blanks each field in the array, skipping null slots.
     */
    private void make_clear_text(EditText[] et){
        for (int x=0;x<et.length;x++){
            if (et[x]!=null){
                    et[x].setText("");
            }
        }
    }

    /**
     * Sends a local broadcast with action "custom-event-name" and an int extra "position" of 2,
     * once per successful save.
     */
    public void sendMessage() {
        Log.d("sender", "Broadcasting message");
        Intent intent = new Intent("custom-event-name");
        // You can also include some extra data.
        intent.putExtra("position", 2);
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
    }
    /**
     * Kept as a field so the exact object passed to registerReceiver can be passed to
     * unregisterReceiver.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            make_clear_text(editTexts);
        }
    };

    @Override
    public void onDestroyView() {
        // Unregisters before the view goes away so a later "clearText" broadcast does not reach
        // destroyed fields.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mMessageReceiver);
        super.onDestroyView();
    }
}
