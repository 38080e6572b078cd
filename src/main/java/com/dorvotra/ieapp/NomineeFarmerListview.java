/*
 * Read-only view of a nominee's personal details. It parses the "jsonData" argument into a
 * FarmerRegisterEntityClass with Gson and fills name, age, survey number, village, pincode, tahsil
 * and district. It then turns the stored gender code into a word. It pairs with
 * NomineeBankListview, which reads the bank fields from the same JSON string that
 * NomineeAdapterList hands to both.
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

public class NomineeFarmerListview extends Fragment {
    EditText et_nomineeName,et_nomineeAge,et_nomineeGender,et_nomineeSurveyno,et_nomineeVilllage,et_nomineePincode,et_nomineeDistrict,et_nomineeTahsil;

    public NomineeFarmerListview() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v =  inflater.inflate(R.layout.fragment_nominee_farmer_listview, container, false);

        et_nomineeName = (EditText) v.findViewById(R.id.et_nominee_name);
        et_nomineeAge = (EditText) v.findViewById(R.id.et_nominee_age);
        et_nomineeGender = (EditText) v.findViewById(R.id.et_nominee_gender);
        et_nomineeSurveyno=(EditText)v.findViewById(R.id.et_nominee_surveyno);
        et_nomineeVilllage=(EditText)v.findViewById(R.id.et_nominee_village);
        et_nomineePincode=(EditText)v.findViewById(R.id.et_nominee_pincode);
        et_nomineeDistrict=(EditText)v.findViewById(R.id.et_nominee_district);
        et_nomineeTahsil=(EditText)v.findViewById(R.id.et_nominee_tahsil);

        // Fields are filled only when arguments exist; otherwise each one keeps whatever the
        // layout gives it.
        if (getArguments() != null) {
            Bundle bundle = this.getArguments();
            String data = bundle.getString("jsonData");

            Gson gson = new Gson();
            Type type = new TypeToken<FarmerRegisterEntityClass>() {
            }.getType();
            // Values are copied from the parsed record as they are, with no formatting or checks.
            FarmerRegisterEntityClass entityClass = gson.fromJson(data, type);
            et_nomineeName.setText(entityClass.getNomineeFarmerName());
            et_nomineeAge.setText(entityClass.getNomineeAge());
            et_nomineeSurveyno.setText(entityClass.getNomineeSurveyNo());
            et_nomineeVilllage.setText(entityClass.getNomineeVillage());
            et_nomineePincode.setText(entityClass.getNomineePincode());
            et_nomineeTahsil.setText(entityClass.getNomineeTehsil());
            et_nomineeDistrict.setText(entityClass.getNomineeDistrict());
            // Gender codes "2", "3" and "4" become Male, Female and Other, and any other code
            // leaves the field empty. These labels are literal strings in the code rather than
            // resources, unlike the account type labels in NomineeBankListview.
            if(entityClass.getNomineeGender().equals("2")){
                et_nomineeGender.setText("Male");
            }else if(entityClass.getNomineeGender().equals("3")){
                et_nomineeGender.setText("Female");
            }else if(entityClass.getNomineeGender().equals("4")){
                et_nomineeGender.setText("Other");
            }



        }




        return v;
    }
}
