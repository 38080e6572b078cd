/*
 * Shows the nominee declaration form, takes a signature image from the camera or gallery, and
 * sends the locally stored registration with its documents to the server. On submit, getTasks
 * reads the single stored registration record and, with flag at 1, register_farmer posts it as
 * JSON. The farmer and nominee numbers in the reply then drive a chain: getFilePathFromDB looks up
 * one stored attachment row by document name, uploadDocs sends it, and each successful reply
 * requests the next document. The shared int flag holds the 1-based position of the document in
 * flight, so the chain runs strictly one request at a time. Once the last document is requested,
 * the stored record and attachment rows are deleted and a local "clearText" broadcast follows;
 * with a "flag" argument of 1 the form is instead read-only and filled from a JSON argument.
 */
package com.dorvotra.ieapp;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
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
import android.util.Base64;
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

import com.Util.AppController;
import com.Util.DataPart;
import com.Util.PathUtil;
import com.Util.PreferenceHelper;
import com.Util.VolleyMultiPartRequest;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorvotra.ieapp.Appconfig.APIS;
import com.dorvotra.ieapp.Database.DatabaseClient;
import com.dorvotra.ieapp.Database.FarmerRegisterEntityClass;
import com.dorvotra.ieapp.Database.FileAttachmentEntityClass;
import com.dorvotra.uploadBroadcast.SingleUploadBroadcastReceiver;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.gotev.uploadservice.MultipartUploadRequest;

import org.json.JSONException;
import org.json.JSONObject;

import static android.app.Activity.RESULT_OK;

/**
 * All callbacks here run on the main thread, Volley listeners and AsyncTask onPostExecute alike,
 * so registration, farmerRegID, nomineeID and flag can be written by one callback and read by the
 * next without locking.
 */
public class NomineeDeclaration extends Fragment implements SingleUploadBroadcastReceiver.Delegate {
    EditText et_acr,et_acr_d,et_ecr, et_farmername,et_name, et_ac;
    Button btnsubmit;
    ImageView img_sign;
    TextView et_sign, et_text_end,et_extra_text,et_last;
    private ProgressDialog progressDialog;
    /**
     * One receiver serves the whole fragment; onResume registers it, onPause unregisters it, and
     * startUpload sets its delegate and upload id before each upload-service request.
     */
    private final SingleUploadBroadcastReceiver uploadReceiver = new SingleUploadBroadcastReceiver();
    Bitmap aadharbitmap;
    /**
     * Request code that marks a camera result in onActivityResult, as PICK_IMAGE_REQUEST (12)
     * marks a gallery result.
     */
    private static final int REQUEST_IMAGE_CAPTURE = 1234;
    /**
     * Absolute path of the file the camera writes into; createImageFile sets it,
     * onSaveInstanceState keeps it, and onActivityResult decodes it when the capture returns.
     */
    private String imageFilePath;
    /**
     * Path of the attachment most recently looked up by getFilePathFromDB, whatever document it
     * belongs to.
     */
    private String aadharImgPath;
    String farmerid;
    String nomineeid;
    /**
     * Registration numbers from register_farmer's reply; every farmer document uploads under
     * farmerRegID with user type "0", every nominee document (names starting with N) under
     * nomineeID with "1".
     */
    private String farmerRegID;
    private String nomineeID;
    /**
     * Document name for the next SaveTask row; onActivityResult sets it before handling any
     * result.
     */
    private String fileName;
    /**
     * Upload chain step, 0 until the first submit. Submit sets it to 1; during the chain it equals
     * the 1-based position of the document in flight, from 1 (AadharCard) to 14 (NAttachPhoto).
     */
    int flag;
    /**
     * The record loaded by getTasks; DeleteTask passes this same object to the DAO's delete.
     */
    FarmerRegisterEntityClass registration;
    PreferenceHelper helper;
    private Uri mImageUri;
    private ArrayList<Uri> mArrayUri;
    private List<String> imagesEncodedList;
    private String imageEncoded;
    /**
     * File path of the chosen signature image; SaveTask stores it as the attachment's URI.
     */
    private String path;
    List<FileAttachmentEntityClass> attachments;
    private static final int PERMISSION_CALLBACK_CONSTANT = 100;
    /**
     * Remembers whether permissions were asked before, keyed by the first permission's name.
     */
    private SharedPreferences permissionStatus;
    private int PICK_IMAGE_REQUEST = 12;
    private final String TAG =NomineeDeclaration.class.getSimpleName();

    /**
     * Positions matter: the sign click checks 0 to 2 for a grant and 0 to 4 for a rationale, and
     * dispatchTakePictureIntent1 checks 3, the camera.
     */
    private String[] permissionsRequired = new String[]{Manifest.permission.VIBRATE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * Becomes true once a signature image is captured or picked; submit needs it together with a
     * non-empty name.
     */
    boolean sign_flag=false;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v= inflater.inflate(R.layout.fragment_nominee_declaration, container, false);
        // The camera's answer can reach this fragment rebuilt: its target file was kept.
        if (savedInstanceState != null) {
            imageFilePath = savedInstanceState.getString("imageFilePath");
        }
        btnsubmit=v.findViewById(R.id.btn_submit);
        img_sign=v.findViewById(R.id.img_sign);
        et_sign=v.findViewById(R.id.tv_div);
        et_name = v.findViewById(R.id.et_name);
        et_acr_d = v.findViewById(R.id.et_acr_d);
        et_farmername = v.findViewById(R.id.et_acr);
        et_ac = v.findViewById(R.id.et_ac);
        et_text_end=v.findViewById(R.id.tv_textend);
        et_extra_text=v.findViewById(R.id.et_extra_text);
        et_last=v.findViewById(R.id.et_sa);
        helper=new PreferenceHelper(getContext());
        // "mr" and "hi" show both the extra text and the closing text, "en" shows only the closing
        // text, and any other language leaves both as the layout sets them.
        if (helper.getLanguage().get("language").equals("mr") || helper.getLanguage().get("language").equals("hi")){
            et_extra_text.setVisibility(View.VISIBLE);
            et_last.setVisibility(View.VISIBLE);
        }
        else if (helper.getLanguage().get("language").equals("en")){
            et_last.setVisibility(View.VISIBLE);
        }
        // One dialog serves registration and every upload step; each step rewrites its message and
        // progress.
        progressDialog = new ProgressDialog(getContext());
        if(getArguments()!=null) {
            // A flag argument of 1 opens the form read-only: the submit button is gone, and the
            // name and relation fields are disabled even when no jsonData is given.
            if(getArguments().getInt("flag")==1) {
                btnsubmit.setVisibility(View.GONE);
                if (getArguments().getString("jsonData")!=null){
                    // Gson rebuilds the record from the argument string; Glide loads the stored
                    // signature and the sign control is disabled, so no new image can be chosen.
                    FarmerRegisterEntityClass frec=new Gson().fromJson(getArguments().getString("jsonData"),
                            new TypeToken<FarmerRegisterEntityClass>(){}.getType());
                    et_name.setText(frec.getFarmerName());
                    et_ac.setText(frec.getFarmeracr());
                    et_acr_d.setText(frec.getNominee_relation());
                    et_farmername.setText(frec.getNomineeFarmerName());
                    et_sign.setEnabled(false);
                    Glide.with(getContext()).load(frec.getNomineeSign()).into(img_sign);
                }
                et_name.setEnabled(false);
                et_acr_d.setEnabled(false);
            }
        }
        // This finishes after the arguments are applied. It fills only a form that shows no name
        // yet, so the values taken from jsonData stay.
        getTasks1();
        permissionStatus = getActivity().getSharedPreferences("permissionStatus", Context.MODE_PRIVATE);
        btnsubmit.setOnClickListener(new View.OnClickListener() {
                                         @Override
                                         public void onClick(View v) {
                                             // Both a typed name and a signature are needed;
                                             // sign_flag becomes true only in onActivityResult.
                                             if(!et_name.getText().toString().equals("")&&sign_flag) {
                                                 // getTasks reads on a background thread and runs its
                                                 // onPostExecute on the main thread only after this
                                                 // click handler returns, so it already sees flag set
                                                 // to 1 below.
                                                 getTasks();
                                             }
                                             else {
                                                 Toast.makeText(getActivity(),"Please enter all declaration filed or attach sign",Toast.LENGTH_SHORT).show();
                                             }
                                             // Set even when validation fails; registration starts
                                             // only from getTasks, and only while flag is 1.
                                             flag=1;
                                         }
                                     });
        // Fills the attachments field with every stored attachment row.
        getTasksAttach();
        et_sign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the first three permissions, vibration and both locations, gate the
                // chooser; the camera is checked later, when the Camera button is pressed.
                if (ActivityCompat.checkSelfPermission(getContext(), permissionsRequired[0]) == PackageManager.PERMISSION_GRANTED
                        && ActivityCompat.checkSelfPermission(getContext(), permissionsRequired[1]) == PackageManager.PERMISSION_GRANTED
                        && ActivityCompat.checkSelfPermission(getContext(), permissionsRequired[2]) == PackageManager.PERMISSION_GRANTED) {
                    proceedAfterPermission();
                } else {
                    // If the system says any of the five deserves a rationale, a dialog explains
                    // first and its Grant button requests all five.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissionsRequired[0])
                            || ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissionsRequired[1])
                            || ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissionsRequired[2])
                            || ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissionsRequired[3])
                            || ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissionsRequired[4])) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                        builder.setTitle("Need Multiple Permissions");
                        builder.setMessage("This app needs Vibration and Location permissions.");
                        builder.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                                // ActivityCompat.requestPermissions on the activity delivers the
                                // result to the hosting activity with code 100, not to this
                                // fragment.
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
                        proceedAfterPermission();
                    } else {
                        ActivityCompat.requestPermissions(getActivity(), permissionsRequired, PERMISSION_CALLBACK_CONSTANT);
                    }
                    // Written after every attempt that lacked a grant, so a later click with no
                    // rationale due goes straight to the chooser.
                    SharedPreferences.Editor editor = permissionStatus.edit();
                    editor.putBoolean(permissionsRequired[0], true);
                    editor.apply();
                }
            }
        });
        return v;
    }
    @Override
    public void onResume() {
        // Reloads the stored record on every resume, into a form that shows no name yet.
        getTasks1();
        // Paired with the unregister in onPause, so the receiver is registered only while the
        // fragment is resumed.
        uploadReceiver.register(getContext());
        super.onResume();
    }
    @Override
    public void onPause() {
        uploadReceiver.unregister(getContext());
        super.onPause();
    }
    /**
     * Posts the whole registration JSON as the single form field "farmerRegister" to the register
     * endpoint. A reply with "error" false must carry a "user" object whose farmerRegNo and
     * nomineeRegNo start the document chain. A reply with "error" true shows its "message". A
     * reply that fails to parse, lacks a field, or comes back as a Volley error only closes the
     * dialog.
     */
    private  void register_farmer(final JSONObject jsonObject){
        progressDialog.setMessage("Uploading ...");
        progressDialog.setTitle("Please Wait");
        progressDialog.setCancelable(false);
        // Horizontal style, so the upload steps can report their position with setProgress.
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setProgress(0);
        progressDialog.show();
        Log.d("json_string",jsonObject.toString());
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                APIS.registerformer,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("response",response );
                        try {
                            JSONObject jsonObject1=new JSONObject(response);
                            boolean isError=jsonObject1.getBoolean("error");
                            if(isError==false){
                                JSONObject jsonObject2=jsonObject1.getJSONObject("user");
                                farmerRegID=jsonObject2.getString("farmerRegNo");
                                nomineeID=jsonObject2.getString("nomineeRegNo");
                                // Starts the chain while flag is still 1, so the reply to this
                                // AadharCard upload requests PanCard next.
                                getFilePathFromDB("AadharCard",farmerRegID,"0");
                                progressDialog.setMessage("Uploading farmer Aadhar Card...");
                            }
                            else {
                                // On a rejected registration the local record and its attachment
                                // rows stay, so the form can be corrected and submitted again.
                                Toast.makeText(getActivity(),jsonObject1.getString("message") , Toast.LENGTH_SHORT).show();
                                progressDialog.dismiss();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            progressDialog.dismiss();
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
            }
        }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("farmerRegister",jsonObject.toString());
                return params;
            }};
        // Sent through the app-wide Volley queue; the listeners above run on the main thread when
        // the reply arrives.
        AppController.getInstance().addToRequestQueue(stringRequest);
    }
    /**
     * Opens a small chooser with Camera and Browse buttons; each button starts its intent and then
     * dismisses the chooser.
     */
    private void proceedAfterPermission() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.custome_dialog_for_file);
        dialog.setTitle("Choose");
        Button CameraButton=dialog.findViewById(R.id.CameraButton);
        Button BrowseButton=dialog.findViewById(R.id.BrowseButton);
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
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                // Asks for one image only; the result comes back to onActivityResult with
                // PICK_IMAGE_REQUEST.
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
                startActivityForResult(Intent.createChooser(intent, "Select File"),PICK_IMAGE_REQUEST);
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    /**
     * Starts a full-size camera capture into a new app file. Nothing happens if no camera activity
     * resolves the intent or if the file cannot be created.
     */
    private void dispatchTakePictureIntent1() {
        // The capture needs the camera permission; without it the permissions are asked for
        // instead.
        if (ActivityCompat.checkSelfPermission(getContext(), permissionsRequired[3]) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), permissionsRequired, PERMISSION_CALLBACK_CONSTANT);
            return;
        }
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {
                // Error occurred while creating the File
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                // The camera app writes the full-size photo through this URI.
                Uri photoURI = FileProvider.getUriForFile(getContext(),"com.dorvotra.ieapp.provider",photoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                // The capture result comes back with REQUEST_IMAGE_CAPTURE, and the photo is then
                // read from imageFilePath, which createImageFile set just above.
                startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
            }
        }
    }
    /**
     * Upload-service progress is not shown; the dialog's progress is set per step in uploadDocs
     * instead.
     */
    @Override
    public void onProgress(int progress) {
    }
    @Override
    public void onProgress(long uploadedBytes, long totalBytes) {
    }
    @Override
    public void onError(Exception exception) {
        progressDialog.dismiss();
    }
    @Override
    public void onCompleted(int serverResponseCode, byte[] serverResponseBody) {
        if (flag==1) {
            getFilePathFromDB("PanCard",farmerRegID,"0");
            flag=2;
        }else if (flag==2){
            getFilePathFromDB("saatBara",farmerRegID,"0");
            flag=3;
        }else if (flag==3){
            getFilePathFromDB("RationCard",farmerRegID,"0");
            flag=4;
        }else if (flag==4){
            getFilePathFromDB("BankPassbook",farmerRegID,"0");
            flag=5;
        }else if (flag==5){
            getFilePathFromDB("NAadharCard",nomineeID,"1");
            flag=6;
        }else if (flag==6){
            getFilePathFromDB("NPanCard",nomineeID,"1");
            flag=7;
        }else if (flag==7){
            getFilePathFromDB("NsaatBara",nomineeID,"1");
            flag=8;
        }else if (flag==8){
            getFilePathFromDB("NRationCard",nomineeID,"1");
            flag=9;
        }else if (flag==9){
            getFilePathFromDB("NBankPassbook",nomineeID,"1");
            flag=10;
        }else if (flag==10){
            getFilePathFromDB("Sign",farmerRegID,"0");
            flag=11;
        }else if (flag==11){
            getFilePathFromDB("NSign",nomineeID,"1");
            flag=12;
            progressDialog.dismiss();
        }
        else {
            try {
                // The byte body is decoded with the platform's default charset before JSON
                // parsing; any failure is logged and nothing further runs.
                String serverResponse = new String(serverResponseBody);
                JSONObject jsonObject = new JSONObject(serverResponse);
                Log.d("serverresponse", serverResponse);
                if (jsonObject.getBoolean("success")) {
                    Toast.makeText(getActivity(), jsonObject.getString("messages"), Toast.LENGTH_SHORT).show();
                    new DeleteTask().execute();
                } else {
                    Toast.makeText(getActivity(), jsonObject.getString("messages"), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("err", e.getMessage());
            }
        }
    }
    @Override
    public void onCancelled() {
    }
    /**
     * Looks up the attachment row stored under fileName on a background thread, then on the main
     * thread decodes its image and hands it to uploadDocs with userId and user_type. The method
     * itself always returns null; the row exists only inside onPostExecute. A missing row closes
     * the dialog and shows a toast, and since no upload goes out the chain stops with flag
     * unchanged.
     */
    private  FileAttachmentEntityClass getFilePathFromDB(final String fileName , final String userId, final String user_type) {
        class GetFileName extends AsyncTask<Void, Void, FileAttachmentEntityClass> {
            @Override
            protected FileAttachmentEntityClass doInBackground(Void... voids) {
                return DatabaseClient
                        .getInstance(getContext())
                        .getAppDatabase()
                        .FarmerRegDAO()
                        .getAllFilesByFileName(fileName);
            }
            @Override
            protected void onPostExecute(FileAttachmentEntityClass faec) {
                super.onPostExecute(faec);
                if (faec != null) {
                    Log.d("Aadhar Img Path", fileName);
                    aadharImgPath = faec.getUri();
                    String filename  =  faec.getFilename();
                    // aadharImgPath is overwritten for every document looked up, not only for the
                    // AadharCard.
                    File imgFile = new File(aadharImgPath);
                    // A row whose file is gone from disk stops the chain like a missing row.
                    if (imgFile.exists()) {
                        // decodeFile returns null for a file it cannot decode;
                        // getFileDataFromDrawable then sends an empty part instead of failing.
                        final Bitmap bitmap = BitmapFactory.decodeFile(aadharImgPath);
                        // The row's own file name becomes the multipart key, the looked-up name
                        // fileName names the part, and the constants 90.253 and 80.256 go as
                        // latitude and longitude.
                        uploadDocs(bitmap,filename,imgFile,fileName,userId,90.253,80.256,user_type);
                    } else {
                        Log.d(TAG, "File Not Existed");
                        progressDialog.dismiss();
                        Toast.makeText(getContext(), "File is Empty", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    progressDialog.dismiss();
                    Toast.makeText(getContext(), "File is Empty", Toast.LENGTH_SHORT).show();
                }
            }
        }
        GetFileName gt = new GetFileName();
        gt.execute();
        return  null;
    }
    /**
     * Sends one file through the upload service under a fresh random id, after setting the shared
     * receiver's delegate to this fragment and its upload id to that id. A null or empty fieldname
     * only shows a toast and sends nothing. The name parameter joins filename and the id, for
     * example "Sign_" followed by the UUID, while name1 keeps the bare filename.
     */
    public void startUpload(String filename,File file,String fieldname ,String user_id,double lat,double lon,String user_type) {
        final String uploadId = UUID.randomUUID().toString();
        uploadReceiver.setDelegate(this);
        uploadReceiver.setUploadID(uploadId);
        try {
            if(fieldname==null||fieldname.isEmpty()) {
                Toast.makeText(getActivity(), "Please attach Image", Toast.LENGTH_SHORT).show();
            }
            else {
                // At most one retry; a bad URL or a missing file is caught below and closes the
                // dialog.
                new MultipartUploadRequest(getContext(), uploadId, APIS.uploadURL)
                        .addFileToUpload(file.getAbsolutePath(), fieldname)
                        .addParameter("farmerRegister", user_id)
                        .addParameter("user_type",user_type)
                        .addParameter("name", filename+"_"+uploadId)
                        .addParameter("name1", filename)
                        .addParameter("latitude", String.valueOf(lat))
                        .addParameter("longitude", String.valueOf(lon))
                        .setMaxRetries(1)
                        .startUpload();
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
            progressDialog.dismiss();
            Log.d("upload Error", e.getMessage());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            progressDialog.dismiss();
            Log.d("upload Error", e.getMessage());
        }
    }
    /**
     * Reads the single stored registration on a background thread. On the main thread it keeps the
     * record in registration and copies the relation field into it when a name is present. When
     * flag is 1, it then converts the record to a JSONObject for register_farmer. No stored record
     * means nothing is sent. The method returns null at once.
     */
    private  FarmerRegisterEntityClass getTasks() {
        class GetTasks extends AsyncTask<Void, Void, FarmerRegisterEntityClass> {
            @Override
            protected FarmerRegisterEntityClass doInBackground(Void... voids) {
                return DatabaseClient
                        .getInstance(getContext())
                        .getAppDatabase()
                        .FarmerRegDAO()
                        .getAll();
            }
            @Override
            protected void onPostExecute(final FarmerRegisterEntityClass frec) {
                super.onPostExecute(frec);
                if(frec != null) {
                    try {
                        registration = frec;
                        // The relation is taken from the form only when a name has been entered;
                        // otherwise the stored value is sent unchanged.
                        if (et_name.getText().toString()!=null&&!et_name.getText().toString().equals("")) {
                            registration.setNominee_relation(et_acr_d.getText().toString());
                        }
                        // The submit click has set flag to 1 before this runs; any other value
                        // skips registration.
                        if (flag==1){
                            // Gson writes the entity's fields as a JSON string and org.json parses
                            // it back; a parse failure is only printed, and no request goes out.
                            register_farmer(new JSONObject(new Gson().toJson(frec,new TypeToken<FarmerRegisterEntityClass>(){}.getType())));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        GetTasks gt = new GetTasks();
        gt.execute();
        return  null;
    }
    /**
     * Loads all attachment rows on a background thread into attachments; a null list leaves the
     * field as it was. Returns null at once.
     */
    private  FarmerRegisterEntityClass getTasksAttach() {
        class  GetTasks extends AsyncTask<Void, Void, List<FileAttachmentEntityClass>> {
            @Override
            protected List<FileAttachmentEntityClass> doInBackground(Void... voids) {
                return DatabaseClient
                        .getInstance(getContext())
                        .getAppDatabase()
                        .FarmerRegDAO()
                        .getAllAttachment();
            }

            @Override
            protected void onPostExecute(List<FileAttachmentEntityClass> files) {
                super.onPostExecute(files);
                if(files != null) {
                    try{
                        attachments  = files;
                    }
                    catch(Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        GetTasks gt1 = new GetTasks();
        gt1.execute();
        return  null;
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result, whether camera, gallery or cancelled, stores the signature under "NSign",
        // the twelfth document of the upload chain, sent under nomineeID.
        fileName="NSign";
        if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == RESULT_OK) {
            // The photo is read from the file prepared by createImageFile, not from the returned
            // intent.
            aadharbitmap = BitmapFactory.decodeFile(imageFilePath);
            galleryAddPic();
            path =imageFilePath;
            Glide.with(getContext()).load(aadharbitmap).into(img_sign);
            sign_flag=true;
            // SaveTask reads fileName and path on its background thread, so both are set before it
            // starts.
            new SaveTask().execute();
        }else  if (requestCode == PICK_IMAGE_REQUEST && resultCode == RESULT_OK){
            String[] filePathColumn = { MediaStore.Images.Media.DATA };
            imagesEncodedList = new ArrayList<>();
            // Marked as signed before data is checked; a result with no data URI saves and shows
            // nothing.
            sign_flag=true;
            if(data.getData()!=null){
                try {
                    // PathUtil turns the content URI into a file path; on URISyntaxException, path
                    // keeps whatever value it had before.
                    path = PathUtil.getPath(getContext(), data.getData());
                    Log.d("path", path);
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }
                aadharbitmap = BitmapFactory.decodeFile(path);
                Glide.with(getContext()).load(aadharbitmap).into(img_sign);
                mArrayUri = new ArrayList<Uri>();
                mArrayUri.add(mImageUri);
                new SaveTask().execute();
            }
        }
        else {
            // Reached for any other request code and for every cancelled result.
            Toast.makeText(getContext(),
                    "You haven't picked Image",Toast.LENGTH_LONG).show();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    /**
     * Asks the media scanner to index the captured file by broadcasting its file URI.
     */
    private void galleryAddPic() {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File f = new File(imageFilePath);
        Uri contentUri = Uri.fromFile(f);
        mediaScanIntent.setData(contentUri);
        getActivity().sendBroadcast(mediaScanIntent);
    }
    /**
     * Creates an empty, uniquely named .jpg in the app's external Pictures folder and records its
     * path in imageFilePath. The name is "JPEG_", the time stamp to the second and "_", followed
     * by digits that createTempFile adds. Two captures in the same second therefore still get
     * different files. Throws IOException if the file cannot be created.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );
        imageFilePath = image.getAbsolutePath();
        Log.d("AbsolutePath", imageFilePath);
        return image;
    }
    /**
     * Reads the stored record on a background thread and fills the name, farmeracr and nominee
     * name fields on the main thread. It touches the form only while the name field is empty, so
     * typed text and values from jsonData are not overwritten. A null name or nominee name leaves
     * its field unchanged. Returns null at once.
     */
    private  FarmerRegisterEntityClass getTasks1() {
        class GetTasks1 extends AsyncTask<Void, Void, FarmerRegisterEntityClass> {
            @Override
            protected FarmerRegisterEntityClass doInBackground(Void... voids) {
                return DatabaseClient
                        .getInstance(getContext())
                        .getAppDatabase()
                        .FarmerRegDAO()
                        .getAll();
            }
            @Override
            protected void onPostExecute(final FarmerRegisterEntityClass frec) {
                super.onPostExecute(frec);
                if(frec != null && et_name.getText().toString().isEmpty()) {
                    if (frec.getFarmerName()!=null){
                        et_name.setText(frec.getFarmerName());
                    }
                    // Set even when the value is null, which empties the field; the guarded line
                    // below then adds nothing.
                    et_ac.setText(frec.getFarmeracr());
                    if (frec.getFarmeracr()!=null){
                        et_ac.setText(frec.getFarmeracr());
                    }
                    if (frec.getNomineeFarmerName()!=null) {
                        et_farmername.setText(frec.getNomineeFarmerName());
                    }
                }
            }
        }
        GetTasks1 gt = new GetTasks1();
        gt.execute();
        return  null;
    }
    /**
     * Posts one document as a multipart request. A reply whose "sucess" is true requests the next
     * document by flag and then advances flag and the dialog's progress. Its fileName parameter
     * hides the field of the same name. The reply at flag 13 requests NAttachPhoto and queues
     * DeleteTask; the reply to that last upload, at flag 14, shows "messages" and closes the
     * dialog at 100.
     */
    private void uploadDocs(final Bitmap bitmap,final String filename,final File imgFile, final String fileName , final String userid,double lat,double lon,final String user_type) {
        progressDialog.setTitle("Register");
        progressDialog.setCancelable(false);
        String url = APIS.uploadURL;
        VolleyMultiPartRequest request = new VolleyMultiPartRequest(Request.Method.POST, url, new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                Log.d(TAG, "Registration response " + new String(response.data));
                try {
                    JSONObject jsonObject = new JSONObject(new String(response.data));
                    Log.d("serverresponse", response.toString());
                    // Only a true "sucess" field advances the chain. A false one shows "messages",
                    // closes the dialog and leaves flag where it was, so nothing further is requested.
                    if(jsonObject.getBoolean("sucess")) {
                        if (flag==1) {
                            getFilePathFromDB("PanCard", farmerRegID, "0");
                            flag = 2;
                            progressDialog.setMessage("Farmer Pancard...");
                            // Progress climbs by 8 from 8 to 88, then to 92 and 95, against the
                            // dialog's default maximum of 100.
                            progressDialog.setProgress(8);
                        }else if (flag==2) {
                            getFilePathFromDB("saatBara", farmerRegID, "0");
                            flag = 3;
                            progressDialog.setMessage("Uploading Farmer SaatBara...");
                            progressDialog.setProgress(16);
                        }else if (flag==3) {
                            getFilePathFromDB("RationCard", farmerRegID, "0");
                            flag = 4;
                            progressDialog.setMessage("Uploading Farmer RationCard...");
                            progressDialog.setProgress(24);
                        }else if (flag==4) {
                            getFilePathFromDB("BankPassbook", farmerRegID, "0");
                            flag = 5;
                            progressDialog.setProgress(32);
                            progressDialog.setMessage("Uploading Farmer BankPassbook...");
                        }else if (flag==5) {
                            progressDialog.setProgress(40);
                            getFilePathFromDB("NAadharCard", nomineeID, "1");
                            progressDialog.setMessage("Uploading Nominee AadharCard...");
                            flag = 6;
                        }else if (flag==6) {
                            getFilePathFromDB("NPanCard", nomineeID, "1");
                            flag = 7;
                            progressDialog.setMessage("Uploading  Nominee PanCard..."); progressDialog.setProgress(48);
                        }else if (flag==7) {
                            getFilePathFromDB("NsaatBara", nomineeID, "1");
                            progressDialog.setMessage("Uploading Nominee saatBara..."); flag = 8;progressDialog.setProgress(56);
                        }else if (flag==8) {
                            getFilePathFromDB("NRationCard", nomineeID, "1");
                            progressDialog.setMessage("Uploading Nominee RationCard..."); flag = 9;progressDialog.setProgress(64);
                        }
                        else if (flag==9) {
                            getFilePathFromDB("NBankPassbook", nomineeID, "1");
                            flag = 10;progressDialog.setMessage("Uploading Nominee BankPassbook..."); progressDialog.setProgress(72);
                        }
                        else if (flag==10) {
                            getFilePathFromDB("Sign", farmerRegID, "0");
                            flag = 11;progressDialog.setMessage("Uploading Farmer Sign..."); progressDialog.setProgress(80);
                        }
                        else if (flag==11) {
                            getFilePathFromDB("NSign", nomineeID, "1"); flag = 12;progressDialog.setMessage("Uploading Nominee Sign..."); progressDialog.setProgress(88);
                        }
                        else if (flag==12) {
                            getFilePathFromDB("AttachPhoto",farmerRegID,"0");
                            progressDialog.setMessage("Uploading Farmer photo..."); progressDialog.setProgress(92);
                            flag=13;
                        }
                        else if (flag==13) {
                            getFilePathFromDB("NAttachPhoto",nomineeID,"1");
                            progressDialog.setMessage("Uploading Nominee photo..."); progressDialog.setProgress(95);
                            flag=14;
                            // AsyncTask.execute runs tasks one after another on a single
                            // background thread, so the NAttachPhoto lookup queued just above
                            // reads its row before DeleteTask removes the rows.
                            new DeleteTask().execute();
                        }
                        else {
                            Toast.makeText(getActivity(), jsonObject.getString("messages"), Toast.LENGTH_SHORT).show();
                            progressDialog.setProgress(100);
                            progressDialog.dismiss();
                        }

                    }
                    else {
                        Toast.makeText(getActivity(), jsonObject.getString("messages"), Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    progressDialog.dismiss();
                    Log.e("err",e.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Acts only while the fragment is attached; a detached fragment gets no toast and
                // no dialog change.
                if (getContext() != null) {
                    progressDialog.dismiss();
                    //Showing toast
                    Log.d(TAG, "Feedback error " + error.toString());
                    Toast.makeText(getContext(), error.getMessage(),Toast.LENGTH_SHORT).show();
                }
            }
        })
        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // The name parameter gets the current time in milliseconds, for example "Sign_"
                // followed by the millis, while name1 keeps the bare name.
                long imagename = System.currentTimeMillis();
                params.put("farmerRegister", userid);
                params.put("user_type",user_type );
                params.put("name",  filename+"_"+imagename);
                params.put("name1", filename);
                params.put("longitude", String.valueOf(lon));
                params.put("latitude", String.valueOf(lat));
                return params;
            }
            @Override
            protected Map<String, DataPart> getByteData() {
                Map<String, DataPart> params = new HashMap<>();
                if (imgFile!=null) {
                    long imagename = System.currentTimeMillis();
                    // Keyed by the row's file name. It carries the bitmap re-encoded as JPEG at
                    // quality 25 and is named after the looked-up document plus ".jpg", for
                    // example "NSign.jpg".
                    params.put(filename, new DataPart(fileName + ".jpg", getFileDataFromDrawable(bitmap)));
                }
                return params;
            }
        };
        // Nothing is queued while the fragment is detached, so the chain ends there. The retry
        // policy gives a 15000 ms timeout, one retry and Volley's default backoff multiplier.
        if (getContext() != null) {
            AppController.getInstance().addToRequestQueue(request);
            request.setRetryPolicy(new DefaultRetryPolicy(15000,
                    1,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        }
    }
    /**
     * Returns the text from the last dot on, dot included: "sign.jpg" gives ".jpg". A name with no
     * dot makes lastIndexOf return -1, so substring throws, and the catch returns "". A null or
     * missing file also gives "".
     */
    private static String getFileExtension(File file) {
        String extension = "";
        try {
            if (file != null && file.exists()) {
                String name = file.getName();
                extension = name.substring(name.lastIndexOf("."));
            }
        } catch (Exception e) {
            extension = "";
        }

        return extension;
    }
    /**
     * Reads a file into an array sized to its length with one read call and closes the stream in
     * finally. On IOException the array is returned as it stands; for a missing file, length is 0,
     * so the result is an empty array.
     */
    private static byte[] readBytesFromFile(String filePath) {

        FileInputStream fileInputStream = null;
        byte[] bytesArray = null;

        try {
            File file = new File(filePath);
            bytesArray = new byte[(int) file.length()];

            //read file into bytes[]
            fileInputStream = new FileInputStream(file);
            fileInputStream.read(bytesArray);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bytesArray;
    }
    /**
     * Compresses to JPEG at quality 25. A null bitmap, which decodeFile gives for an unreadable
     * file, yields an empty array rather than an exception.
     */
    public byte[] getFileDataFromDrawable(Bitmap bitmap) {

        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        if (bitmap != null) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 25, byteArrayOutputStream);
            return byteArrayOutputStream.toByteArray();
        } else {
            return byteArrayOutputStream.toByteArray();
        }
    }
    /**
     * Compresses harder, at quality 10, and returns Base64 text; Base64.DEFAULT output includes
     * line breaks. The bitmap must not be null.
     */
    public String getFileDataFromDrawable1(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream =
                new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 10, byteArrayOutputStream);
        byte[] byteArray = byteArrayOutputStream .toByteArray();
        return Base64.encodeToString(byteArray, Base64.DEFAULT);
    }
    /**
     * Broadcasts the action "clearText" inside the app process through LocalBroadcastManager, with
     * the extra "position" set to 2.
     */
    public void sendMessage() {
        Log.d("sender", "clearText");
        Intent intent = new Intent("clearText");
        // You can also include some extra data.
        intent.putExtra("position", 2);
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
    }
    /**
     * Inserts one attachment row that pairs fileName with path, then shows "Saved". Both fields
     * are read when the background work runs, not when execute is called.
     */
    class SaveTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... voids) {
            //creating a file attachment record
            FileAttachmentEntityClass attachment = new FileAttachmentEntityClass();
            attachment.setFilename(fileName);
            attachment.setUri(path);
            //adding to database
            DatabaseClient.getInstance(getContext()).getAppDatabase()
                    .FarmerRegDAO()
                    .insertFile(attachment);
            return null;
        }
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            Toast.makeText(getContext(), "Saved", Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Removes the record loaded by getTasks and every attachment row. It runs at the end of the
     * upload chain.
     */
    class DeleteTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... voids) {
            DatabaseClient.getInstance(getContext())
                    .getAppDatabase()
                    .FarmerRegDAO()
                    .delete(registration);
            DatabaseClient.getInstance(getContext())
                    .getAppDatabase()
                    .FarmerRegDAO()
                    .deletefile();
            return null;
        }
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            Log.d("Database", "deleted");
            // onPostExecute runs only after doInBackground has finished, so the broadcast goes out
            // after both deletions.
            sendMessage();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Without this, a capture answered after the fragment is recreated would find
        // imageFilePath null, and galleryAddPic's new File(null) would throw.
        outState.putString("imageFilePath", imageFilePath);
    }
}
