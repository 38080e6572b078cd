/*
 * Shows a stored farmer's attached documents. The view is inflated and its layouts, images and
 * spinner are bound. When arguments are present, the farmer record is rebuilt from the "jsonData"
 * JSON string. Only the Aadhaar section is then made visible and filled, with Glide loading the
 * value from getAadharImg into its image view. The other document sections are bound but left as
 * the layout defines them.
 */
package com.dorvotra.ieapp;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorvotra.ieapp.Database.FarmerRegisterEntityClass;

import java.lang.reflect.Type;

public class FarmerAttachmentViewFragment extends Fragment {
    private Button saatBaraRemoveBtn,aadharRemoveBtn,panRemoveBtn,rationRemoveBtn,bankPassbookRemoveBtn;
    private ImageView aadharImg,panImg,saatBaraImg,rationImg,bankPassbookImg;
    private LinearLayout aadharLayout,panLayout,rationLayout,saatbaraLayout,bankPassbookLayout;
    private Button attachBtn;
    private ProgressDialog progressDialog;
    private Spinner spinner;
    public   FarmerAttachmentViewFragment(){

    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView=inflater.inflate(R.layout.farmer_attachment_view,container,false);
        Context context=getContext();
        progressDialog=new ProgressDialog(context);
        attachBtn=rootView.findViewById(R.id.attachBtn);

        // setupUI has to run before the arguments block, because that block uses aadharLayout and
        // aadharImg, which stay null until setupUI binds them.
        setupUI(rootView);
       FarmerRegisterEntityClass fe=null;

        if (getArguments() != null) {
            Gson gson = new Gson();
            // The anonymous TypeToken subclass captures the type for Gson; for a non-generic class
            // this gives the same result as passing FarmerRegisterEntityClass.class.
            Type type = new TypeToken<FarmerRegisterEntityClass>() {
            }.getType();
            fe = gson.fromJson(getArguments().getString("jsonData"), type);
            aadharLayout.setVisibility(View.VISIBLE);
            // Glide loads asynchronously, so the image may appear after onCreateView has already
            // returned the view.
            Glide.with(context).load(fe.getAadharImg()).into(aadharImg);
        }
        return rootView;
    }
    /**
     * Binds each document's container and image by view id; no listeners or visibility are set
     * here.
     */
    private void setupUI(View view){
        aadharLayout=view.findViewById(R.id.aadharImgLayout);
        panLayout=view.findViewById(R.id.panCardImgLayout);
        saatbaraLayout=view.findViewById(R.id.saatbaraImgLayout);
        rationLayout=view.findViewById(R.id.rationCardImgLayout);
        bankPassbookLayout=view.findViewById(R.id.bankPassbookImgLayout);
        spinner=view.findViewById(R.id.spin_document_type);

        aadharImg=view.findViewById(R.id.AadharImg);
        panImg=view.findViewById(R.id.PanImg);
        saatBaraImg=view.findViewById(R.id.SaatbaraImg);
        rationImg=view.findViewById(R.id.rationCardImg);
        bankPassbookImg=view.findViewById(R.id.bankPassbookImg);

    }
}
