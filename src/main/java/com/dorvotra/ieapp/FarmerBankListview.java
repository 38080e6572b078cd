/*
 * Shows the bank details of a farmer record passed in as JSON under "jsonData". The five text
 * fields are bound by id and then filled from the decoded record. The stored account-type code is
 * turned into a label from R.array.selectAccountType. Without arguments, the fields stay as the
 * layout defines them.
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

public class FarmerBankListview extends Fragment {
    EditText et_farmerBankname,et_farmerAccountnumber,et_farmerBranchname,et_farmerIfscCode,et_farmerAccounttype;
    public FarmerBankListview() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v= inflater.inflate(R.layout.fragment_farmer_bank_listview, container, false);
        et_farmerBankname=v.findViewById(R.id.et_famerBankname);
        et_farmerAccountnumber=v.findViewById(R.id.et_famerAccountnumber);
        et_farmerBranchname=v.findViewById(R.id.et_famerBranchname);
        et_farmerIfscCode=v.findViewById(R.id.et_farmerIfsc);
        et_farmerAccounttype=v.findViewById(R.id.et_famerAccountType);

        if (getArguments() != null) {
            FarmerRegisterEntityClass fe=null;
            Gson gson = new Gson();
            Type type = new TypeToken<FarmerRegisterEntityClass>() {
            }.getType();
            // Gson maps JSON fields onto FarmerRegisterEntityClass by name, and fields missing
            // from the JSON are not set by Gson.
            fe = gson.fromJson(getArguments().getString("jsonData"), type);

            et_farmerBankname.setText(fe.getBankName());
            et_farmerAccountnumber.setText(fe.getAccountNo());
            et_farmerBranchname.setText(fe.getBranchName());
            et_farmerIfscCode.setText(fe.getIFSCCode());

            // Codes "1", "2" and "3" from getAccountType map to entries 0, 1 and 2 of
            // R.array.selectAccountType. Any other value shows "Other".
            if(fe.getAccountType().equals("1")){
                // The string array is read again in each branch; for example, a code of "2" shows
                // entry 1, the second label of the array.
                et_farmerAccounttype.setText(getResources().getStringArray(R.array.selectAccountType)[0]);
            }else if(fe.getAccountType().equals("2")){
                et_farmerAccounttype.setText(getResources().getStringArray(R.array.selectAccountType)[1]);
            }else if(fe.getAccountType().equals("3")){
                et_farmerAccounttype.setText(getResources().getStringArray(R.array.selectAccountType)[2]);
            }else {
                // The fallback text is a fixed string and does not come from the resources, so it
                // is not translated along with the array.
                et_farmerAccounttype.setText("Other");
            }
        }
        return v;
    }
}
