/*
 * Shows five address fields of a record passed as JSON in the fragment's arguments. onCreateView
 * inflates the layout, parses jsonData with Gson and copies the survey number, village, district,
 * tehsil and pincode into the fields. With no arguments, the fields keep whatever the layout gives
 * them.
 */
package com.dorvotra.ieapp;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorvotra.ieapp.Database.FarmerRegisterEntityClass;

public class FarmerAddressListview extends Fragment {


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view=inflater.inflate(R.layout.fragment_farmer_address_listview, container, false);
        EditText et_farmerSurveyNo = (EditText) view.findViewById(R.id.et_farmerSurveyNo);
        EditText et_farmerVillage = (EditText) view.findViewById(R.id.et_farmerVillage);
        EditText et_farmerDistrict = (EditText) view.findViewById(R.id.et_farmerDistrict);
        EditText et_farmerTehsil = (EditText) view.findViewById(R.id.et_farmerTehsil);
        EditText et_farmerPincode = (EditText) view.findViewById(R.id.et_farmerPincode);

        if(getArguments() != null)
        {
            Log.d("string", getArguments().getString("jsonData"));
            // Gson fills FarmerRegisterEntityClass by field name. A getter whose key is absent
            // from the JSON returns the class's default, and a null passed to setText shows an
            // empty field.
            FarmerRegisterEntityClass frec = new Gson().fromJson(getArguments().getString("jsonData"), new TypeToken<FarmerRegisterEntityClass>(){}.getType());
            et_farmerSurveyNo.setText(frec.getServeyNo());
            et_farmerVillage.setText( frec.getVillage());
            et_farmerDistrict.setText(frec.getDistrict());
            et_farmerTehsil.setText( frec.getTehsil());
            et_farmerPincode.setText( frec.getPincode());

        }

        return view;
    }
}
