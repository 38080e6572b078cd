/*
 * Lets the user view and edit the nominee's bank details in the stored registration, and can
 * upload the whole record and delete the local copy once the server accepts it. onCreateView binds
 * the widgets, registers a "clearText" receiver, and starts GetTasks to fill the widgets. Saving
 * validates account number then IFSC, writes the nominee fields in the background, sets flag to 1
 * and broadcasts "custom-event-name1". GetTasks uploads only when flag is 1, and getTasks is
 * called only from onCreateView, so the upload happens when this fragment instance builds its view
 * again after a successful save.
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
import android.widget.Spinner;
import android.widget.Toast;

import com.Util.AppController;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorvotra.ieapp.Appconfig.APIS;
import com.dorvotra.ieapp.Database.DatabaseClient;
import com.dorvotra.ieapp.Database.FarmerRegisterEntityClass;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BankNominee extends Fragment {
    EditText et_bankname, et_accountnumber, et_branchname, et_ifsc;
    Spinner et_accountType;
    Button btn_save;

    EditText[] editTexts;

    /**
     * The record last loaded by GetTasks; DeleteTask deletes this object, so it has to be loaded
     * before an upload can lead to a delete.
     */
    FarmerRegisterEntityClass registration;
    String bankname,accountnumber,branchname,ifsc,accountType;

    /**
     * 0 until a save finishes on this instance, then 1 for the rest of its life; it decides
     * whether the next load also uploads the record.
     */
    int flag = 0;

    FNView1 fnView1;
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_bank_nominee, container, false);
        et_bankname = (EditText) view.findViewById(R.id.et_bankname);
        et_accountnumber = (EditText) view.findViewById(R.id.et_account_number);
        et_accountType = (Spinner) view.findViewById(R.id.et_account_type);
        et_branchname = (EditText) view.findViewById(R.id.et_branch_name);
        et_ifsc = (EditText) view.findViewById(R.id.et_ifsc);
        btn_save = (Button) view.findViewById(R.id.btn_save);

        // Registered before the load starts; any "clearText" broadcast empties the four text
        // fields but not the spinner.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mMessageReceiver,
                new IntentFilter("clearText"));

        editTexts = new EditText[4];
        editTexts[0] = et_bankname;
        editTexts[1] = et_accountnumber;
        editTexts[2] = et_branchname;
        editTexts[3] = et_ifsc;

        getTasks();
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bankname = et_bankname.getText().toString();
                accountnumber = et_accountnumber.getText().toString();
                // Zero-based spinner position stored as a one-based string, e.g. position 1 gives
                // "2".
                accountType = String.valueOf(et_accountType.getSelectedItemPosition() + 1);
                branchname = et_branchname.getText().toString();
                ifsc = et_ifsc.getText().toString();

                if (bankname.isEmpty() || accountnumber.isEmpty() || accountType.isEmpty() || branchname.isEmpty() || ifsc.isEmpty()) {
                    Toast.makeText(getContext(), "Please Enter All Fields", Toast.LENGTH_SHORT).show();
                }
                else {
                    // Account number is checked before IFSC here: 8 characters fails, 9 to 18
                    // pass.
                    if (!(accountnumber.length() >= 9 && accountnumber.length() <= 18)){
                        Toast.makeText(getContext(), "Please Enter Valid Account Number between(9-18)", Toast.LENGTH_SHORT).show();
                    }
                    else {
                        if (isIfscCodeValid(ifsc)) {
                            new SaveTask().execute();
                        }
                        else {
                            Toast.makeText(getContext(), "Please Enter Valid IFSC code", Toast.LENGTH_SHORT).show();
                        }
                    }

                }


            }
        });
        // Without arguments fnView1 stays null; with them, the Serializable under "Nsubview" is
        // cast to FNView1, and a value of another type throws ClassCastException.
        if (getArguments() != null) {
            fnView1=(FNView1)getArguments().getSerializable("Nsubview");

        }
        return view;
    }

    /**
     * Needs exactly 11 characters: four uppercase letters, the digit 0, then six uppercase letters
     * or digits, so "ABCD0XYZ123" passes and "ABCD0XYZ12" (10 characters) fails. An empty string
     * returns false without reaching the regex.
     */
    public static boolean isIfscCodeValid(String ifsc){
        if (ifsc.length()>0){
            String pattern = "^[A-Z]{4}[0][A-Z0-9]{6}$";
            return ifsc.matches(pattern);
        }
        return false;
    }


        /**
         * Writes the nominee fields with the literal 75 last, then marks flag on the UI thread.
         */
        class SaveTask extends AsyncTask<Void,Void,Void>{
            @Override
            protected Void doInBackground(Void... params) {

                DatabaseClient.getInstance(getContext()).getAppDatabase().FarmerRegDAO().update_nominee_bank_details(bankname,accountnumber,accountType,branchname,ifsc,75);

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                flag = 1;
                Toast.makeText(getContext(), "Saved",Toast.LENGTH_LONG).show();
                sendMessage();

            }
        }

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
                if (tasks !=null){

                    et_bankname.setText(tasks.getNomineebankName());
                    et_accountnumber.setText(tasks.getNomineeAccountNo());
                    // A null stored type leaves the spinner alone; a stored "1" selects position
                    // 0. A non-integer value makes parseInt throw.
                    if (tasks.getNomineeAccountType()!=null){
                        et_accountType.setSelection(Integer.parseInt(tasks.getNomineeAccountType())-1);
                    }
                    et_branchname.setText(tasks.getNomineeBranchName());
                    et_ifsc.setText(tasks.getNomineeIFSCCode());


                  try {
                      // Kept before the flag check so DeleteTask can later delete this same row.
                      registration = tasks;
                      if (flag==1) {

                                  // Gson turns the entity into JSON text, which is parsed back
                                  // into a JSONObject; a JSONException here is printed and the
                                  // upload is skipped.
                                  register_farmer(new JSONObject(new Gson().toJson(tasks, new TypeToken<FarmerRegisterEntityClass>() {}.getType())),tasks);

                      }
                  }
                  catch (JSONException e){
                      e.printStackTrace();
                  }

                }


            }
        }

        GetTasks gt = new GetTasks();
        gt.execute();


        return null;
    }

    private void make_clear_text(EditText[] et) {
        for (int x = 0; x < et.length; x++) {
            if (et[x] != null) {
                et[x].setText("");
            }
        }
    }
    /**
     * Posts the registration to APIS.registerformer as a form field named "farmerRegister" holding
     * the JSON text, through the shared Volley queue; the reply must carry a boolean "error" and a
     * string "message".
     */
    private void register_farmer(JSONObject jsonObject, final FarmerRegisterEntityClass frec){

        Log.d("json_string",jsonObject.toString());

        StringRequest stringRequest = new StringRequest(Request.Method.POST, APIS.registerformer, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Log.d("response",response);
                // This local jsonObject shadows the method's parameter; it holds the parsed reply,
                // while getParams below still reads the request body from the parameter.
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response);
                    boolean isError = jsonObject.getBoolean("error");
                    if (!isError){

                        Toast.makeText(getActivity(),jsonObject.getString("message"),Toast.LENGTH_SHORT).show();
                        // The local row is deleted only once the server has registered it.
                        new DeleteTask().execute();
                    }
                    else {
                        Toast.makeText(getActivity(),jsonObject.getString("message"),Toast.LENGTH_SHORT).show();

                    }

                } catch (JSONException e) {
                    // A reply that is not valid JSON, or lacks "error" or "message", ends here
                    // with only a stack trace and no toast.
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or HTTP errors leave the local row in place.
                Toast.makeText(getActivity(),"Upload failed, please try again",Toast.LENGTH_SHORT).show();
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> param = new HashMap<>();
                param.put("farmerRegister", jsonObject.toString());
                return param;
            }
        };

        AppController.getInstance().addToRequestQueue(stringRequest);


    }
    private void make_read_only(EditText[] et) {
        for (int x = 0; x < et.length; x++) {
            if (et[x].getText().toString().length() > 0 && !et[x].getText().toString().equals(null)) {

                et[x].setEnabled(false);
            } else {

                et[x].setEnabled(true);
            }
        }
    }


    /**
     * Runs the DAO delete off the UI thread, then shows a toast on it; Room matches the row to
     * delete by the entity's primary key.
     */
    class DeleteTask extends AsyncTask<Void,Void,Void>{
        @Override
        protected Void doInBackground(Void... params) {

            // Deletes the registration row captured when it was loaded.
            DatabaseClient.getInstance(getContext()).getAppDatabase().FarmerRegDAO().delete(registration);

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            Toast.makeText(getContext(), "deleted",Toast.LENGTH_LONG).show();

        }
    }

    /**
     * Uses action "custom-event-name1", so only receivers filtering on that exact action get it;
     * the extra "position" is 2.
     */
    public void sendMessage() {
        Log.d("sender", "Broadcasting message");
        Intent intent = new Intent("custom-event-name1");
        // You can also include some extra data.
        intent.putExtra("position", 2);
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
    }

    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            make_clear_text(editTexts);
        }
    };

    @Override
    public void onDestroyView() {
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mMessageReceiver);
        super.onDestroyView();
    }
}
