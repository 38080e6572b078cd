/*
 * Lets the user attach images of up to six document types, either by camera capture or by gallery
 * pick, with the type chosen from a spinner. It shows each one as a thumbnail and keeps one
 * database row per document, holding a fixed key and the file path. A tap on the attach button
 * passes a permission check and then opens a chooser dialog. That dialog starts the camera or the
 * picker, and onActivityResult maps the spinner label to a key and hands off to SaveTask. When the
 * view is created, getAttachments restores the saved rows; the remove buttons chain a lookup by
 * key into DeleteTask. The fields imageFilePath and fileName carry state between these steps, and
 * the static flag keeps a running count of the documents attached.
 */
package com.dorvotra.ieapp;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.Util.PathUtil;
import com.bumptech.glide.Glide;
import com.dorvotra.ieapp.Database.DatabaseClient;
import com.dorvotra.ieapp.Database.FileAttachmentEntityClass;
import com.dorvotra.uploadBroadcast.SingleUploadBroadcastReceiver;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

/**
 * One listener serves every thumbnail and remove button, and onClick tells them apart by view id.
 */
public class NomaineeAttachment extends Fragment implements View.OnClickListener {

    private Button attachBtn;
    private LinearLayout aadharLayout, panLayout, saatbaraLayout, rationLayout, bankPassbookLayout, attachPhotoLayout;
    private ImageView aadharImg, panImg, saatBaraImg, rationImg, bankPassbookImg, attachPhotoImg;
    /**
     * Holds the most recently decoded image whatever the document type; every branch of
     * onActivityResult reuses it.
     */
    private Bitmap aadharbitmap;
    private Button btn_rmadhaar, btn_rmpan, btn_rmsaatbara, btn_rmration, btn_rmbankpassbook, btn_rmattachPhoto;
    private Spinner spinner;
    private Uri filePath;
    /**
     * Count of attached documents. onCreateView sets it to 0, each restored row and each new
     * attach adds one, and each removal or replaced row takes one away. Because it is static, all
     * instances share it and other classes can read it.
     */
    public static int flag;
    /**
     * Path of the latest image file. It is set by createImageFile before the camera starts or by
     * the gallery path lookup, and read by the decode in onActivityResult, galleryAddPic and
     * SaveTask. onSaveInstanceState keeps it across recreation.
     */
    private String imageFilePath;
    private Uri mImageUri;

    /**
     * Request code that lets onActivityResult tell a camera result apart from a picker result,
     * which uses PICK_IMAGE_REQUEST.
     */
    private static final int REQUEST_IMAGE_CAPTURE = 1234;
    private String path;
    private String userid;
    /**
     * Preferences file that records, under the name of the first required permission, that
     * permissions have been asked for once.
     */
    private SharedPreferences permissionStatus;

    private final int CAMERA_PERMISSION_REQUEST = 123;

    private final SingleUploadBroadcastReceiver uploadReceiver = new SingleUploadBroadcastReceiver();

    /**
     * Document key for the pending save. It is set just before each SaveTask starts and read by
     * that task on its background thread.
     */
    private String fileName;
    /**
     * Request code passed to every requestPermissions call here and matched in
     * onRequestPermissionsResult.
     */
    private static final int PERMISSION_CALLBACK_CONSTANT = 100;
    private static final int REQUEST_PERMISSION_SETTING = 101;

    /**
     * Entries are read by position: indexes 0 to 2 gate the attach button, index 3 gates camera
     * capture, and all five are requested together.
     */
    private String[] permissionsRequired = new String[]{Manifest.permission.VIBRATE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private boolean sentToSettings = false;
    private String imageEncoded;
    private List<String> imagesEncodedList;

    /* ... variables for storing multiple files start here ... */
    private ArrayList<Uri> mArrayUri;
    /**
     * Request code for the gallery picker, matched in onActivityResult.
     */
    private int PICK_IMAGE_REQUEST = 12;
    ArrayList filePaths;

    /* ... variables for storing multiple files end here ... */


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_nomainee_attachment, container, false);
        // The camera's answer can reach this fragment rebuilt: its target file was kept.
        if (savedInstanceState != null) {
            imageFilePath = savedInstanceState.getString("imageFilePath");
        }

        // The permissionStatus preferences are read and written by the attach button's permission
        // flow.
        permissionStatus = getActivity().getSharedPreferences("permissionStatus", Context.MODE_PRIVATE);

        attachBtn = v.findViewById(R.id.attachBtn);

        aadharLayout = v.findViewById(R.id.aadharImgLayout);
        panLayout = v.findViewById(R.id.panCardImgLayout);
        saatbaraLayout = v.findViewById(R.id.saatbaraImgLayout);
        rationLayout = v.findViewById(R.id.rationCardImgLayout);
        bankPassbookLayout = v.findViewById(R.id.bankPassbookImgLayout);
        attachPhotoLayout = v.findViewById(R.id.attachPhotoImgLayout);
        spinner = v.findViewById(R.id.spin_document_type);

        // Registered here and unregistered in onDestroyView, so the receiver lives exactly as long
        // as this view.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mMessageReceiver,
                new IntentFilter("custom-event-name4"));

        aadharImg = v.findViewById(R.id.AadharImg);
        panImg = v.findViewById(R.id.PanImg);
        saatBaraImg = v.findViewById(R.id.SaatbaraImg);
        rationImg = v.findViewById(R.id.rationCardImg);
        bankPassbookImg = v.findViewById(R.id.bankPassbookImg);
        attachPhotoImg = v.findViewById(R.id.attachPhotoImg);

        btn_rmadhaar = v.findViewById(R.id.btn_rmadhaar);
        btn_rmpan = v.findViewById(R.id.btn_rmpan);
        btn_rmsaatbara = v.findViewById(R.id.btn_rmsaatbara);
        btn_rmration = v.findViewById(R.id.btn_rmrationCardBtn);
        btn_rmbankpassbook = v.findViewById(R.id.btn_rmbankPassbook);
        btn_rmattachPhoto = v.findViewById(R.id.btn_rmattachphoto);

        btn_rmadhaar.setOnClickListener(this);
        btn_rmpan.setOnClickListener(this);
        btn_rmsaatbara.setOnClickListener(this);
        btn_rmration.setOnClickListener(this);
        btn_rmbankpassbook.setOnClickListener(this);
        btn_rmattachPhoto.setOnClickListener(this);
        aadharImg.setOnClickListener(this);
        panImg.setOnClickListener(this);
        saatBaraImg.setOnClickListener(this);
        rationImg.setOnClickListener(this);
        bankPassbookImg.setOnClickListener(this);
        attachPhotoImg.setOnClickListener(this);

        // The count restarts at zero, and getAttachments then adds one per stored row once its
        // background query finishes. After loading, the count therefore reflects the database and
        // not a count left by an earlier view.
        flag = 0;
        getAttachments();

        attachBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only the first three permissions gate the chooser; the camera permission is
                // checked separately when a capture starts.
                if (ActivityCompat.checkSelfPermission(getContext(), permissionsRequired[0]) != PackageManager.PERMISSION_GRANTED
                        || ActivityCompat.checkSelfPermission(getContext(), permissionsRequired[1]) != PackageManager.PERMISSION_GRANTED
                        || ActivityCompat.checkSelfPermission(getContext(), permissionsRequired[2]) != PackageManager.PERMISSION_GRANTED) {

                    // The rationale check covers all five permissions and is true if the user has
                    // denied any of them before without blocking further requests.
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

                                        ActivityCompat.requestPermissions(getActivity(), permissionsRequired, PERMISSION_CALLBACK_CONSTANT);
                                    }
                                });

                        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.cancel();
                            }
                        });
                        builder.show();

                    } else {
                        //just request the permission
                        if (permissionStatus.getBoolean(permissionsRequired[0], false)) {

                            proceedAfterPermission();

                        } else {
                            ActivityCompat.requestPermissions(getActivity(), permissionsRequired, PERMISSION_CALLBACK_CONSTANT);
                        }
                    }

                    // The preference is written after both branches, so every later tap without
                    // the first three permissions takes the direct path above.
                    SharedPreferences.Editor editor = permissionStatus.edit();
                    editor.putBoolean(permissionsRequired[0], true);
                    editor.apply();

                } else {
                    //You already have the permission, just go ahead.
                    proceedAfterPermission();
                }
            }
        });

        return v;
    }

    /**
     * Builds a new file named from the prefix "JPEG_", a yyyyMMdd_HHmmss timestamp and "_".
     * createTempFile adds its own unique digits and the ".jpg" suffix, so two captures in the same
     * second still get different files.
     */
    private File createImageFile() throws IOException {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String unique = sdf.format(new Date());
        String imageFileName = "JPEG_" + unique + "_";
        File storageDir = getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        // The path is recorded before the camera starts because onActivityResult decodes the
        // capture from this field and not from the result intent.
        imageFilePath = image.getAbsolutePath();
        Log.d("AbsolutePath", imageFilePath);
        return image;
    }

    private void galleryAddPic() {
        try {

            // Asks the media scanner to index the file at imageFilePath so that it shows up in
            // gallery apps.
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);

            File file = new File(imageFilePath);
            // The scanner reads the file itself. Any failure is swallowed and no scan is sent.
            Uri contentUri = Uri.fromFile(file);

            mediaScanIntent.setData(contentUri);
            getActivity().sendBroadcast(mediaScanIntent);

        } catch (Exception e) {

        }
    }

    /**
     * Starts a full-size camera capture into a new file that this app owns.
     */
    private void dispatchTakePictureIntent1() {
        // The capture needs the camera permission; without it the permissions are asked for
        // instead.
        if (ActivityCompat.checkSelfPermission(getContext(), permissionsRequired[3]) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), permissionsRequired, PERMISSION_CALLBACK_CONSTANT);
            return;
        }
        Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);

        // If no app can handle image capture, nothing happens and no message is shown.
        if (cameraIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (IOException e) {
                //Error occurred while creating the File
            }

            // If the file could not be created, photoFile stays null and the camera is not
            // launched.
            if (photoFile != null) {
                // The camera app writes the full image into this content URI.
                Uri photoURI = FileProvider.getUriForFile(getContext(),
                        "com.dorvotra.ieapp.provider",
                        photoFile);

                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                // The result comes back to onActivityResult under REQUEST_IMAGE_CAPTURE.
                startActivityForResult(cameraIntent, REQUEST_IMAGE_CAPTURE);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Decoding every 8th pixel in each direction cuts memory by 64 times. For example, a
        // 4000x3000 photo decodes to 500x375, which is enough for a thumbnail.
        BitmapFactory.Options bmOptions = new BitmapFactory.Options();
        bmOptions.inSampleSize = 8;

        // The spinner label is read when the result arrives, not when the capture started, so the
        // image goes to whatever type is selected at that moment.
        if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == Activity.RESULT_OK) {

            // Each branch maps a label, in English or a localized form, to a fixed key. The same
            // key is used by the remove buttons and by getAttachments. A label that matches no
            // branch shows and saves nothing.
            if (spinner.getSelectedItem().toString().equals("Aadhar Card") || spinner.getSelectedItem().toString().equals("आधार कार्ड")) {
                aadharbitmap = BitmapFactory.decodeFile(imageFilePath, bmOptions);
                aadharLayout.setVisibility(View.VISIBLE);
                Glide.with(getContext())
                        .load(aadharbitmap)
                        .into(aadharImg);
                // The count goes up on every capture; if a row for this key already exists,
                // SaveTask lowers it again afterwards.
                flag = flag + 1;
                // Only camera captures are sent to the media scanner; picked files are not.
                galleryAddPic();
                fileName = "NAadharCard";
                // SaveTask reads fileName and imageFilePath when it runs, so both must be set
                // before execute.
                new SaveTask().execute();

            } else if (spinner.getSelectedItem().toString().equals("Pan Card") || spinner.getSelectedItem().toString().equals("पॅन कार्ड")
                    || spinner.getSelectedItem().toString().equals("पैन कार्ड")) {
                aadharbitmap = BitmapFactory.decodeFile(imageFilePath, bmOptions);
                flag = flag + 1;
                panLayout.setVisibility(View.VISIBLE);
                Glide.with(getContext())
                        .load(aadharbitmap)
                        .into(panImg);
                galleryAddPic();
                fileName = "NPanCard";
                new SaveTask().execute();

            } else if (spinner.getSelectedItem().toString().equals("7/12")) {
                flag = flag + 1;
                aadharbitmap = BitmapFactory.decodeFile(imageFilePath, bmOptions);
                saatbaraLayout.setVisibility(View.VISIBLE);
                Glide.with(getContext())
                        .load(aadharbitmap)
                        .into(saatBaraImg);
                galleryAddPic();
                fileName = "NsaatBara";
                new SaveTask().execute();

            } else if (spinner.getSelectedItem().toString().equals("Ration Card") || spinner.getSelectedItem().toString().equals("राशन कार्ड")) {
                flag = flag + 1;
                aadharbitmap = BitmapFactory.decodeFile(imageFilePath, bmOptions);
                rationLayout.setVisibility(View.VISIBLE);
                Glide.with(getContext())
                        .load(aadharbitmap)
                        .into(rationImg);
                galleryAddPic();
                fileName = "NRationCard";
                new SaveTask().execute();

            } else if (spinner.getSelectedItem().toString().equals("Bank Passbook") || spinner.getSelectedItem().toString().equals("बँक पासबुक")
                    || spinner.getSelectedItem().toString().equals("बैंक पासबुक")) {
                flag = flag + 1;
                aadharbitmap = BitmapFactory.decodeFile(imageFilePath, bmOptions);
                bankPassbookLayout.setVisibility(View.VISIBLE);
                Glide.with(getContext())
                        .load(aadharbitmap)
                        .into(bankPassbookImg);
                galleryAddPic();
                fileName = "NBankPassbook";
                new SaveTask().execute();

            } else if (spinner.getSelectedItem().toString().equals("Attach Photo") ||
                    spinner.getSelectedItem().toString().equals("फोटो संलग्न करा")
                    || spinner.getSelectedItem().toString().equals("फोटो संलग्न करें")) {
                aadharbitmap = BitmapFactory.decodeFile(imageFilePath, bmOptions);
                flag = flag + 1;
                galleryAddPic();
                attachPhotoLayout.setVisibility(View.VISIBLE);
                Glide.with(getContext())
                        .load(aadharbitmap)
                        .into(attachPhotoImg);
                fileName = "NAttachPhoto";
                new SaveTask().execute();
            }

        } else if (requestCode == PICK_IMAGE_REQUEST && resultCode == Activity.RESULT_OK) {

            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            imagesEncodedList = new ArrayList<String>();

            // With single selection the picked image arrives in getData; when that is null,
            // nothing is shown, saved or announced.
            if (data.getData() != null) {

                if (spinner.getSelectedItem().toString().equals("Aadhar Card") || spinner.getSelectedItem().toString().equals("आधार कार्ड")) {
                    try {
                        flag++;
                        // PathUtil turns the content URI into a file path. It is stored in path
                        // for the decode below and in imageFilePath for SaveTask, which saves it
                        // as the row's URI.
                        path = PathUtil.getPath(getContext(), data.getData());
                        imageFilePath = path;
                        Log.d("path", path);
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                    }

                    // Decoded with the same 1/8 sampling as a camera capture.
                    aadharbitmap = BitmapFactory.decodeFile(path, bmOptions);
                    aadharLayout.setVisibility(View.VISIBLE);
                    Glide.with(getContext())
                            .load(aadharbitmap)
                            .into(aadharImg);
                    fileName = "NAadharCard";
                    new SaveTask().execute();

                } else if (spinner.getSelectedItem().toString().equals("Pan Card") || spinner.getSelectedItem().toString().equals("पॅन कार्ड")
                        || spinner.getSelectedItem().toString().equals("पैन कार्ड")) {
                    try {
                        flag++;
                        path = PathUtil.getPath(getContext(), data.getData());
                        imageFilePath = path;
                        Log.d("path", path);
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                    }


                    aadharbitmap = BitmapFactory.decodeFile(path, bmOptions);
                    panLayout.setVisibility(View.VISIBLE);
                    Glide.with(getContext())
                            .load(aadharbitmap)
                            .into(panImg);
                    fileName = "NPanCard";
                    new SaveTask().execute();

                } else if (spinner.getSelectedItem().toString().equals("7/12")) {
                    try {
                        flag++;
                        path = PathUtil.getPath(getContext(), data.getData());
                        imageFilePath = path;
                        Log.d("path", path);
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                    }

                    aadharbitmap = BitmapFactory.decodeFile(path, bmOptions);
                    saatbaraLayout.setVisibility(View.VISIBLE);
                    Glide.with(getContext())
                            .load(aadharbitmap)
                            .into(saatBaraImg);
                    fileName = "NsaatBara";
                    new SaveTask().execute();

                } else if (spinner.getSelectedItem().toString().equals("Ration Card") ||
                        spinner.getSelectedItem().toString().equals("राशन कार्ड")) {
                    try {
                        flag++;
                        path = PathUtil.getPath(getContext(), data.getData());
                        imageFilePath = path;
                        Log.d("path", path);
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                    }

                    aadharbitmap = BitmapFactory.decodeFile(path, bmOptions);
                    rationLayout.setVisibility(View.VISIBLE);
                    Glide.with(getContext())
                            .load(aadharbitmap)
                            .into(rationImg);
                    fileName = "NRationCard";
                    new SaveTask().execute();

                } else if (spinner.getSelectedItem().toString().equals("Bank Passbook") || spinner.getSelectedItem().toString().equals("बँक पासबुक")
                        || spinner.getSelectedItem().toString().equals("बैंक पासबुक")) {
                    try {
                        flag++;
                        path = PathUtil.getPath(getContext(), data.getData());
                        imageFilePath = path;
                        Log.d("path", path);
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                    }

                    aadharbitmap = BitmapFactory.decodeFile(path, bmOptions);
                    bankPassbookLayout.setVisibility(View.VISIBLE);
                    Glide.with(getContext())
                            .load(aadharbitmap)
                            .into(bankPassbookImg);
                    fileName = "NBankPassbook";
                    new SaveTask().execute();

                } else if (spinner.getSelectedItem().toString().equals("Attach Photo") ||
                        spinner.getSelectedItem().toString().equals("फोटो संलग्न करा")
                        || spinner.getSelectedItem().toString().equals("फोटो संलग्न करें")) {

                    try {
                        flag++;
                        path = PathUtil.getPath(getContext(), data.getData());
                        imageFilePath = path;
                        Log.d("path", path);
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                    }

                    aadharbitmap = BitmapFactory.decodeFile(path, bmOptions);
                    attachPhotoLayout.setVisibility(View.VISIBLE);
                    Log.d("path", path);
                    Glide.with(getContext())
                            .load(aadharbitmap)
                            .into(attachPhotoImg);
                    Log.d("path1", path);
                    fileName = "NAttachPhoto";
                    new SaveTask().execute();

                }
            }
        } else {
            // Reached for any other pairing of request and result code, including a cancelled
            // camera or picker, so a cancelled capture also shows this message.
            Toast.makeText(getContext(), "You haven't picked Image", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onClick(View v) {
        Log.d("Id", String.valueOf(v.getId()));
        // Thumbnail taps open a full-screen viewer. Remove buttons lower the count, delete the
        // stored row and hide the layout.
        switch (v.getId()) {

            case R.id.AadharImg:
                showDialog(aadharImg);
                break;

            case R.id.PanImg:
                showDialog(panImg);
                break;

            case R.id.SaatbaraImg:
                showDialog(saatBaraImg);
                break;

            case R.id.btn_rmadhaar:
                // The layout is hidden at once, while the row's lookup and deletion finish later
                // on background threads.
                flag = flag - 1;
                getFilePathFromDB("NAadharCard");
                aadharLayout.setVisibility(View.GONE);
                break;

            case R.id.btn_rmpan:
                flag = flag - 1;
                getFilePathFromDB("NPanCard");
                panLayout.setVisibility(View.GONE);
                break;

            case R.id.btn_rmsaatbara:
                flag = flag - 1;
                getFilePathFromDB("NsaatBara");
                saatbaraLayout.setVisibility(View.GONE);
                break;

            case R.id.btn_rmrationCardBtn:
                flag = flag - 1;
                getFilePathFromDB("NRationCard");
                rationLayout.setVisibility(View.GONE);
                break;

            case R.id.btn_rmbankPassbook:
                flag = flag - 1;
                getFilePathFromDB("NBankPassbook");
                bankPassbookLayout.setVisibility(View.GONE);
                break;

            case R.id.btn_rmattachphoto:
                flag = flag - 1;
                getFilePathFromDB("NAttachPhoto");
                attachPhotoLayout.setVisibility(View.GONE);
                break;

            case R.id.bankPassbookImg:
                showDialog(bankPassbookImg);
                break;

            case R.id.rationCardImg:
                showDialog(rationImg);
                break;

            case R.id.attachPhotoImg:
                showDialog(attachPhotoImg);
                break;
        }
    }

    /**
     * Shows the thumbnail's current drawable in a zoomable PhotoView inside a dialog; if the
     * thumbnail has no drawable, the dialog opens empty.
     */
    private void showDialog(ImageView imgView) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background leaves only the image visible around the dialog content.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_image_view);
        PhotoView img_full_view = dialog.findViewById(R.id.img_attachment);
        if (imgView.getDrawable() != null) {
            img_full_view.setImageDrawable(imgView.getDrawable());
        }
        dialog.show();
    }

    // Looks up the stored attachment by name and deletes it once found
    private FileAttachmentEntityClass getFilePathFromDB(final String fileName) {
        // Runs as a two-stage chain. The lookup runs on a background thread, and its
        // onPostExecute, on the main thread, then starts DeleteTask with the row found, so the
        // deletion always starts after the lookup completes.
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
            protected void onPostExecute(FileAttachmentEntityClass fileAttachmentEntityClass) {
                super.onPostExecute(fileAttachmentEntityClass);

                DeleteTask deleteTask = new DeleteTask();
                deleteTask.execute(fileAttachmentEntityClass);
            }
        }

        GetFileName getFileName = new GetFileName();
        getFileName.execute();
        // Always returns null; the row found is used only inside the chain above.
        return null;
    }

    /**
     * Compresses the bitmap as JPEG at quality 10 and encodes it with Base64.DEFAULT, which
     * inserts line breaks into the output.
     */
    public String getFileDataFromDrawable1(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 10, byteArrayOutputStream);
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        return Base64.encodeToString(byteArray, Base64.DEFAULT);
    }

    /**
     * Compresses at JPEG quality 25. A null bitmap gives an empty array of length 0 rather than
     * null.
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

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for other request codes go only to the superclass.
        if (requestCode == PERMISSION_CALLBACK_CONSTANT) {
            //check if all permissions are granted
            boolean allgranted = false;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    allgranted = true;
                } else {
                    allgranted = false;
                    break;
                }
            }

            // When everything is granted, the chooser opens without another tap on the attach
            // button.
            if (allgranted) {
                proceedAfterPermission();
            } else if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissionsRequired[0]) ||
                    ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissionsRequired[1]) ||
                    ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissionsRequired[2])) {
                Toast.makeText(getContext(), "Permission denied", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(getContext(), "Unable to get Permission", Toast.LENGTH_LONG).show();
            }
        }
    }


    /**
     * Shows the choice between camera and picker. The camera button goes through
     * dispatchTakePictureIntent1, which checks the camera permission again, and the browse button
     * opens an image picker. Each button dismisses the dialog after starting its activity.
     */
    private void proceedAfterPermission() {

        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.custome_dialog_for_file);
        dialog.setTitle("Choose");

        Button cameraButton = (Button) dialog.findViewById(R.id.CameraButton);
        Button browseButton = (Button) dialog.findViewById(R.id.BrowseButton);

        cameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dispatchTakePictureIntent1();

                dialog.dismiss();
            }
        });

        browseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                // Single selection keeps the result in getData, which is the only form
                // onActivityResult handles.
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
                startActivityForResult(Intent.createChooser(intent, "Select File"), PICK_IMAGE_REQUEST);

                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Listens for the local broadcast registered in onCreateView and warns when it reports that
     * the user may not move on.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Get extra data included in the Intent
            boolean value = intent.getBooleanExtra("next", false);

            // A missing "next" extra counts as false and also shows the warning.
            if (value == false) {
                // getActivity returns null when the fragment is detached; the exception is
                // swallowed, so in that case no message appears.
                try {
                    Toast.makeText(getActivity().getApplicationContext(), "Please attach all documents", Toast.LENGTH_SHORT).show();
                } catch (Exception ex) {

                }
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Loads every stored attachment row on a background thread. On the main thread it shows each
     * known document's layout, loads its image and raises the count. For example, rows for
     * NPanCard and NAttachPhoto leave flag at 2, with both layouts visible.
     */
    private FileAttachmentEntityClass getAttachments() {
        class GetTasks extends AsyncTask<Void, Void, List<FileAttachmentEntityClass>> {

            @Override
            protected List<FileAttachmentEntityClass> doInBackground(Void... voids) {
                return DatabaseClient
                        .getInstance(getContext())
                        .getAppDatabase()
                        .FarmerRegDAO()
                        .getAllAttachment();
            }

            @Override
            protected void onPostExecute(List<FileAttachmentEntityClass> fileAttachmentEntityClass) {
                super.onPostExecute(fileAttachmentEntityClass);

                // A null result leaves every layout as inflated and the count at zero.
                if (fileAttachmentEntityClass != null) {
                    for (int i = 0; i < fileAttachmentEntityClass.size(); i++) {
                        ImageView imgView = null;
                        String path = fileAttachmentEntityClass.get(i).getUri();
                        // A row whose name matches none of the six keys leaves imgView null, so it
                        // is neither displayed nor counted.
                        if (fileAttachmentEntityClass.get(i).getFilename().equals("NAadharCard")) {
                            imgView = aadharImg;
                            aadharLayout.setVisibility(View.VISIBLE);
                            flag++;

                        } else if (fileAttachmentEntityClass.get(i).getFilename().equals("NPanCard")) {
                            imgView = panImg;
                            panLayout.setVisibility(View.VISIBLE);
                            flag++;

                        } else if (fileAttachmentEntityClass.get(i).getFilename().equals("NsaatBara")) {
                            imgView = saatBaraImg;
                            saatbaraLayout.setVisibility(View.VISIBLE);
                            flag++;


                        } else if (fileAttachmentEntityClass.get(i).getFilename().equals("NRationCard")) {
                            imgView = rationImg;
                            rationLayout.setVisibility(View.VISIBLE);
                            flag++;


                        } else if (fileAttachmentEntityClass.get(i).getFilename().equals("NBankPassbook")) {
                            imgView = bankPassbookImg;
                            bankPassbookLayout.setVisibility(View.VISIBLE);
                            flag++;


                        } else if (fileAttachmentEntityClass.get(i).getFilename().equals("NAttachPhoto")) {
                            imgView = attachPhotoImg;
                            attachPhotoLayout.setVisibility(View.VISIBLE);
                            flag++;

                        }

                        if (imgView != null) {
                            try {
                                // Image loading errors are only printed, so the layout stays
                                // visible even when its image fails to load.
                                GlideApp.with(getActivity())
                                        .load("file://" + path)
                                        .into(imgView);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                        }
                    }
                }
            }
        }

        GetTasks gt = new GetTasks();
        gt.execute();
        // Always returns null; the rows are used only in onPostExecute.
        return null;
    }

    /**
     * Stores the current fileName and imageFilePath as an attachment row, replacing any earlier
     * row with the same name, then reports the change on the main thread.
     */
    class SaveTask extends AsyncTask<Void, Void, Void> {
        /**
         * Set on the background thread and read in onPostExecute, which AsyncTask runs after
         * doInBackground has finished.
         */
        boolean replaced;

        @Override
        protected Void doInBackground(Void... voids) {
            FileAttachmentEntityClass fileAttachmentEntityClass = new FileAttachmentEntityClass();
            Log.d("name", fileName);
            // A row is saved only when a document name is set. Its URI is whatever imageFilePath
            // held at that moment. A document attached again replaces its earlier row.
            if (fileName != null) {
                fileAttachmentEntityClass.setFilename(fileName);
                fileAttachmentEntityClass.setUri(imageFilePath);
                // Looked up by name so that each document key keeps at most one row.
                FileAttachmentEntityClass earlier = DatabaseClient.getInstance(getContext()).getAppDatabase()
                        .FarmerRegDAO().getAllFilesByFileName(fileName);
                if (earlier != null) {
                    DatabaseClient.getInstance(getContext()).getAppDatabase().FarmerRegDAO().delete(earlier);
                    replaced = true;
                }
                //adding to database
                DatabaseClient.getInstance(getContext()).getAppDatabase()
                        .FarmerRegDAO()
                        .insertFile(fileAttachmentEntityClass);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Example: with NPanCard stored, flag is 1. Attaching a new pan card raises it to 2 in
            // onActivityResult. This task then finds and deletes the earlier row, and the
            // decrement brings it back to 1.
            super.onPostExecute(aVoid);
            // The replaced document was counted already.
            if (replaced) {
                flag = flag - 1;
            }
            Toast.makeText(getContext(), "Saved", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Deletes the single row passed as the first argument; any further arguments are ignored.
     */
    class DeleteTask extends AsyncTask<FileAttachmentEntityClass, Void, Void> {

        @Override
        protected Void doInBackground(FileAttachmentEntityClass... fileAttachmentEntityClass) {
            DatabaseClient.getInstance(getContext()).getAppDatabase()
                    .FarmerRegDAO()
                    .delete(fileAttachmentEntityClass[0]);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Runs on the main thread after the delete has finished.
            Toast.makeText(getContext(), "Deleted Image", Toast.LENGTH_LONG).show();
            Log.d("Database", "deleted");
        }
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in onCreateView, so no broadcast reaches this receiver once
        // its view is gone.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mMessageReceiver);
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key has to match the one read in onCreateView, so that a camera result arriving
        // after recreation still finds its file.
        outState.putString("imageFilePath", imageFilePath);
    }
}
