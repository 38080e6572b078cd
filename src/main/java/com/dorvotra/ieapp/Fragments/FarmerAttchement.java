/*
 * Lets a user attach photos of a farmer's identity and land documents, shows them as thumbnails,
 * and records each image's file path in the local database under a fixed document name.
 * onCreateView fills the thumbnails from farmer JSON passed in the arguments and wires the attach
 * button, which checks permissions and then offers a camera-or-gallery dialog. Either source
 * returns through onActivityResult, which picks the document from the spinner's label, shows the
 * image and starts SaveTask. The fields imageFilePath and fileName carry state from the capture or
 * pick to SaveTask, and imageFilePath survives recreation through onSaveInstanceState.
 */
package com.dorvotra.ieapp.Fragments;

import android.Manifest;
import android.app.Activity;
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
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorvotra.ieapp.Database.DatabaseClient;
import com.dorvotra.ieapp.Database.FarmerRegisterEntityClass;
import com.dorvotra.ieapp.Database.FileAttachmentEntityClass;
import com.dorvotra.ieapp.R;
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
 * Acts as the shared click listener for the six thumbnails, which open a zoom dialog; the attach
 * button uses its own listener.
 */
public class FarmerAttchement extends Fragment implements View.OnClickListener {

    private ImageView aadharImg, panImg, saatBaraImg, rationImg, bankPassbookImg, attachPhotoImg;
    private Button aadharRemoveBtn, panRemoveBtn, saatBaraRemoveBtn, rationRemoveBtn, bankPassbookRemoveBtn;
    private LinearLayout aadharLayout, panLayout, saatbaraLayout, rationLayout, bankPassbookLayout, attachPhotoLayout;
    private Button attachBtn;
    private Uri filePath;
    private Spinner spinner;
    /**
     * Private preferences that record, under the first permission's name, that permissions have
     * been asked for at least once.
     */
    private SharedPreferences permissionStatus;
    private String userid;
    private String path;
    private ProgressDialog progressDialog;
    private boolean sentToSettings = false;
    /**
     * Document name that SaveTask uses as the database key; it is set just before each save to
     * AadharCard, PanCard, saatBara, RationCard or BankPassbook.
     */
    private String fileName;
    /**
     * Holds the most recently decoded image for whichever document was attached, not only the
     * Aadhar one.
     */
    private Bitmap aadharbitmap;
    /**
     * Absolute path of the image being attached. createImageFile sets it before a capture, or
     * PathUtil supplies it after a pick. onActivityResult, galleryAddPic and SaveTask read it, and
     * onSaveInstanceState keeps it.
     */
    private String imageFilePath;
    /**
     * Must differ from PICK_IMAGE_REQUEST so onActivityResult can tell a capture from a gallery
     * pick.
     */
    private static final int REQUEST_IMAGE_CAPTURE = 1234;
    private Uri mImageUri;
    private ArrayList<Uri> mArrayUri;
    private List<String> imagesEncodedList;
    private String imageEncoded;
    ArrayList filePaths;
    private int PICK_IMAGE_REQUEST = 12;
    /**
     * Listens only while the fragment is resumed, because onResume registers it and onPause
     * unregisters it.
     */
    private final SingleUploadBroadcastReceiver uploadReceiver =
            new SingleUploadBroadcastReceiver();
    private static final String TAG = "FarmerAttchement";
    private static final int PERMISSION_CALLBACK_CONSTANT = 100;
    private static final int REQUEST_PERMISSION_SETTING = 101;
    private final int CAMERA_PERMISSION_REQUEST = 123;
    /**
     * Order matters: indices 0 to 2 (vibrate and both locations) gate the attach button, index 3
     * (camera) gates a capture, and every request asks for all five together.
     */
    private String permissionsRequired[] = new String[]{Manifest.permission.VIBRATE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fragement_show_attacthmet, container, false);
        // The camera's answer can reach this fragment rebuilt: its target file was kept.
        if (savedInstanceState != null) {
            // Without this, a rebuilt fragment would not know which file the camera was told to
            // write.
            imageFilePath = savedInstanceState.getString("imageFilePath");
        }
        spinner = (Spinner) view.findViewById(R.id.spin_document_type);
        aadharImg = (ImageView) view.findViewById(R.id.AadharImg1);
        panImg = (ImageView) view.findViewById(R.id.PanImg1);
        saatBaraImg = (ImageView) view.findViewById(R.id.SaatbaraImg1);
        rationImg = (ImageView) view.findViewById(R.id.rationCardImg1);
        bankPassbookImg = (ImageView) view.findViewById(R.id.bankPassbookImg1);
        attachPhotoImg = (ImageView) view.findViewById(R.id.attachPhotoImg1);
        attachBtn=(Button)view.findViewById(R.id.attachBtn);
        aadharLayout = (LinearLayout) view.findViewById(R.id.aadharImgLayout);
        panLayout = (LinearLayout) view.findViewById(R.id.panCardImgLayout);
        saatbaraLayout = (LinearLayout) view.findViewById(R.id.saatbaraImgLayout);
        rationLayout = (LinearLayout) view.findViewById(R.id.rationCardImgLayout);
        bankPassbookLayout = (LinearLayout) view.findViewById(R.id.bankPassbookImgLayout);
        attachPhotoLayout = (LinearLayout) view.findViewById(R.id.attachPhotoImgLayout1);
        aadharImg.setOnClickListener(this);
        panImg.setOnClickListener(this);
        saatBaraImg.setOnClickListener(this);
        rationImg.setOnClickListener(this);
        bankPassbookImg.setOnClickListener(this);
        attachPhotoImg.setOnClickListener(this);
        permissionStatus = getActivity().getSharedPreferences("permissionStatus", Context.MODE_PRIVATE);

        Gson gson = new Gson();
        // The fragment must be created with arguments, since a null bundle makes the next line
        // throw. A missing jsonData string makes Gson return null, so farmerData is null and no
        // thumbnails are loaded.
        Bundle farmerDataBundle = getArguments();
        FarmerRegisterEntityClass farmerData = gson.fromJson(farmerDataBundle.getString("jsonData"), new TypeToken<FarmerRegisterEntityClass>() {
        }.getType());
        // Only the Aadhar value is tested; when it is present, all six thumbnails are loaded from
        // the stored values, whatever those hold.
        if(farmerData != null && farmerData.getFarmerAadhar() != null){

            try {
                Log.d("getFarmerAadhar",farmerData.getFarmerAadhar());
                Glide.with(getActivity()).load(farmerData.getFarmerAadhar()).into(aadharImg);
                Glide.with(getActivity()).load(farmerData.getFarmerSaatbara()).into(saatBaraImg);
                Glide.with(getActivity()).load(farmerData.getFarmerPan()).into(panImg);
                Glide.with(getActivity()).load(farmerData.getFarmerRation()).into(rationImg);
                Glide.with(getActivity()).load(farmerData.getFarmerBankPassbook()).into(bankPassbookImg);
                Glide.with(getActivity()).load(farmerData.getFarmerPhoto()).into(attachPhotoImg);

            }catch (Exception e){

            }
        }




        attachBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only the first three permissions decide whether the chooser opens at once; the
                // camera permission is checked again in dispatchTakePictureIntent1.
                if (ActivityCompat.checkSelfPermission(getContext(), permissionsRequired[0]) == PackageManager.PERMISSION_GRANTED
                        && ActivityCompat.checkSelfPermission(getContext(), permissionsRequired[1]) == PackageManager.PERMISSION_GRANTED
                        && ActivityCompat.checkSelfPermission(getContext(), permissionsRequired[2]) == PackageManager.PERMISSION_GRANTED) {
                    //You already have the permission, just go ahead.
                    proceedAfterPermission();
                } else {
                    //You do not have the permission yet, request it.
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
                                // Grant closes the dialog and then asks again for all five
                                // permissions under PERMISSION_CALLBACK_CONSTANT; Cancel only
                                // closes it.
                                dialog.cancel();
                                //After clicking on Allow button, the app will again request for the needed Permission.
                                ActivityCompat.requestPermissions(getActivity(), permissionsRequired,
                                        PERMISSION_CALLBACK_CONSTANT);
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
                        // Permissions were asked before: go on anyway
                        proceedAfterPermission();
                    } else {
                        //just request the permission
                        ActivityCompat.requestPermissions(getActivity(), permissionsRequired,
                                PERMISSION_CALLBACK_CONSTANT);
                    }
                    // Written after every click that lacks a permission, whichever branch ran.
                    // From the second such click on, unless a rationale is due, the chooser opens
                    // without asking again.
                    SharedPreferences.Editor editor = permissionStatus.edit();
                    editor.putBoolean(permissionsRequired[0], true);
                    editor.apply();
                }

            }
        });

        return view;
    }

    /**
     * Stores the current fileName and imageFilePath as one attachment row off the main thread,
     * then shows a toast. It reads both fields when doInBackground runs, not when the task is
     * created, so callers set them before execute. AsyncTask.execute runs tasks one at a time in
     * submission order, so two saves in a row do not interleave.
     */
    class SaveTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... voids) {

            FileAttachmentEntityClass data = new FileAttachmentEntityClass();
            data.setFilename(fileName);
            data.setUri(imageFilePath);
            // A document attached again replaces its earlier row.
            FileAttachmentEntityClass earlier = DatabaseClient.getInstance(getContext()).getAppDatabase()
                    .FarmerRegDAO().getAllFilesByFileName(fileName);
            // With no earlier row the delete is skipped and the insert adds the first row. Each
            // insert through this task therefore follows the removal of any row found, which keeps
            // at most one row per name written this way.
            if (earlier != null) {
                DatabaseClient.getInstance(getContext()).getAppDatabase().FarmerRegDAO().delete(earlier);
            }

            DatabaseClient.getInstance(getContext()).getAppDatabase()
                    .FarmerRegDAO()
                    .insertFile(data);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Runs on the main thread once the insert has returned.
            Toast.makeText(getContext(), "Saved", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Starts the camera app with a file target, so the full-size photo is written to that file
     * rather than returned in the result intent.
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
                // Also sets imageFilePath as a side effect, before the camera runs, so
                // onActivityResult knows where to read the photo.
                photoFile = createImageFile();
            } catch (IOException ex) {

            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                // The authority must match a FileProvider declared in the manifest. The camera app
                // receives a content URI it may write to instead of a raw file path.
                Uri photoURI = FileProvider.getUriForFile(getContext(),
                        "com.dorvotra.ieapp.provider",
                        photoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
            }
        }
    }

    /**
     * Creates an empty file in the app's external pictures directory and records its path.
     * createTempFile puts random digits between the "JPEG_yyyyMMdd_HHmmss_" prefix and ".jpg", so
     * two captures in the same second still get distinct files. Even a capture that is later
     * cancelled replaces imageFilePath here.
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
     * Asks the media scanner to index the captured file so gallery apps can list it; it builds a
     * file URI from imageFilePath.
     */
    private void galleryAddPic() {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File f = new File(imageFilePath);
        Uri contentUri = Uri.fromFile(f);
        mediaScanIntent.setData(contentUri);
        getActivity().sendBroadcast(mediaScanIntent);
    }

    /**
     * Handles camera captures and gallery picks. Each branch matches the spinner's label, decodes
     * the image from a path, reveals that document's layout, shows the bitmap and saves the path
     * under the document's name.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable final Intent data) {
        //it means image has been captured and saved successfully
        if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == Activity.RESULT_OK) {

            // The spinner label must equal one of these five strings exactly; any other selection
            // shows and saves nothing. The attach-photo thumbnail has no branch here.
            if (spinner.getSelectedItem().toString().equals("Aadhar Card")) {
                //showing image
                aadharbitmap = BitmapFactory.decodeFile(imageFilePath);
                aadharLayout.setVisibility(View.VISIBLE);
                Glide.with(getContext()).load(aadharbitmap).into(aadharImg);
                // Only captures are announced to the media scanner; picked images already exist in
                // the gallery.
                galleryAddPic();
                fileName = "AadharCard";
                // Started only after fileName is set, because the task reads the field when it
                // runs.
                new SaveTask().execute();
            } else if (spinner.getSelectedItem().toString().equals("Pan Card")) {
                //showing image
                aadharbitmap = BitmapFactory.decodeFile(imageFilePath);
                panLayout.setVisibility(View.VISIBLE);
                Glide.with(getContext()).load(aadharbitmap).into(panImg);
                galleryAddPic();
                fileName = "PanCard";
                new SaveTask().execute();
            } else if (spinner.getSelectedItem().toString().equals("7/12")) {
                //showing image
                aadharbitmap = BitmapFactory.decodeFile(imageFilePath);
                saatbaraLayout.setVisibility(View.VISIBLE);
                Glide.with(getContext()).load(aadharbitmap).into(saatBaraImg);
                galleryAddPic();
                fileName = "saatBara";
                new SaveTask().execute();
            } else if (spinner.getSelectedItem().toString().equals("Ration Card")) {
                //showing image
                aadharbitmap = BitmapFactory.decodeFile(imageFilePath);
                rationLayout.setVisibility(View.VISIBLE);
                Glide.with(getContext()).load(aadharbitmap).into(rationImg);
                galleryAddPic();
                fileName = "RationCard";
                new SaveTask().execute();
            } else if (spinner.getSelectedItem().toString().equals("Bank Passbook")) {
                //showing image
                aadharbitmap = BitmapFactory.decodeFile(imageFilePath);
                bankPassbookLayout.setVisibility(View.VISIBLE);
                Glide.with(getContext()).load(aadharbitmap).into(bankPassbookImg);
                galleryAddPic();
                fileName = "BankPassbook";
                new SaveTask().execute();
            }
        }
        else if (requestCode == PICK_IMAGE_REQUEST && resultCode == Activity.RESULT_OK){
            String[] filePathColumn = { MediaStore.Images.Media.DATA };
            imagesEncodedList = new ArrayList<>();
            // A pick result with no data URI does nothing.
            if(data.getData()!=null){
                if (spinner.getSelectedItem().toString().equals("Aadhar Card")) {

                    try {
                        // The path comes from PathUtil. If it throws
                        // URISyntaxException, the exception is only logged, and both path and
                        // imageFilePath keep whatever they held before this pick.
                        path = PathUtil.getPath(getContext(), data.getData());
                        imageFilePath = path;
                        Log.d("path",path);
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                    }
                    aadharbitmap = BitmapFactory.decodeFile(path);
                    aadharLayout.setVisibility(View.VISIBLE);
                    Glide.with(getContext()).load(aadharbitmap).into(aadharImg);
                    fileName = "AadharCard";
                    new SaveTask().execute();
                } else if (spinner.getSelectedItem().toString().equals("Pan Card")) {

                    try {
                        path = PathUtil.getPath(getContext(), data.getData());
                        imageFilePath = path;
                        Log.d("path",path);
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                    }
                    aadharbitmap = BitmapFactory.decodeFile(path);
                    panLayout.setVisibility(View.VISIBLE);
                    Glide.with(getContext()).load(aadharbitmap).into(panImg);
                    fileName = "PanCard";
                    new SaveTask().execute();
                } else if (spinner.getSelectedItem().toString().equals("7/12")) {
                    try {
                        path = PathUtil.getPath(getContext(), data.getData());
                        imageFilePath = path;
                        Log.d("path",path);
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                    }
                    aadharbitmap = BitmapFactory.decodeFile(path);
                    saatbaraLayout.setVisibility(View.VISIBLE);
                    Glide.with(getContext()).load(aadharbitmap).into(saatBaraImg);
                    fileName = "saatBara";
                    new SaveTask().execute();
                } else if (spinner.getSelectedItem().toString().equals("Ration Card")) {
                    try {
                        path = PathUtil.getPath(getContext(), data.getData());
                        imageFilePath = path;
                        Log.d("path",path);
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                    }
                    aadharbitmap = BitmapFactory.decodeFile(path);
                    rationLayout.setVisibility(View.VISIBLE);
                    Glide.with(getContext()).load(aadharbitmap).into(rationImg);
                    fileName = "RationCard";
                    new SaveTask().execute();
                } else if (spinner.getSelectedItem().toString().equals("Bank Passbook")) {
                    try {
                        path = PathUtil.getPath(getContext(), data.getData());
                        imageFilePath = path;
                        Log.d("path",path);
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                    }
                    aadharbitmap = BitmapFactory.decodeFile(path);
                    bankPassbookLayout.setVisibility(View.VISIBLE);
                    Glide.with(getContext()).load(aadharbitmap).into(bankPassbookImg);
                    fileName = "BankPassbook";
                    new SaveTask().execute();
                }
            }
        }
        else{
            Toast.makeText(getContext(),"You haven't picked Image",
                    Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onClick(View v) {
        // Each thumbnail opens its own image enlarged; ids not listed are ignored.
        switch (v.getId()) {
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
            default:
                break;
        }
    }

    /**
     * Shows the tapped thumbnail's current drawable in a zoomable PhotoView. An empty thumbnail
     * opens an empty dialog.
     */
    private void showDialog(ImageView imageView) {

        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The transparent window background leaves only the image visible around the dialog's
        // content.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_image_view);

        PhotoView photoView = (PhotoView) dialog.findViewById(R.id.img_attachment);
        if (imageView.getDrawable() != null) {
            photoView.setImageDrawable(imageView.getDrawable());
        }

        dialog.show();
    }

    /**
     * Compresses to JPEG at quality 25; a null bitmap yields an empty array instead of throwing.
     */
    public byte[] getFileDataFromDrawable(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        if (bitmap != null) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 25, byteArrayOutputStream);
            return byteArrayOutputStream.toByteArray();
        }
        return byteArrayOutputStream.toByteArray();
    }
    /**
     * Compresses to JPEG at quality 10, then encodes with Base64 DEFAULT flags, which insert a
     * line break every 76 output characters. The bitmap must be non-null, since it is compressed
     * without a check.
     */
    public String getFileDataFromDrawable1(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 10, byteArrayOutputStream);

        return Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //check if all permissions are granted
        if (requestCode == PERMISSION_CALLBACK_CONSTANT) {
            // Starts false so that an empty result array, which Android delivers when the request
            // is interrupted, counts as not granted. Any single denial, for example GRANTED
            // followed by DENIED, sets it false and ends the loop.
            boolean allgranted = false;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    allgranted = true;
                } else {
                    allgranted = false;
                    break;
                }
            }
            // When every permission is granted, the chooser opens as if the attach button had
            // passed its check.
            if (allgranted) {
                //proceed ahead if all permissions are granted.
                proceedAfterPermission();
            } else if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissionsRequired[0])
                    || ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissionsRequired[1])
                    || ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissionsRequired[2])) {
                Toast.makeText(getContext(), "Permission denied", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(getContext(), "Unable to get Permission", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Offers a camera or gallery choice. Each button starts its activity and then closes the
     * dialog, and the result comes back to onActivityResult under REQUEST_IMAGE_CAPTURE or
     * PICK_IMAGE_REQUEST.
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

                // Without the camera permission this only requests permissions, and the dialog
                // still closes, so the user must tap attach again after granting.
                dispatchTakePictureIntent1();
                dialog.dismiss();
            }
        });
        BrowseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // GET_CONTENT for images with multiple selection off, so the result carries one
                // URI in getData.
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
                startActivityForResult(Intent.createChooser(intent, "Select File"),PICK_IMAGE_REQUEST);
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    @Override
    public void onResume() {
        super.onResume();

        // Paired with the unregister in onPause, so each register has exactly one matching
        // unregister.
        uploadReceiver.register(getContext());
    }

    @Override
    public void onPause() {
        super.onPause();
        uploadReceiver.unregister(getContext());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the capture's target path, because the fragment may be rebuilt while the camera
        // app is in front; onCreateView reads it back.
        outState.putString("imageFilePath", imageFilePath);
    }
}
