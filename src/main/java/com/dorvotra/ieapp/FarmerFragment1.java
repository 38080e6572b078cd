/*
 * Edits the basic details of the single locally stored farmer registration. On view creation the
 * form is filled from the database in the background (GetTasks), a "clearText" receiver is
 * registered, and the save button validates the input before writing it. The first save inserts a
 * record through SaveTask; once a record exists, flag sends saves to UpdateTask. Both tasks then
 * copy the name to APIS.farmers_name and broadcast "custom-event-name". Form values pass from
 * onClick to the tasks through the shared farmerName, farmerAadhar, age, gender and mobileno
 * fields.
 */
package com.dorvotra.ieapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.dorvotra.ieapp.Appconfig.APIS;
import com.dorvotra.ieapp.Database.AppDatabase;
import com.dorvotra.ieapp.Database.DatabaseClient;
import com.dorvotra.ieapp.Database.FarmerRegisterEntityClass;

public class FarmerFragment1 extends Fragment {
    private TextInputEditText et_FarmerName;
    private TextInputEditText et_AadharNo;
    private TextInputEditText et_Age;
    private TextInputEditText et_mobileno;
    private TextInputLayout etInput_FarmerName;
    private TextInputLayout etInputAadharNo;
    private TextInputLayout etInputAge;
    private Spinner sp_gender;
    private Button saveBtn,showBtn;
    private String farmerName,farmerAadhar,age,gender,mobileno;
    AppDatabase db;
    /**
     * 0 means no record is stored yet. GetTasks, or the first save, sets it to 1, which sends the
     * next save to UpdateTask instead of SaveTask.
     */
    int flag=0;
    private static final String DESCRIBABLE_KEY = "fnview_key";
    FNView fnView;
    public FarmerFragment1() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v= inflater.inflate(R.layout.fragment_farmer_fragment1, container, false);
        etInput_FarmerName=v.findViewById(R.id.FarmerNameInput);
        etInputAadharNo=v.findViewById(R.id.FarmerAadharInput);
        etInputAge=v.findViewById(R.id.FarmerAgeInput);
        et_FarmerName=v.findViewById(R.id.FarmerNameEditText);
        et_AadharNo=v.findViewById(R.id.FarmerAadharEditText);
        et_Age=v.findViewById(R.id.FarmerAgeEditText);
        et_mobileno=v.findViewById(R.id.Framer_mobileno);
        sp_gender=v.findViewById(R.id.GenderSpinner);
        saveBtn= v.findViewById(R.id.btn);
        // The array is filled before getTasks runs and before the receiver is registered, because
        // make_clear_text reads it when a "clearText" broadcast arrives.
        editTexts=new EditText[4];
        editTexts[0]=et_FarmerName;
        editTexts[1]=et_AadharNo;
        editTexts[2]=et_Age;
        editTexts[3]=et_mobileno;
        // The load is asynchronous: the fields are filled later in onPostExecute, and a save
        // pressed before then still sees flag 0.
        getTasks();

        // A local "clearText" broadcast empties the form. The receiver is registered each time the
        // view is created and unregistered when it is destroyed.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mMessageReceiver,
                new IntentFilter("clearText"));


        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                farmerName=et_FarmerName.getText().toString();
                farmerAadhar=et_AadharNo.getText().toString();
                age=et_Age.getText().toString();
                // Spinner positions are stored one-based as strings; for example, position 2 is
                // saved as "3".
                gender=String.valueOf(sp_gender.getSelectedItemPosition()+1);
                mobileno=et_mobileno.getText().toString();
                // Position 0 is the "Select Gender" prompt, stored as "1", so it counts as empty.
                if (!farmerName.isEmpty()&&!farmerAadhar.isEmpty() && !age.isEmpty()&&!gender.equals("1")&&!mobileno.isEmpty()){
                    // The paired bounds accept exactly 12 characters, so an 11- or 13-character
                    // entry gets the Aadhaar toast; only the length is checked.
                    if (farmerAadhar.length()<=12 && farmerAadhar.length()>=12){
                        if(mobileno.length()<=10 && mobileno.length()>=10){
                            // Only the length of age is limited: "105" passes, while "1000" is
                            // refused.
                            if(age.length() > 3){
                                Toast.makeText(getContext(), "Please Enter Valid Age", Toast.LENGTH_SHORT).show();
                            }else {
                                // The checks run in a fixed order (all filled, Aadhaar length,
                                // mobile length, age), and only the first one that fails shows a
                                // toast.
                                if(flag==0){
                                    new SaveTask().execute();
                                }else {
                                    new UpdateTask().execute();
                                }
                            }
                        }else {
                            Toast.makeText(getContext(), "Please Enter 10 digit mobile no", Toast.LENGTH_SHORT).show();
                        }
                    }else {
                        Toast.makeText(getContext(), "Please Enter 12 digit aadhar no", Toast.LENGTH_SHORT).show();
                    }
                }else {
                    Toast.makeText(getContext(), "Please Enter All fields", Toast.LENGTH_SHORT).show();
                }

            }
        });
        return v;
    }  private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Clearing empties only the four text fields and leaves flag and the gender spinner
            // unchanged, so a later save still goes to UpdateTask once a record exists.
            Log.d("flag", String.valueOf(1));
            make_clear_text(editTexts);
        }
    };
    /**
     * Holds the name, Aadhaar, age and mobile fields in that order; onCreateView fills it and the
     * receiver reads it.
     */
    EditText[] editTexts;
    private void make_read_only(EditText[] editTexts) {
        for (int i = 0; i < editTexts.length; i++) {
            if (editTexts[i].getText().toString().length() > 0 && !editTexts[i].getText().toString().equals(null)) {
                editTexts[i].setEnabled(false);
            }
            else
            {   editTexts[i].setEnabled(true);
            }
        }
    }
    private void make_clear_text(EditText[] editTexts) {
        for (int i = 0; i < editTexts.length; i++) {
            if(editTexts[i]!=null) {
                editTexts[i].setText("");
            }
        }
    }
    /**
     * Starts GetTasks and returns null at once; the record from the DAO's getAll arrives in
     * onPostExecute on the main thread.
     */
    private FarmerRegisterEntityClass getTasks() {
        class GetTasks extends AsyncTask<Void, Void, FarmerRegisterEntityClass> {
            @Override
            protected FarmerRegisterEntityClass doInBackground(Void... voids) {
                return DatabaseClient
                        .getInstance(getContext())
                        .getAppDatabase()
                        .FarmerRegDAO()
                        .getAll();
            }
            @Override
            protected void onPostExecute(FarmerRegisterEntityClass tasks) {
                super.onPostExecute(tasks);
                // A null result means no stored record, so flag stays 0. Any non-null record sets
                // flag to 1, even if all of its fields are null.
                if (tasks !=null ) {
                    flag=1;
                    if (tasks.getFarmerName() != null) {
                        APIS.farmers_name = tasks.getFarmerName();
                        et_FarmerName.setText(tasks.getFarmerName());
                    }else {
                        et_FarmerName.setText("");
                    }
                    if (tasks.getAadharNo() != null) {
                        et_AadharNo.setText(tasks.getAadharNo());
                    }else {
                        et_AadharNo.setText("");
                    }
                    if (tasks.getAge() != null){
                        et_Age.setText(tasks.getAge());
                    }
                    if (tasks.getFarmermobile() != null){
                        et_mobileno.setText(tasks.getFarmermobile());
                    }if (tasks.getGender() != null){
                      // Reverses the one-based storage from onClick: a stored "3" selects position
                      // 2. A gender string that is not a number throws NumberFormatException here.
                      sp_gender.setSelection(Integer.parseInt(tasks.getGender())-1);
                    }
                }
            }
        }
        GetTasks gt = new GetTasks();
        gt.execute();
        return null;
    }
    /**
     * Runs off the main thread and reads the form values that onClick stored in the fields just
     * before execute.
     */
    class SaveTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... voids) {

            FarmerRegisterEntityClass frec= new FarmerRegisterEntityClass();
            frec.setFarmerName(farmerName);
            frec.setAadharNo(farmerAadhar);
            frec.setGender(gender);
            frec.setAge(age);
            // An inserted record starts at progress 25, while UpdateTask passes 50 as the last
            // argument of update_details.
            frec.setProgress(25);
            frec.setPosition(pos);
            frec.setFarmermobile(mobileno);
            //adding to database
            DatabaseClient.getInstance(getContext()).getAppDatabase()
                    .FarmerRegDAO()
                    .insert(frec);
            return null;
        }
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            APIS.farmers_name = farmerName;
            // Setting flag here makes the next save update the inserted record instead of
            // inserting a second one.
            flag=1;
            Toast.makeText(getContext(), "Saved", Toast.LENGTH_LONG).show();
            sendMessage();
        }
    }
    int pos;
    /**
     * Called after both an insert and an update; it sends a local broadcast carrying "position" 1.
     */
    public void sendMessage() {
        Log.d("sender", "Broadcasting message");
        Intent intent = new Intent("custom-event-name");
        // You can also include some extra data.
        intent.putExtra("position",1);
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
    }
    class UpdateTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... voids) {
            DatabaseClient.getInstance(getContext()).getAppDatabase()
                    .FarmerRegDAO().update_details(farmerName,mobileno,farmerAadhar,gender,age,50);
            return null;
        }
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            APIS.farmers_name = farmerName;
            Toast.makeText(getContext(), "Saved", Toast.LENGTH_LONG).show();
            sendMessage();

        }
    }

    @Override
    public void onDestroyView() {
        // Unregistering here balances the registration in onCreateView, so a recreated view does
        // not leave an older receiver attached.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mMessageReceiver);
        super.onDestroyView();
    }
}
