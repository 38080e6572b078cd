/*
 * Shows six nominee document images for one farmer record. It reads the "jsonData" argument,
 * deserialises it with Gson into a FarmerRegisterEntityClass, and has Glide load each nominee
 * getter's value into its ImageView. Tapping any image opens a borderless dialog whose zoomable
 * PhotoView shows the drawable already loaded there. Arguments must be set before the view is
 * created.
 */
package com.dorvotra.ieapp.Fragments;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorvotra.ieapp.Database.FarmerRegisterEntityClass;
import com.dorvotra.ieapp.R;

import uk.co.senab.photoview.PhotoView;

public class ShowNomineeAttachement extends Fragment implements View.OnClickListener{

    /**
     * Each view both shows a document and supplies the drawable that the dialog copies.
     */
    private ImageView aadharImg ,panImg ,saatBaraImg ,rationImg,bankPassbookImg ,attachPhotoImg ;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle bundle) {

        View view = inflater.inflate(R.layout.fragment_show_nominee_attachement,container,false);
         aadharImg = (ImageView) view.findViewById(R.id.AadharImg1);
         panImg = (ImageView) view.findViewById(R.id.PanImg1);
         saatBaraImg = (ImageView) view.findViewById(R.id.SaatbaraImg1);
         rationImg = (ImageView) view.findViewById(R.id.rationCardImg1);
         bankPassbookImg = (ImageView) view.findViewById(R.id.bankPassbookImg1);
         attachPhotoImg = (ImageView) view.findViewById(R.id.attachPhotoImg1);
        // All six share this fragment as their listener; onClick tells them apart by view id.
        aadharImg.setOnClickListener(this);
        panImg.setOnClickListener(this);
        saatBaraImg.setOnClickListener(this);
        rationImg.setOnClickListener(this);
        bankPassbookImg.setOnClickListener(this);
        attachPhotoImg.setOnClickListener(this);


        Gson gson =new Gson();
        String farmerData =getArguments().getString("jsonData");
        // Gson returns null for a null or empty string, so a missing "jsonData" falls to the null
        // check below.
        FarmerRegisterEntityClass farmerRegisterEntityClass = gson.fromJson(farmerData ,  new TypeToken<FarmerRegisterEntityClass>(){}.getType());

        // When null, the images stay as the layout defines them.
        if(farmerRegisterEntityClass!=null) {
            Log.d("getFarmerAadhar",String.valueOf(farmerRegisterEntityClass.getNomineeAadhar()));
            Glide.with(getActivity()).load(farmerRegisterEntityClass.getNomineeAadhar()).into(aadharImg);
            Glide.with(getActivity()).load(farmerRegisterEntityClass.getNomineeSaatbara()).into(saatBaraImg);
            Glide.with(getActivity()).load(farmerRegisterEntityClass.getNomineePan()).into(panImg);
            Glide.with(getActivity()).load(farmerRegisterEntityClass.getNomineeRation()).into(rationImg);
            Glide.with(getActivity()).load(farmerRegisterEntityClass.getNomineeBankPassbook()).into(bankPassbookImg);
            Glide.with(getActivity()).load(farmerRegisterEntityClass.getNomineePhoto()).into(attachPhotoImg);
        }
        return view ;

    }

    /**
     * Builds a new dialog on each tap. If the image has not finished loading, its drawable is null
     * and the dialog opens empty.
     */
    private void showDialog(ImageView imageView){
        Dialog dialog = new Dialog(getActivity());
        // Must come before setContentView, since window features cannot be requested once content
        // is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent background, so only the dialog layout itself shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_image_view);
        PhotoView photoView = (PhotoView)dialog.findViewById(R.id.img_attachment);
        if((imageView.getDrawable()) != null) {
            photoView.setImageDrawable(imageView.getDrawable());
        }
        dialog.show();
    }
    @Override
    public void onClick(View v) {
        // Any id other than these six does nothing.
        switch (v.getId()){
            case R.id.AadharImg1:
                showDialog(aadharImg);
                break;

            case R.id.PanImg1:
                showDialog(panImg);
                break;


            case R.id.SaatbaraImg1:
                showDialog(saatBaraImg);
                break;

            case R.id.rationCardImg1:
                showDialog(rationImg);
                break;


            case R.id.bankPassbookImg1:
                showDialog(bankPassbookImg);
                break;


            case R.id.attachPhotoImg1:
                showDialog(attachPhotoImg);
                break;
        }

    }
}
