/*
 * Fills and saves a declaration form: a name, the two text fields et_acr and et_acr_d, and a
 * signature image. On creation the fields come from fragment arguments (a record as JSON, plus a
 * flag that makes the form read-only) and, through getTasks, from the record FarmerRegDAO returns.
 * Tapping the signature label checks permissions and then offers the camera or the gallery.
 * onActivityResult shows a scaled preview, sets sign_flag and stores the image path through
 * SaveTask. The save button needs both fields and sign_flag; SaveTask1 writes them, then
 * sendMessage sends a local broadcast.
 */
package com.dorvotra.ieapp;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.Util.PathUtil;
import com.Util.PreferenceHelper;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorvotra.ieapp.Appconfig.APIS;
import com.dorvotra.ieapp.Database.DatabaseClient;
import com.dorvotra.ieapp.Database.FarmerRegisterEntityClass;
import com.dorvotra.ieapp.Database.FileAttachmentEntityClass;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class FarmarDeclaration extends Fragment {

    TextView et_sign,tv_extra_text;
    TextView et_last;
    EditText et_acr;
    EditText et_acr_d;
    EditText et_name;
    private ImageView img_sign;
    Locale locale;
    /**
     * Uri of the last gallery pick, as returned in the result Intent.
     */
    private Uri mImageUri;
    /**
     * Downscaled preview of the chosen signature image, decoded from the file at path or
     * imageFilePath.
     */
    private Bitmap aadharbitmap;
    /**
     * File path of the chosen image; SaveTask reads it on its worker thread and stores it as the
     * attachment's uri.
     */
    private String path;
    private String imageEncoded;
    private List<String> imagesEncodedList;
    private ArrayList<Uri> mArrayUri;
    private Uri photoURI;
    /**
     * Absolute path of the file handed to the camera app. createImageFile sets it,
     * onActivityResult decodes from it, and instance state carries it across re-creation.
     */
    private String imageFilePath;
    /**
     * Reset to "Sign" at the start of every activity result, before SaveTask reads it.
     */
    private String fileName;
    private static final int REQUEST_IMAGE_CAPTURE = 1234;
    /**
     * Copied from the two fields when save is pressed, so SaveTask1 reads stable values on its
     * worker thread.
     */
    String ecr, ecr_d;
    PreferenceHelper helper;
    PreferenceHelper Helper;
    Button btn_fdsave;
    /**
     * Request code for the gallery chooser; onActivityResult tells it apart from
     * REQUEST_IMAGE_CAPTURE.
     */
    private int PICK_IMAGE_REQUEST = 12;
    private static final int PERMISSION_CALLBACK_CONSTANT = 100;

    // Permissions asked for before attaching a signature
    private String[] permissionsRequired = new String[]{Manifest.permission.VIBRATE, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Holds a boolean under the first permission's name, recording that the permissions were asked
     * for once.
     */
    private SharedPreferences permissionStatus;
    /**
     * Set only by a camera or gallery result in this instance; the save button refuses to save
     * while it is false.
     */
    boolean sign_flag = false;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view =inflater.inflate(R.layout.fragment_farmar_declaration, container, false);
        // The camera's answer can reach this fragment rebuilt: its target file was kept.
        if (savedInstanceState != null) {
            imageFilePath = savedInstanceState.getString("imageFilePath");
        }

        et_sign=(TextView)view.findViewById(R.id.tv2);
        img_sign=(ImageView)view.findViewById(R.id.img_sign);
        et_name=(EditText)view.findViewById(R.id.et_name);
        et_acr=(EditText) view.findViewById(R.id.et_acr);
        et_acr_d=(EditText) view.findViewById(R.id.et_acr_d);
        tv_extra_text=(TextView)view.findViewById(R.id.extra_txt);
        et_last=(TextView)view.findViewById(R.id.et_last);

        // The stored language picks the closing text: extra_txt for "mr" or "hi", et_last for any
        // other value.
        helper = new PreferenceHelper(getContext());
        Log.d("local", helper.getLanguage().get("language"));
        if ((helper.getLanguage().get("language")).equals("mr")||(helper.getLanguage().get("language")).equals("hi")){
            tv_extra_text.setVisibility(View.VISIBLE);
        }
        else {
            et_last.setVisibility(View.VISIBLE);
        }


        btn_fdsave=(Button)view.findViewById(R.id.btn_fdsave);

        if(getArguments() != null)
        {
            // A flag of 1 gives a view-only form: no save button and the three text fields
            // disabled. A missing flag reads as 0 and leaves the form editable.
            if(getArguments().getInt("flag") == 1)
            {
                btn_fdsave.setVisibility(View.GONE);
                et_name.setEnabled(false);
                et_acr.setEnabled(false);
                et_acr_d.setEnabled(false);
            }
            if(getArguments().getString("jsonData") != null)
            {
                // Gson parses the passed record. The signature label is disabled so no new image
                // can be chosen, and Glide loads the stored signature from getFarmerSign into the
                // preview.
                FarmerRegisterEntityClass frec = new Gson().fromJson(getArguments().getString("jsonData"), new TypeToken<FarmerRegisterEntityClass>(){}.getType());
                et_sign.setEnabled(false);
                et_name.setText(frec.getFarmerName());
                et_acr.setText(frec.getFarmeracr());
                et_acr_d.setText(frec.getFarmeracr_type());
                Glide.with(getContext()).load(frec.getFarmerSign()).into(img_sign);
            }

        }

        btn_fdsave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both fields must be non-empty and a signature attached. For example, with both
                // fields filled but no picture taken yet, only the signature toast shows and
                // nothing is written.
                ecr  = et_acr.getText().toString();
                ecr_d = et_acr_d.getText().toString();
                if (!ecr.equals("") && !ecr_d.equals("")){
                    if (sign_flag) {
                        new SaveTask1().execute();

                    }
                    else{
                        Toast.makeText(getContext(),"Please attach signature",Toast.LENGTH_SHORT).show();
                    }
                }
                else{
                    Toast.makeText(getActivity(),"Please enter all declaration fields",Toast.LENGTH_LONG).show();
                }
            }
        });

        permissionStatus = getActivity().getSharedPreferences("permissionStatus", Context.MODE_PRIVATE);

        // onResume reloads as well, so on first display the record is queried twice. Only the
        // first result fills the fields.
        getTasks();

        et_sign.setOnClickListener(new View.OnClickListener() {
            @Override
        public void onClick(View v) {
            // The first three permissions decide whether to ask. The rationale check looks at all
            // five, and every request asks for the whole array.
            if (ActivityCompat.checkSelfPermission(getContext(), permissionsRequired[0]) != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(getContext(), permissionsRequired[1]) != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(getContext(), permissionsRequired[2]) != PackageManager.PERMISSION_GRANTED) {
                // Asking for permissions

                if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissionsRequired[0])
                || ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissionsRequired[1])
                || ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissionsRequired[2])
                || ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissionsRequired[3])
                || ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissionsRequired[4])) {
                    // Shown when the system reports that a rationale is due for any of the five.
                    // Grant requests them all again; Cancel only closes the dialog.
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setTitle("Need Multiple Permissions");
                    builder.setMessage("This app needs Vibration and Location permissions.");
                    builder.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            ActivityCompat.requestPermissions(getActivity(), permissionsRequired, PERMISSION_CALLBACK_CONSTANT);
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
                    builder.show();
                } else if (permissionStatus.getBoolean(permissionsRequired[0], false)) {
                    //Permissions were already requested once, go ahead
                    proceedAfterPermission();
                } else {
                    //just request the permission
                    ActivityCompat.requestPermissions(getActivity(), permissionsRequired, PERMISSION_CALLBACK_CONSTANT);
                }
                // Written on every path through the missing-permission branch. A later tap, with
                // permissions still missing and no rationale due, then opens the chooser directly;
                // the camera path checks its own permission again.
                SharedPreferences.Editor editor = permissionStatus.edit();
                editor.putBoolean(permissionsRequired[0], true);
                editor.apply();

            } else {
                //You already have the permission, just go ahead.
                proceedAfterPermission();
            }
        }
        });
        return view;
    }

    /**
     * Runs on every resume, including returns from the camera or gallery; the empty-name check in
     * onPostExecute keeps what was typed.
     */
    @Override
    public void onResume() {
        getTasks();
        super.onResume();
    }

    /**
     * Starts a background read and returns at once with null. The record reaches the fields only
     * when onPostExecute runs on the main thread.
     */
    private FarmerRegisterEntityClass getTasks()
    {
        class GetTasks extends AsyncTask<Void, Void, FarmerRegisterEntityClass>
        {

            @Override
            protected FarmerRegisterEntityClass doInBackground(Void... voids)
            {
                // Runs on the AsyncTask worker thread so the database read stays off the UI
                // thread.
                return DatabaseClient
                        .getInstance(getContext())
                        .getAppDatabase()
                        .FarmerRegDAO()
                        .getAll();
            }

            @Override
            protected void onPostExecute(FarmerRegisterEntityClass farmerRegisterEntityClass)
            {
                super.onPostExecute(farmerRegisterEntityClass);
                // Null when no record is stored. Null acreage values are skipped, so whatever the
                // fields already hold stays. A form that already shows a name, passed in or loaded
                // before, is kept as it is, so a resume does not replace what was typed.
                if(farmerRegisterEntityClass!=null && et_name.getText().toString().isEmpty())
                {
                    Log.d("name", "Hello"+farmerRegisterEntityClass.getFarmeracr());
                    et_name.setText(farmerRegisterEntityClass.getFarmerName());
                    if(farmerRegisterEntityClass.getFarmeracr() != null)
                    et_acr.setText(farmerRegisterEntityClass.getFarmeracr());
                    if(farmerRegisterEntityClass.getFarmeracr_type() != null)
                    et_acr_d.setText(farmerRegisterEntityClass.getFarmeracr_type());
                }

            }
        }

        GetTasks gt = new GetTasks();
        gt.execute();
        return null;
    }

    /**
     * Opens a cancelable dialog with no title and two buttons, each dismissing it after starting
     * its action. Camera goes through dispatchTakePictureIntent1. Browse asks the system chooser
     * for a single image and is answered with PICK_IMAGE_REQUEST.
     */
    private void proceedAfterPermission() {
            final Dialog dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.custome_dialog_for_file);
            dialog.setTitle("Choose");
            Button CameraButton = (Button) dialog.findViewById(R.id.CameraButton);
            Button BrowseButton = (Button) dialog.findViewById(R.id.BrowseButton);
            CameraButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    dispatchTakePictureIntent1();
                    dialog.dismiss();
                }
            });
            BrowseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i;
                    i = new Intent();
                    i.setType("image/*");
                    i.setAction(Intent.ACTION_GET_CONTENT);
                    i.putExtra("android.intent.extra.ALLOW_MULTIPLE", false);
                    startActivityForResult(Intent.createChooser(i, "Select File"), PICK_IMAGE_REQUEST);
                    dialog.dismiss();
                }
            });
            dialog.show();
        }

    /**
     * The target file is created before the camera starts, so its path is known when the result
     * returns. If no camera app resolves or the file cannot be made, nothing starts and no result
     * comes back.
     */
    private void dispatchTakePictureIntent1(){
        // The capture needs the camera permission; without it the permissions are asked for
        // instead.
        if (ActivityCompat.checkSelfPermission(getContext(), permissionsRequired[3]) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), permissionsRequired, PERMISSION_CALLBACK_CONSTANT);
            return;
        }
        Intent takePictureIntent=new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if(takePictureIntent.resolveActivity(getActivity().getPackageManager())!=null)
        {
            File photoFile=null;
            try {
                photoFile=createImageFile();
            } catch (IOException e) {
                // no file to capture into, nothing is started
            }
            if(photoFile!=null)
            {
                // The camera app writes the full image into this file.
                Uri photoURI=FileProvider.getUriForFile(getContext(),"com.dorvotra.ieapp.provider",photoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,photoURI);
                startActivityForResult(takePictureIntent,REQUEST_IMAGE_CAPTURE);
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Set before the request code is examined, so every attachment SaveTask writes here is
        // named Sign.
        fileName = "Sign";

        if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == Activity.RESULT_OK) {
            BitmapFactory.Options options=new BitmapFactory.Options();
            // A sample size of 8 keeps one pixel in eight on each side: a 4000x3000 photo decodes
            // as 500x375, enough for the preview.
            options.inSampleSize=8;
            aadharbitmap=BitmapFactory.decodeFile(imageFilePath,options);
            Glide.with(getContext()).load(aadharbitmap).into(img_sign);
            // The captured file is announced to the media scanner before its path is stored.
            galleryAddPic();
            path = imageFilePath;
            sign_flag = true;
            // Each result runs SaveTask once, so two captures call insertFile twice, both under
            // the name Sign.
            new SaveTask().execute();
        } else if (requestCode == PICK_IMAGE_REQUEST && resultCode == Activity.RESULT_OK) {

            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            // When an Image is picked
            imagesEncodedList = new ArrayList<String>();
            sign_flag = true;

            if (data.getData() != null) {
                try{
                    //Getting the Uri of the items selected
                    path=PathUtil.getPath(getContext(),data.getData());
                    BitmapFactory.Options options=new BitmapFactory.Options();
                    options.inSampleSize=8;
                    aadharbitmap=BitmapFactory.decodeFile(path,options);
                    Glide.with(getContext()).load(aadharbitmap).into(img_sign);
                    Log.d("path",path);
                }
                catch (URISyntaxException e){
                    e.printStackTrace();
                }
                mImageUri = data.getData();
                // Get the cursor
                Cursor cursor = getActivity().getContentResolver().query(mImageUri,
                        filePathColumn, null, null, null);
                // Move to first row
                if (cursor != null){
                    cursor.moveToFirst();
                    cursor.getColumnIndex(filePathColumn[0]);
                    cursor.close();
                }
                // Stores whatever path holds at this point, as the attachment named Sign.
                new SaveTask().execute();

                mArrayUri = new ArrayList<Uri>();
                mArrayUri.add(mImageUri);
            }
        } else {
            // Reached for any other request code or a result that is not RESULT_OK, for example
            // when the camera is backed out of.
            Toast.makeText(getContext(), "You haven't picked Image", Toast.LENGTH_LONG).show();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Builds a file Uri from imageFilePath and broadcasts it so the media scanner indexes the new
     * photo.
     */
    private void galleryAddPic() {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File f = new File(imageFilePath);
        Uri contentUri = Uri.fromFile(f);
        mediaScanIntent.setData(contentUri);
        getActivity().sendBroadcast(mediaScanIntent);
    }


    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File image=File.createTempFile(imageFileName,".jpg",getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES));
        // The path is stored before the camera starts; onActivityResult later decodes the image
        // from it.
        imageFilePath=image.getAbsolutePath();
        Log.d("AbsolutePath",imageFilePath);
        return image;
    }

    /**
     * Inserts one attachment with the current fileName and path on a worker thread, then shows
     * Saved. Both fields are read when doInBackground runs, not when the task is created.
     */
    class SaveTask extends AsyncTask<Void, Void, Void>{
        @Override
        protected Void doInBackground(Void... voids) {

            //creating a file attachment entry
            FileAttachmentEntityClass faec = new FileAttachmentEntityClass();
            faec.setFilename(fileName);
            faec.setUri(path);

            //adding to database
            DatabaseClient.getInstance(getContext()).getAppDatabase().FarmerRegDAO().insertFile(faec);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid)
        {
            super.onPostExecute(aVoid);
            Toast.makeText(getContext(), "Saved", Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Writes the two declaration values through update_declaration, with 50 passed as the third
     * argument. Only after that write finishes does onPostExecute publish ecr to APIS.acr and
     * broadcast.
     */
    class SaveTask1 extends AsyncTask<Void, Void, Void>{
        @Override
        protected Void doInBackground(Void... voids) {

            //updating the declaration in database
            DatabaseClient.getInstance(getContext()).getAppDatabase().FarmerRegDAO().update_declaration(ecr, ecr_d, 50);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid)
        {
            super.onPostExecute(aVoid);
            APIS.acr=ecr;
            Toast.makeText(getContext(), "Saved", Toast.LENGTH_LONG).show();
            sendMessage();
        }
    }

    /**
     * LocalBroadcastManager keeps the Intent inside this process. Only receivers registered for
     * the action custom-event-name2 get it, together with position 1.
     */
    public void sendMessage(){
        Log.d("sender", "Broadcasting message");
        Intent intent = new Intent("custom-event-name2");
        // You can also include some extra data.
        intent.putExtra("position", 1);
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
    }

    /**
     * Without this, re-creating the fragment while the camera is open would leave imageFilePath
     * null when the capture result arrives.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("imageFilePath", imageFilePath);
    }
}
