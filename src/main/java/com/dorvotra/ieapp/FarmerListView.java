/*
 * Shows a farmer's personal details from the JSON string under "jsonData". The five text fields
 * are bound and filled from the decoded FarmerRegisterEntityClass, and the stored gender code is
 * shown as a word.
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

public class FarmerListView extends Fragment {
    EditText et_farmername,et_farmerAge,et_farmerGender,et_farmerMobile,et_famerAdhaar;
    public FarmerListView() {
        // Required empty public constructor
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v=inflater.inflate(R.layout.fragment_farmer_list_view, container, false);
        et_farmername =v.findViewById(R.id.famer_name);
        et_farmerAge=v.findViewById(R.id.et_farmerAge);
        et_farmerGender=v.findViewById(R.id.et_farmerGender);
        et_farmerMobile=v.findViewById(R.id.et_farmerMobileno);
        et_famerAdhaar=v.findViewById(R.id.et_famerAdhaar);

        if (getArguments() != null) {
            FarmerRegisterEntityClass fe=null;
            Gson gson = new Gson();
            Type type = new TypeToken<FarmerRegisterEntityClass>() {
            }.getType();
            // The record comes only from the arguments; no database read happens here.
            fe = gson.fromJson(getArguments().getString("jsonData"), type);

            et_farmername.setText(fe.getFarmerName());
            et_farmerAge.setText(fe.getAge());
            et_farmerMobile.setText(fe.getFarmermobile());
            et_famerAdhaar.setText(fe.getAadharNo());

            // The codes match FarmerFragment1, which stores spinner position plus one and keeps
            // position 0 as the prompt: "2" is Male, "3" Female and "4" Other. Any other code,
            // including "1", leaves the gender field as the layout defines it.
            if(fe.getGender().equals("2")){
                et_farmerGender.setText("Male");
            }else if(fe.getGender().equals("3")){
                et_farmerGender.setText("Female");
            }else if(fe.getGender().equals("4")){
                et_farmerGender.setText("Other");
            }

        }

        return v;
    }
}
