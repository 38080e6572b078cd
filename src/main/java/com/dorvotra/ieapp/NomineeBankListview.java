/*
 * Read-only view of a nominee's bank details. It takes the JSON string passed as the "jsonData"
 * argument, turns it into a FarmerRegisterEntityClass with Gson, and copies bank name, account
 * number, branch and IFSC code into the form fields. The account type is stored as a code and
 * shown as the matching label from the selectAccountType array. NomineeAdapterList supplies this
 * argument for its second tab.
 */
package com.dorvotra.ieapp;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorvotra.ieapp.Database.FarmerRegisterEntityClass;

import java.lang.reflect.Type;

public class NomineeBankListview extends Fragment {
    EditText et_farmerBankname, et_farmerAccountnumber, et_farmerBranchname, et_farmerIfscCode, et_farmerAccounttype;


    public NomineeBankListview() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_nominee_bank_listview, container, false);

        et_farmerBankname = (EditText) v.findViewById(R.id.et_famerBankname);
        et_farmerAccountnumber = (EditText) v.findViewById(R.id.et_famerAccountnumber);
        et_farmerBranchname = (EditText) v.findViewById(R.id.et_famerBranchname);
        et_farmerIfscCode = (EditText) v.findViewById(R.id.et_farmerIfsc);

        et_farmerAccounttype = (EditText) v.findViewById(R.id.et_famerAccountType);
        // Without arguments, the fields are left as the layout inflated them.
        if (getArguments() != null) {
            Bundle bundle = this.getArguments();
            String data = bundle.getString("jsonData");

            Gson gson = new Gson();
            Type type = new TypeToken<FarmerRegisterEntityClass>() {
            }.getType();
            // The whole farmer registration record is parsed, although this page reads only its
            // nominee bank fields.
            FarmerRegisterEntityClass entityClass = gson.fromJson(data, type);

            et_farmerBankname.setText(entityClass.getNomineebankName());
            et_farmerAccountnumber.setText(entityClass.getNomineeAccountNo());
            et_farmerBranchname.setText(entityClass.getNomineeBranchName());
            et_farmerIfscCode.setText(entityClass.getNomineeIFSCCode());

            // Codes "1" to "4" map to entries 0 to 3 of selectAccountType; for example, "3" shows
            // the third label. Any other code leaves the field blank. The labels come from
            // resources, so they follow the current locale.
            if (entityClass.getNomineeAccountType().equals("1")) {
                et_farmerAccounttype.setText(getResources().getStringArray(R.array.selectAccountType)[0]);
            } else if (entityClass.getNomineeAccountType().equals("2")) {
                et_farmerAccounttype.setText(getResources().getStringArray(R.array.selectAccountType)[1]);
            } else if (entityClass.getNomineeAccountType().equals("3")) {
                et_farmerAccounttype.setText(getResources().getStringArray(R.array.selectAccountType)[2]);
            } else if (entityClass.getNomineeAccountType().equals("4")) {
                et_farmerAccounttype.setText(getResources().getStringArray(R.array.selectAccountType)[3]);
            }
        }

        return v;
    }

}
