/*
 * Lets the user enter or edit a nominee's details and save them into the farmer registration
 * record that the DAO's getAll returns. On create and on every resume, getTasks loads that record
 * off the main thread and copies any stored nominee values into the fields. Tapping save reads all
 * fields and checks that they are filled and have the right lengths. SaveTask then writes them in
 * the background, shows "Saved" and broadcasts "custom-event-name1". While the views exist, a
 * local "clearText" broadcast blanks the fields listed in editTexts.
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
import com.dorvotra.ieapp.Database.DatabaseClient;
import com.dorvotra.ieapp.Database.FarmerRegisterEntityClass;

public class fragmentnominee1 extends Fragment {

    private TextInputEditText et_nomineeName,et_nomineeAadharNo,et_nomineeAge,et_pincode,et_village,et_district,et_surveyno,et_tehsil;
    private TextInputLayout etInputAge,etInputAadharNo,etInput_FarmerName;
    Button saveBtn;
    private Spinner sp_gender;
    FNView1 fnView1;
    String nomineeName, nomineeAadhar, age, gender, district, village, surveyno, tehsil, pincode;
    EditText editTexts[];

    public fragmentnominee1() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_fragmentnominee1, container, false);
        et_nomineeName = view.findViewById(R.id.et_nominee_name);
        et_nomineeAadharNo = view.findViewById(R.id.et_nominee_aadharno);
        et_nomineeAge = view.findViewById(R.id.et_nominee_age);
        et_village = view.findViewById(R.id.et_nominee_village);
        et_district = view.findViewById(R.id.et_nominee_district);
        et_surveyno = view.findViewById(R.id.et_nominee_surveyno);
        et_tehsil = view.findViewById(R.id.nominee_tahsil);
        et_pincode = view.findViewById(R.id.nominee_pincode);
        sp_gender=view.findViewById(R.id.GenderSpinner);

        saveBtn = view.findViewById(R.id.btn);

        // Without arguments fnView1 stays null.
        if (getArguments() != null) {
            fnView1 = (FNView1) getArguments().getSerializable("Nsubview");
        }

        // Until the first save tap fills it, this array holds only nulls, so a "clearText"
        // broadcast received before then clears nothing.
        editTexts = new EditText[8];
        // First load from the database; onResume loads again, so on first display the fields are
        // filled twice.
        getTasks();

        // Register to receive messages.
        // We are registering an observer (mMessageReceiver) to receive Intents
        // with actions named "clearText".
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver
                (mMessageReceiver ,new IntentFilter("clearText"));

        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nomineeName = et_nomineeName.getText().toString();
                nomineeAadhar = et_nomineeAadharNo.getText().toString();
                age = et_nomineeAge.getText().toString();
                // Spinner position is 0-based and is stored 1-based: position 0 is saved as "1".
                // Position 0 is the "Select Gender" prompt, so "1" counts as empty below.
                gender=String.valueOf(sp_gender.getSelectedItemPosition()+1);
                district = et_district.getText().toString();
                village = et_village.getText().toString();
                surveyno = et_surveyno.getText().toString();
                pincode = et_pincode.getText().toString();
                tehsil = et_tehsil.getText().toString();


                // Refilled on every tap so make_clear_text knows which fields to blank; the gender
                // spinner isn't among them and keeps its selection.
                editTexts =new EditText[8];
                editTexts[0] = et_nomineeName;
                editTexts[1] = et_nomineeAadharNo;
                editTexts[2] = et_nomineeAge;
                editTexts[3] = et_village;
                editTexts[4] = et_pincode;
                editTexts[5] = et_tehsil;
                editTexts[6] = et_surveyno;
                editTexts[7] = et_district;

                // All nine values must be non-empty, with gender "1" counting as empty; otherwise
                // only the "Please Enter All Fields" message appears.
                if (!nomineeName.isEmpty() && !nomineeAadhar.isEmpty() && !age.isEmpty() && !gender.equals("1") && !district.isEmpty() && !village.isEmpty()&&
                        !surveyno.isEmpty() && !pincode.isEmpty() && !tehsil.isEmpty()) {

                    // Length checks run in order and stop at the first failure: a pincode "41100"
                    // (5 characters) shows the pincode message and the Aadhar number is never
                    // checked. The pincode needs exactly 6 characters, the Aadhar number exactly
                    // 12, and the age at most 3; only lengths are tested, not digits.
                    if (pincode.length() >6||pincode.length()<6){
                        Toast.makeText(getContext(), "Please Enter 6 digit Pincode", Toast.LENGTH_SHORT).show();

                    }else if (nomineeAadhar.length()<12||nomineeAadhar.length()>12){
                        Toast.makeText(getContext(), "Please Enter Valid Aadhar No", Toast.LENGTH_SHORT).show();
                    }
                    else if (age.length()>3){
                        Toast.makeText(getContext(), "Please Enter Valid Age", Toast.LENGTH_SHORT).show();

                    }else {
                        new SaveTask().execute();
                    }
                }
                else{
                    Toast.makeText(getContext(), "Please Enter All Fields", Toast.LENGTH_SHORT).show();
                }
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        // Reloading on every resume puts stored non-null values back into the fields, replacing
        // anything typed but not yet saved.
        getTasks();
        super.onResume();
    }

    private void make_read_only(EditText edit[]) {
        for (int i = 0; i < edit.length; i++) {
            if ((edit[i].getText().toString().length() > 0) && !edit[i].getText().toString().equals(null)) {
                edit[i].setEnabled(false);
            } else {
                edit[i].setEnabled(true);
            }
        }
    }

    private void make_clear_text(EditText edit[]) {
        for (int i = 0; i < edit.length; i++) {
            if (edit[i] != null) {
                edit[i].setText("");
            }
        }

    }

    /**
     * A "clearText" local broadcast empties the on-screen fields only; the stored record is
     * unchanged.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            make_clear_text(editTexts);
        }
    };


    /**
     * Each call starts a new AsyncTask and always returns null; the loaded record reaches the
     * views only through onPostExecute on the main thread.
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
            protected void onPostExecute(FarmerRegisterEntityClass frec) {
                super.onPostExecute(frec);
                // When no record is stored, frec is null and the fields keep their current text.
                if (frec != null) {
                        // The farmer's own survey number is the default, replaced below by the
                        // nominee's survey number when one is stored.
                        et_surveyno.setText(frec.getSurveyNo());

                        if (frec.getNomineeFarmerName() != null) {
                            APIS.nominee_name = frec.getNomineeFarmerName();
                            et_nomineeName.setText(frec.getNomineeFarmerName());

                        }
                        if (frec.getNomineeAadharNo() != null) {
                            et_nomineeAadharNo.setText(frec.getNomineeAadharNo());
                        }
                        if (frec.getNomineeDistrict() != null) {
                            et_district.setText(frec.getNomineeDistrict());
                        }
                        if (frec.getNomineeSurveyNo() != null) {
                            et_surveyno.setText(frec.getNomineeSurveyNo());
                        }
                        if (frec.getNomineeVillage() != null) {
                            et_village.setText(frec.getNomineeVillage());
                        }
                        if (frec.getNomineePincode() != null) {
                            et_pincode.setText(frec.getNomineePincode());
                        }
                        if (frec.getNomineeTehsil() != null) {
                            et_tehsil.setText(frec.getNomineeTehsil());
                        }
                        if (frec.getNomineeAge() != null) {
                            et_nomineeAge.setText(frec.getNomineeAge());
                        }
                        if (frec.getNomineeGender() != null) {
                            // Reverses the 1-based storage: a stored "2" selects position 1. A
                            // stored value that isn't an integer makes Integer.parseInt throw
                            // NumberFormatException.
                            sp_gender.setSelection(Integer.parseInt(frec.getNomineeGender()) - 1);
                        }
                }
            }
        }
        GetTasks gt = new GetTasks();
        gt.execute();
        return null;
    }


    /**
     * Sent only after a save completes, with 1 in the "position" extra.
     */
    public void sendMessage() {
        Log.d("sender", "Broadcasting message");
        Intent intent = new Intent("custom-event-name1");
        intent.putExtra("position", 1);
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
    }

    /**
     * Writes the strings captured in the fragment's fields at click time, not whatever the views
     * hold when the task runs.
     */
    class SaveTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            APIS.nominee_name=nomineeName;
            DatabaseClient instance = DatabaseClient.getInstance(getContext());
            instance.getAppDatabase()
                    .FarmerRegDAO()
                    .update_nominee_details(nomineeName, nomineeAadhar, age, gender, village, district, surveyno, tehsil, pincode, 25);

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Runs on the main thread after the update call has returned, so the toast and the
            // broadcast always follow the write.
            Toast.makeText(getContext(), "Saved", Toast.LENGTH_LONG).show();
            sendMessage();
        }
    }

    @Override
    public void onDestroyView() {
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mMessageReceiver);
        super.onDestroyView();
    }
}
