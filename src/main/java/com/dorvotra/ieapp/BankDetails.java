/*
 * Lets the user view and edit the account holder's bank details in the stored registration: bank
 * name, account number, account type from a spinner, branch and IFSC code. A background load fills
 * the widgets, a local "clearText" broadcast blanks the four text fields, and the save button
 * validates, writes through the DAO on a background thread, then broadcasts "custom-event-name"
 * with position 3.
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

import com.dorvotra.ieapp.Database.DatabaseClient;
import com.dorvotra.ieapp.Database.FarmerRegisterEntityClass;

public class BankDetails extends Fragment {
    private static final String DESCRIBABLE_KEY = "fnview_key";
    EditText et_bankname, et_accountnumber, et_branchname, et_ifsc;
    Spinner et_accountType;
    Button btn_save;
    /**
     * Holds only the four text fields; the spinner is not in the array, so "clearText" leaves its
     * selection as it is.
     */
    EditText[] editTexts;
    String bankname, accountnumber, branchname, ifsc,accountType;


    FNView fnView;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bank_details, container, false);
        et_bankname = (EditText) view.findViewById(R.id.et_bankname);
        et_accountnumber = (EditText) view.findViewById(R.id.et_account_number);
        et_accountType = (Spinner) view.findViewById(R.id.et_account_type);
        et_branchname = (EditText) view.findViewById(R.id.et_branch_name);
        et_ifsc = (EditText) view.findViewById(R.id.et_ifsc);
        btn_save = (Button) view.findViewById(R.id.btn_save);
        editTexts = new EditText[4];
        editTexts[0] = et_bankname;
        editTexts[1] = et_accountnumber;
        editTexts[2] = et_branchname;
        editTexts[3] = et_ifsc;

        getTasks();

        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mMessageReceiver,
                new IntentFilter("clearText"));

        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                bankname = et_bankname.getText().toString();
                accountnumber = et_accountnumber.getText().toString();
                // Stores the spinner choice as a one-based string: position 0 becomes "1",
                // position 2 becomes "3"; the load below subtracts 1 to restore it.
                accountType =String.valueOf(et_accountType.getSelectedItemPosition()+1);
                branchname = et_branchname.getText().toString();
                ifsc = et_ifsc.getText().toString();

                // The account type is left out of this check; its string is built from a number
                // and is never empty.
                if (bankname.isEmpty() || accountnumber.isEmpty() || branchname.isEmpty() || ifsc.isEmpty()) {
                    Toast.makeText(getContext(), "Please Enter All Fields", Toast.LENGTH_SHORT).show();

                } else {

                    // IFSC is checked before the account number, so with both wrong only the IFSC
                    // toast appears.
                    if (!isIfscCodeValid(ifsc)) {
                        Toast.makeText(getContext(), "Enter Valid IFSC Code", Toast.LENGTH_SHORT).show();
                    }
                    else if (!(accountnumber.length() >= 9 && accountnumber.length() <= 18)){
                        Toast.makeText(getContext(), "Enter Valid account number", Toast.LENGTH_SHORT).show();
                }
                    else {
                        new SaveTask().execute();

                    }
                }


            }


        });


        return view;
    }

    class SaveTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {

            // Writes bank name, account number, one-based type, branch and IFSC in that order,
            // with the literal 50 last.
            DatabaseClient.getInstance(getContext()).getAppDatabase().FarmerRegDAO().update_bank_details(bankname, accountnumber, accountType, branchname, ifsc, 50);

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            Toast.makeText(getContext(), "Saved", Toast.LENGTH_LONG).show();
            sendMessage();
        }
    }

    /**
     * Accepts exactly 11 characters: four uppercase letters, the digit 0, then six uppercase
     * letters or digits. For example "ABCD0123456" matches, while "abcd0123456" (lowercase) and
     * "ABCD1123456" (fifth character not 0) do not. An empty string returns false before the
     * regex; a null argument would throw on length().
     */
    public static boolean isIfscCodeValid(String ifsc) {
        if (ifsc.length() > 0) {
            String pattern = "^[A-Z]{4}[0][A-Z0-9]{6}$";
            return ifsc.matches(pattern);
        }
        return false;
    }

    /**
     * Returns null at once; results arrive only through onPostExecute below.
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
                if (tasks != null) {


                    et_bankname.setText(tasks.getBankName());
                    et_accountnumber.setText(tasks.getAccountNo());
                    // A stored null type leaves the spinner at its default; otherwise "3" selects
                    // position 2. A stored value that is not an integer makes parseInt throw
                    // NumberFormatException.
                    if (tasks.getAccountType()!=null){
                        Log.d("acno",tasks.getAccountType());
                            et_accountType.setSelection(Integer.parseInt(tasks.getAccountType())-1);
                    }
                    et_branchname.setText(tasks.getBranchName());
                    et_ifsc.setText(tasks.getIFSCCode());

                }

            }
        }
        GetTasks gt = new GetTasks();
        gt.execute();


        return null;
    }

    private void make_read_only(EditText[] et) {
        for (int x = 0; x < et.length; x++) {
            if (et[x] != null) {
                if (et[x].getText().toString().length() > 0 && !et[x].getText().toString().equals(null)) {

                    et[x].setEnabled(false);
                } else {
                    et[x].setEnabled(true);
                }
            }
        }
    }

    private void make_clear_text(EditText[] et) {
        for (int x = 0; x < et.length; x++) {
            if (et[x] != null) {
                    et[x].setText("");
            }
        }
    }

    /**
     * Same action as the address form's broadcast, but the "position" extra is 3; sent after each
     * successful save.
     */
    public void sendMessage() {
        Log.d("sender", "Broadcasting message");
        Intent intent = new Intent("custom-event-name");
        // You can also include some extra data.
        intent.putExtra("position", 3);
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
        // Pairs with the registration in onCreateView so the receiver is dropped along with the
        // view.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mMessageReceiver);
        super.onDestroyView();
    }
}
