/*
 * Lets the user attach images for up to six document types, each shown in its own slot with a
 * remove button, and keeps one database row per document key holding the image's file path. The
 * attach button checks permissions, then offers a camera capture or a gallery pick.
 * onActivityResult reads the spinner's current choice to decide the slot and key, shows a
 * downsampled preview and starts SaveTask. When the view is created, getAttachments reloads saved
 * rows into their slots, and the remove buttons look a row up by key and hand it to DeleteTask.
 * The static flag counts attached documents across all of these paths, and imageFilePath carries
 * the camera's target file from its creation to the result, surviving recreation through the saved
 * state.
 */
package com.dorvotra.ieapp;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
 * Runs as a support-library Fragment and is also the click listener for the six remove buttons,
 * which onClick tells apart by view id.
 */
public class FarmerAttchement extends Fragment implements View.OnClickListener {

    /**
     * Registered in onResume and unregistered in onPause, so it listens only while the fragment is
     * resumed.
     */
    private final SingleUploadBroadcastReceiver uploadReceiver = new SingleUploadBroadcastReceiver();
    private final int CAMERA_PERMISSION_REQUEST = 123;


    private Uri mImageUri;
    private Button attachBtn;
    private LinearLayout aadharLayout, panLayout, saatbaraLayout, rationLayout, attachPhotoLayout, bankPassbookLayout;
    private Spinner spinner;
    private ImageView aadharImg, panImg, saatBaraImg, rationImg, bankPassbookImg, attachPhotoImg;
    private Button aadharRemoveBtn, panRemoveBtn, saatBaraRemoveBtn, rationRemoveBtn, bankPassbookRemoveBtn;
    private Button btn_rmadhaar, btn_rmpan, btn_rmsaatbara, btn_rmration, btn_rmbankpassbook, btn_rmAttachphoto;
    /**
     * Document key, such as "AadharCard", chosen by onActivityResult and read by SaveTask on its
     * background thread, so it must be set before the task is executed; getAttachments and onClick
     * use the same six keys.
     */
    private String fileName;
    private String imageEncoded;
    private List<String> imagesEncodedList;
    private static final String DESCRIBABLE_KEY = "fnview_key";
    private ArrayList<Uri> mArrayUri;
    private Uri filePath;
    ArrayList filePaths;
    FarmerNomineeTabView fnView;
    private ProgressDialog progressDialog;

    /**
     * Index order matters: entries 0 to 2 gate the attach button, entry 3 gates the camera
     * capture, and every request call asks for the whole array at once.
     */
    private String[] permissionsRequired = new String[]{
            Manifest.permission.VIBRATE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * PERMISSION_CALLBACK_CONSTANT is matched in onRequestPermissionsResult, while the two request
     * codes below let onActivityResult tell a camera capture from a gallery pick.
     */
    private static final int PERMISSION_CALLBACK_CONSTANT = 100;
    private static final int REQUEST_PERMISSION_SETTING = 101;
    private static final int REQUEST_IMAGE_CAPTURE = 1234;
    /**
     * Private preferences file that records, under the first permission's name, that the
     * permissions have been asked for; the attach button both reads and sets it.
     */
    private SharedPreferences permissionStatus;
    private boolean sentToSettings = false;

    /**
     * Last path resolved from a gallery pick; if PathUtil.getPath throws, the field keeps its
     * previous value, and that value is what gets decoded.
     */
    private String path;
    private int PICK_IMAGE_REQUEST = 12;
    private String userid;
    private static final String TAG = "FarmerAttchement";
    /**
     * Absolute path of the image to save: set by createImageFile before the camera starts, or by a
     * gallery pick. SaveTask stores it as the row's uri, and onSaveInstanceState keeps it across
     * recreation.
     */
    private String imageFilePath;
    /**
     * Holds the latest decoded preview for whichever slot was just filled, not only the Aadhar
     * one.
     */
    private Bitmap aadharbitmap;
    /**
     * Static count of attached documents, shared by every instance. It is reset to 0 in
     * onCreateView, raised once per loaded row and once per attach, and lowered once per remove
     * and by SaveTask when a row is replaced. Example: attaching the PAN card twice gives +1, then
     * +1, then -1 from the second SaveTask, leaving 1.
     */
    public static int flag;

    /**
     * Inflates the layout and wires each image slot to the zoom dialog and each remove button to
     * onClick. It then zeroes flag and starts the asynchronous reload of saved attachments before
     * returning the view, so slots may fill in after the view is shown.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_farmer_attchement, container, false);
        // The camera's answer can reach this fragment rebuilt: its target file was kept.
        if (savedInstanceState != null) {
            imageFilePath = savedInstanceState.getString("imageFilePath");
        }

        permissionStatus = getActivity().getSharedPreferences("permissionStatus", Context.MODE_PRIVATE);
        Context mContext = getContext();
        progressDialog = new ProgressDialog(mContext);

        attachBtn = (Button) view.findViewById(R.id.attachBtn);
        aadharLayout = (LinearLayout) view.findViewById(R.id.aadharImgLayout);
        panLayout = (LinearLayout) view.findViewById(R.id.panCardImgLayout);
        saatbaraLayout = (LinearLayout) view.findViewById(R.id.saatbaraImgLayout);
        rationLayout = (LinearLayout) view.findViewById(R.id.rationCardImgLayout);
        bankPassbookLayout = (LinearLayout) view.findViewById(R.id.bankPassbookImgLayout);
        attachPhotoLayout = (LinearLayout) view.findViewById(R.id.attachPhotoImgLayout);

        btn_rmadhaar = (Button) view.findViewById(R.id.btn_rmadhaar);
        btn_rmpan = (Button) view.findViewById(R.id.btn_rmpan);
        btn_rmsaatbara = (Button) view.findViewById(R.id.btn_rmsaatbara);
        btn_rmration = (Button) view.findViewById(R.id.btn_rmrationCardBtn);
        btn_rmbankpassbook = (Button) view.findViewById(R.id.btn_rmbankpassbook);
        btn_rmAttachphoto = (Button) view.findViewById(R.id.btn_rmattachphoto);

        btn_rmadhaar.setOnClickListener(this);
        btn_rmpan.setOnClickListener(this);
        btn_rmsaatbara.setOnClickListener(this);
        btn_rmration.setOnClickListener(this);
        btn_rmbankpassbook.setOnClickListener(this);
        btn_rmAttachphoto.setOnClickListener(this);

        spinner = (Spinner) view.findViewById(R.id.spin_document_type);

        aadharImg = (ImageView) view.findViewById(R.id.AadharImg);
        panImg = (ImageView) view.findViewById(R.id.PanImg);
        saatBaraImg = (ImageView) view.findViewById(R.id.SaatbaraImg);
        rationImg = (ImageView) view.findViewById(R.id.rationCardImg);
        bankPassbookImg = (ImageView) view.findViewById(R.id.bankPassbookImg);
        attachPhotoImg = (ImageView) view.findViewById(R.id.attachPhotoImg);

        // Listens for "custom-event-name3" while this view exists. It is unregistered in
        // onDestroyView.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mMessageReceiver,
                new IntentFilter("custom-event-name3"));

        // Tapping a preview opens it full size in a zoomable dialog; the same handler repeats for
        // each of the six slots.
        aadharImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialog(aadharImg);
            }
        });
        panImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialog(panImg);
            }
        });
        saatBaraImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialog(saatBaraImg);
            }
        });
        rationImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialog(rationImg);
            }
        });
        bankPassbookImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialog(bankPassbookImg);
            }
        });
        attachPhotoImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialog(attachPhotoImg);
            }
        });

        // flag must be zeroed before getAttachments, whose onPostExecute adds one per saved row;
        // otherwise rebuilding the view would count the rows again on top of the old total.
        flag = 0;
        getAttachments();


        attachBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the vibration permission and the two location permissions decide whether
                // the chooser opens directly; the camera and storage permissions are not part of
                // this check.
                if (ActivityCompat.checkSelfPermission(getContext(), permissionsRequired[0]) != PackageManager.PERMISSION_GRANTED
                        || ActivityCompat.checkSelfPermission(getContext(), permissionsRequired[1]) != PackageManager.PERMISSION_GRANTED
                        || ActivityCompat.checkSelfPermission(getContext(), permissionsRequired[2]) != PackageManager.PERMISSION_GRANTED) {

                    // If a rationale is due for any of the five permissions, an explanation dialog
                    // appears, and its Grant button requests them all.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissionsRequired[0])
                            || ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissionsRequired[1])
                            || ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissionsRequired[2])
                            || ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissionsRequired[3])
                            || ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissionsRequired[4])) {
                        //Show Information about why you need the permission
                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                        builder.setTitle("Need Multiple Permissions");
                        builder.setMessage("This app needs Vibration and Location permissions.");
                        builder.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                                // Grant asks for the whole array, camera and storage included, not
                                // only the permissions named in the message.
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
                        // Permissions were requested before
                        proceedAfterPermission();
                    } else {
                        //just request the permission
                        ActivityCompat.requestPermissions(getActivity(), permissionsRequired, PERMISSION_CALLBACK_CONSTANT);
                    }

                    // Marks the permissions as asked for, whichever branch ran. On the next tap
                    // with permissions still missing and no rationale due, the preference branch
                    // runs and the chooser opens directly.
                    SharedPreferences.Editor editor = permissionStatus.edit();
                    editor.putBoolean(permissionsRequired[0], true);
                    editor.apply();
                } else {
                    // All three checked permissions are granted, so the camera-or-gallery chooser
                    // opens at once.
                    proceedAfterPermission();
                }
            }
        });
        return view;
    }

    /**
     * Copies the tapped preview's current drawable into a PhotoView inside a title-less dialog
     * with a transparent background; an empty slot opens an empty dialog.
     */
    private void showDialog(ImageView imageView) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.setContentView(R.layout.dialog_image_view);
        PhotoView photoView = (PhotoView) dialog.findViewById(R.id.img_attachment);

        if (imageView.getDrawable() != null) {
            photoView.setImageDrawable(imageView.getDrawable());
        }

        dialog.show();
    }

    /**
     * Always returns null; the saved rows reach the screen only through the AsyncTask's
     * onPostExecute, which runs later on the main thread.
     */
    private FileAttachmentEntityClass getAttachments() {
        class GetTasks extends AsyncTask<Void, Void, List<FileAttachmentEntityClass>> {

            @Override
            protected List<FileAttachmentEntityClass> doInBackground(Void... voids) {
                // Reads every attachment row off the main thread.
                return DatabaseClient.getInstance(getContext())
                        .getAppDatabase()
                        .FarmerRegDAO()
                        .getAllAttachment();
            }

            @Override
            protected void onPostExecute(List<FileAttachmentEntityClass> files) {
                super.onPostExecute(files);

                // A null list leaves every slot hidden. Each row whose filename matches one of the
                // six keys reveals its slot and adds one to flag, and rows with any other name are
                // skipped without counting.
                if (files != null) {
                    for (int i = 0; i < files.size(); i++) {
                        ImageView imageView = null;
                        String imgUri = files.get(i).getUri();
                        if (files.get(i).getFilename().equals("AadharCard")) {
                            imageView = aadharImg;
                            aadharLayout.setVisibility(View.VISIBLE);
                            flag = flag + 1;
                        } else if (files.get(i).getFilename().equals("PanCard")) {
                            imageView = panImg;
                            panLayout.setVisibility(View.VISIBLE);
                            flag = flag + 1;
                        } else if (files.get(i).getFilename().equals("saatBara")) {
                            imageView = saatBaraImg;
                            saatbaraLayout.setVisibility(View.VISIBLE);
                            flag = flag + 1;
                        } else if (files.get(i).getFilename().equals("RationCard")) {
                            imageView = rationImg;
                            rationLayout.setVisibility(View.VISIBLE);
                            flag = flag + 1;
                        } else if (files.get(i).getFilename().equals("BankPassbook")) {
                            imageView = bankPassbookImg;
                            bankPassbookLayout.setVisibility(View.VISIBLE);
                            flag = flag + 1;
                        } else if (files.get(i).getFilename().equals("AttachPhoto")) {
                            imageView = attachPhotoImg;
                            attachPhotoLayout.setVisibility(View.VISIBLE);
                            flag = flag + 1;
                        }
                        if (imageView != null && imgUri != null) {
                            try {
                                GlideApp.with(FarmerAttchement.this.getActivity()).load("file://" + imgUri).into(imageView);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }
                }
            }
        }

        GetTasks gt = new GetTasks();
        gt.execute();
        return null;
    }

    /**
     * Stores the current fileName and imageFilePath as one row, first removing any existing row
     * with the same key, then confirms with a toast.
     */
    class SaveTask extends AsyncTask<Void, Void, Void> {
        /**
         * Set on the background thread when an earlier row was deleted, then read in onPostExecute
         * to undo the double count.
         */
        boolean replaced;

        @Override
        protected Void doInBackground(Void... voids) {

            // Both fields are read here, when the task runs, not when the task was created.
            FileAttachmentEntityClass attachment = new FileAttachmentEntityClass();
            attachment.setFilename(fileName);
            attachment.setUri(imageFilePath);
            Log.d("filename", fileName + "," + imageFilePath);
            // A document attached again replaces its earlier row.
            FileAttachmentEntityClass earlier = DatabaseClient.getInstance(getContext()).getAppDatabase()
                    .FarmerRegDAO().getAllFilesByFileName(fileName);
            if (earlier != null) {
                DatabaseClient.getInstance(getContext()).getAppDatabase().FarmerRegDAO().delete(earlier);
                replaced = true;
            }
            // The insert comes after the delete, so the new row does not sit beside the one it
            // replaces.
            DatabaseClient.getInstance(getContext())
                    .getAppDatabase()
                    .FarmerRegDAO()
                    .insertFile(attachment);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The replaced document was counted already.
            if (replaced) {
                flag = flag - 1;
            }
            Toast.makeText(getContext(), "Saved", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Deletes the given row on a background thread; its single argument is the row that
     * getFilePathFromDB found by key.
     */
    class DeleteTask extends AsyncTask<FileAttachmentEntityClass, Void, Void> {

        @Override
        protected Void doInBackground(FileAttachmentEntityClass... attch) {
            FileAttachmentEntityClass file = attch[0];
            DatabaseClient.getInstance(getContext())
                    .getAppDatabase()
                    .FarmerRegDAO()
                    .delete(file);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            Toast.makeText(getContext(), "Deleted Image", Toast.LENGTH_LONG).show();
            Log.d("Database", "deleted");
        }
    }

    /**
     * Creates an empty file in the app's external pictures directory. Its name is "JPEG_" plus a
     * timestamp in yyyyMMdd_HHmmss form and an underscore, to which createTempFile adds generated
     * characters and ".jpg". Storing its path in imageFilePath is the side effect that the camera
     * result depends on.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String imageFileName = "JPEG_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + "_";
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES)      /* directory */
        );

        // Remember the path of the new file
        imageFilePath = image.getAbsolutePath();
        Log.d("AbsolutePath", imageFilePath);
        return image;
    }

    /**
     * Asks the media scanner to index the file at imageFilePath; any exception is swallowed, so a
     * failure here never stops the save.
     */
    private void galleryAddPic() {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File f = null;
        try {
            f = new File(imageFilePath);
            mediaScanIntent.setData(Uri.fromFile(f));
            getActivity().sendBroadcast(mediaScanIntent);
        } catch (Exception e) {
        }
    }

    /**
     * Starts the camera with a FileProvider URI as EXTRA_OUTPUT, so the full photo is written to
     * the file from createImageFile, and onActivityResult decodes that file instead of reading the
     * returned Intent. Nothing starts if no camera app resolves the intent or the file cannot be
     * created.
     */
    private void dispatchTakePictureIntent1() {

        // The capture needs the camera permission; without it the permissions are asked for
        // instead.
        if (ActivityCompat.checkSelfPermission(getContext(), permissionsRequired[3]) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), permissionsRequired, PERMISSION_CALLBACK_CONSTANT);
            return;
        }
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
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
                // The authority string must match the FileProvider declared in the manifest.
                Uri photoURI = FileProvider.getUriForFile(getContext(),
                        "com.dorvotra.ieapp.provider",
                        photoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                // The result comes back to this fragment's onActivityResult under
                // REQUEST_IMAGE_CAPTURE.
                startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
            }
        }
    }

    /**
     * Handles both the camera capture and the gallery pick. The spinner's current item, matched by
     * its English label or a localized one, picks the slot and the key; each branch then decodes a
     * preview, reveals the slot, raises flag and starts SaveTask.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        Log.d("requestCode", requestCode + "," + resultCode);
        // A cancelled capture or pick changes nothing: flag, the slots and the saved rows stay as
        // they were.
        if (resultCode == Activity.RESULT_CANCELED) {
            return;
        } else {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Decodes at one eighth of each side, which is one sixty-fourth of the pixels: a
            // 4000x3000 photo becomes a 500x375 preview. Only the preview shrinks; the saved row
            // points at the full-size file.
            options.inSampleSize = 8;
            if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == Activity.RESULT_OK) {

                Log.d("Document", "Aadhar Card");
                // The image is read from imageFilePath, which createImageFile set before the
                // camera started, or which was restored from saved state if the fragment was
                // recreated in the meantime.
                if (spinner.getSelectedItem().toString().equals("Aadhar Card") || spinner.getSelectedItem().toString().equals("आधार कार्ड")) {
                    aadharbitmap = BitmapFactory.decodeFile(imageFilePath, options);
                    galleryAddPic();
                    flag = flag + 1;
                    aadharLayout.setVisibility(View.VISIBLE);
                    Glide.with(getContext()).load(aadharbitmap).into(aadharImg);
                    fileName = "AadharCard";
                    SaveTask saveTask = new SaveTask();
                    saveTask.execute();
                } else if (spinner.getSelectedItem().toString().equals("Pan Card") || spinner.getSelectedItem().toString().equals("पॅन कार्ड") || spinner.getSelectedItem().toString().equals("पैन कार्ड")) {
                    aadharbitmap = BitmapFactory.decodeFile(imageFilePath, options);
                    flag = flag + 1;
                    galleryAddPic();
                    panLayout.setVisibility(View.VISIBLE);
                    Glide.with(getContext()).load(aadharbitmap).into(panImg);
                    fileName = "PanCard";
                    SaveTask saveTask = new SaveTask();
                    saveTask.execute();

                } else if (spinner.getSelectedItem().toString().equals("7/12")) {
                    aadharbitmap = BitmapFactory.decodeFile(imageFilePath, options);
                    galleryAddPic();
                    flag = flag + 1;
                    saatbaraLayout.setVisibility(View.VISIBLE);
                    Glide.with(getContext()).load(aadharbitmap).into(saatBaraImg);
                    fileName = "saatBara";
                    SaveTask saveTask = new SaveTask();
                    saveTask.execute();
                } else if (spinner.getSelectedItem().toString().equals("Ration Card") || spinner.getSelectedItem().toString().equals("राशन कार्ड")) {
                    aadharbitmap = BitmapFactory.decodeFile(imageFilePath, options);

                    galleryAddPic();
                    rationLayout.setVisibility(View.VISIBLE);
                    Glide.with(getContext()).load(aadharbitmap).into(rationImg);
                    flag = flag + 1;
                    fileName = "RationCard";
                    SaveTask saveTask = new SaveTask();
                    saveTask.execute();
                } else if (spinner.getSelectedItem().toString().equals("Bank Passbook") || (spinner.getSelectedItem().toString().equalsIgnoreCase("बँक पासबुक") || (spinner.getSelectedItem().toString().equalsIgnoreCase("बैंक पासबुक")))) {
                    aadharbitmap = BitmapFactory.decodeFile(imageFilePath, options);
                    flag = flag + 1;
                    galleryAddPic();
                    bankPassbookLayout.setVisibility(View.VISIBLE);
                    Glide.with(getContext()).load(aadharbitmap).into(bankPassbookImg);
                    fileName = "BankPassbook";
                    SaveTask saveTask = new SaveTask();
                    saveTask.execute();
                } else if (spinner.getSelectedItem().toString().equals("Attach Photo") || spinner.getSelectedItem().toString().equals("फोटो संलग्न करा") || spinner.getSelectedItem().toString().equals("फोटो संलग्न करें")) {
                    aadharbitmap = BitmapFactory.decodeFile(imageFilePath, options);
                    flag = flag + 1;
                    galleryAddPic();
                    attachPhotoLayout.setVisibility(View.VISIBLE);
                    Glide.with(getContext()).load(aadharbitmap).into(attachPhotoImg);
                    fileName = "AttachPhoto";
                    SaveTask saveTask = new SaveTask();
                    saveTask.execute();
                }
            } else if (requestCode == PICK_IMAGE_REQUEST && resultCode == Activity.RESULT_OK) {
                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                imagesEncodedList = new ArrayList<String>();

                // A result without a data Uri is ignored; otherwise the spinner picks the document
                // exactly as it does for the camera.
                if (data.getData() != null) {
                    if (spinner.getSelectedItem().toString().equals("Aadhar Card") || spinner.getSelectedItem().toString().equals("आधार कार्ड")) {
                        flag = flag + 1;

                        try {
                            // The content Uri is turned into a file path, which also becomes
                            // imageFilePath, so SaveTask stores the resolved path as the row's
                            // uri.
                            path = PathUtil.getPath(getContext(), data.getData());
                            imageFilePath = path;
                            Log.d("path", path);
                        } catch (URISyntaxException e) {
                            e.printStackTrace();
                        }
                        aadharbitmap = BitmapFactory.decodeFile(path, options);

                        aadharLayout.setVisibility(View.VISIBLE);
                        Glide.with(getContext()).load(aadharbitmap).into(aadharImg);
                        fileName = "AadharCard";
                        SaveTask saveTask = new SaveTask();
                        saveTask.execute();
                    } else if (spinner.getSelectedItem().toString().equals("Pan Card") || spinner.getSelectedItem().toString().equals("पॅन कार्ड") || spinner.getSelectedItem().toString().equals("पैन कार्ड")) {

                        try {
                            flag = flag + 1;
                            path = PathUtil.getPath(getContext(), data.getData());
                            imageFilePath = path;
                            Log.d("path", path);
                        } catch (URISyntaxException e) {
                            e.printStackTrace();
                        }
                        aadharbitmap = BitmapFactory.decodeFile(path, options);
                        panLayout.setVisibility(View.VISIBLE);
                        Glide.with(getContext()).load(aadharbitmap).into(panImg);
                        fileName = "PanCard";
                        SaveTask saveTask = new SaveTask();
                        saveTask.execute();
                    } else if (spinner.getSelectedItem().toString().equals("7/12")) {
                        try {
                            flag = flag + 1;
                            path = PathUtil.getPath(getContext(), data.getData());
                            imageFilePath = path;
                            Log.d("path", path);
                        } catch (URISyntaxException e) {
                            e.printStackTrace();
                        }
                        aadharbitmap = BitmapFactory.decodeFile(path, options);
                        saatbaraLayout.setVisibility(View.VISIBLE);
                        Glide.with(getContext()).load(aadharbitmap).into(saatBaraImg);
                        fileName = "saatBara";
                        SaveTask s = new SaveTask();
                        s.execute();
                    } else if (spinner.getSelectedItem().toString().equals("Ration Card") || spinner.getSelectedItem().toString().equals("राशन कार्ड")) {

                        try {
                            flag = flag + 1;
                            path = PathUtil.getPath(getContext(), data.getData());
                            imageFilePath = path;
                            Log.d("path", path);
                        } catch (URISyntaxException e) {
                            e.printStackTrace();
                        }
                        aadharbitmap = BitmapFactory.decodeFile(path, options);

                        rationLayout.setVisibility(View.VISIBLE);
                        Glide.with(getContext()).load(aadharbitmap).into(rationImg);
                        fileName = "RationCard";
                        SaveTask saveTask = new SaveTask();
                        saveTask.execute();
                    } else if (spinner.getSelectedItem().toString().equals("Bank Passbook")
                            || (spinner.getSelectedItem().toString().equalsIgnoreCase("बँक पासबुक")
                            || (spinner.getSelectedItem().toString().equalsIgnoreCase("बैंक पासबुक")))) {

                        try {
                            flag = flag + 1;
                            path = PathUtil.getPath(getContext(), data.getData());
                            imageFilePath = path;
                            Log.d("path", path);
                        } catch (URISyntaxException e) {
                            e.printStackTrace();
                        }
                        aadharbitmap = BitmapFactory.decodeFile(path, options);

                        bankPassbookLayout.setVisibility(View.VISIBLE);
                        Glide.with(getContext()).load(aadharbitmap).into(bankPassbookImg);
                        fileName = "BankPassbook";
                        SaveTask saveTask = new SaveTask();
                        saveTask.execute();
                    } else if (spinner.getSelectedItem().toString().equals("Attach Photo") ||
                            spinner.getSelectedItem().toString().equals("फोटो संलग्न करा") ||
                            spinner.getSelectedItem().toString().equals("फोटो संलग्न करें")) {

                        try {
                            flag = flag + 1;
                            path = PathUtil.getPath(getContext(), data.getData());
                            imageFilePath = path;
                            Log.d("path", path);
                        } catch (URISyntaxException e) {
                            e.printStackTrace();
                        }
                        aadharbitmap = BitmapFactory.decodeFile(path, options);

                        attachPhotoLayout.setVisibility(View.VISIBLE);
                        Log.d("path", path);
                        Glide.with(getContext()).load(aadharbitmap).into(attachPhotoImg);
                        Log.d("path1", path);
                        fileName = "AttachPhoto";
                        SaveTask saveTask = new SaveTask();
                        saveTask.execute();
                    }
                }
            } else {
                // Reached for any other request code, or for a result that is neither OK nor
                // cancelled; only a toast is shown.
                Toast.makeText(getContext(), "You haven't picked Image", Toast.LENGTH_LONG).show();
            }
        }

    }

    /**
     * Each remove button starts the asynchronous lookup and delete for its key, then lowers flag
     * and hides the slot at once, without waiting for the database.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case (R.id.btn_rmadhaar):

                getFilePathFromDB("AadharCard");
                flag = flag - 1;
                aadharLayout.setVisibility(View.GONE);

                break;

            case (R.id.btn_rmpan):
                getFilePathFromDB("PanCard");
                flag = flag - 1;
                panLayout.setVisibility(View.GONE);
                break;

            case (R.id.btn_rmsaatbara):
                getFilePathFromDB("saatBara");
                saatbaraLayout.setVisibility(View.GONE);
                flag = flag - 1;
                break;

            case (R.id.btn_rmrationCardBtn):
                getFilePathFromDB("RationCard");
                rationLayout.setVisibility(View.GONE);
                flag = flag - 1;
                break;

            case (R.id.btn_rmbankpassbook):
                getFilePathFromDB("BankPassbook");
                bankPassbookLayout.setVisibility(View.GONE);
                flag = flag - 1;
                break;

            case (R.id.btn_rmattachphoto):
                getFilePathFromDB("AttachPhoto");
                attachPhotoLayout.setVisibility(View.GONE);
                flag = flag - 1;
                break;

            default:break;

        }
    }

    /**
     * Returns null at once. It only starts a lookup by key, and that lookup's onPostExecute passes
     * the found row to DeleteTask, so the delete always begins after the lookup has finished.
     */
    private FileAttachmentEntityClass getFilePathFromDB(final String fileName) {

        class GetFileName extends AsyncTask<Void, Void, FileAttachmentEntityClass> {

            @Override
            protected FileAttachmentEntityClass doInBackground(Void... voids) {
                return DatabaseClient.getInstance(getContext())
                        .getAppDatabase()
                        .FarmerRegDAO()
                        .getAllFilesByFileName(fileName);
            }

            @Override
            protected void onPostExecute(FileAttachmentEntityClass file) {
                super.onPostExecute(file);
                DeleteTask deleteTask = new DeleteTask();
                deleteTask.execute(file);
            }
        }

        GetFileName gft = new GetFileName();
        gft.execute();

        return null;
    }

    /**
     * Compresses the bitmap to JPEG at quality 25 and returns the bytes; a null bitmap yields an
     * empty array.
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
     * Compresses the bitmap to JPEG at quality 10 and returns it as Base64 with the DEFAULT flag,
     * which breaks the text into lines. The bitmap must not be null, since compress is called on
     * it directly.
     */
    public String getFileDataFromDrawable1(Bitmap bitmap) {
        String encodedImage = null;
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 10, byteArrayOutputStream);
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        encodedImage = Base64.encodeToString(byteArray, Base64.DEFAULT);
        return encodedImage;
    }

    /**
     * For the combined request, allGranted ends true only if every result is granted, and an empty
     * result array leaves it false. On success the chooser dialog opens; otherwise the toast text
     * depends on whether a rationale is still due for the vibration or location permissions.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PERMISSION_CALLBACK_CONSTANT: {
                boolean allGranted = false;
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        allGranted = true;
                    } else {
                        allGranted = false;
                        break;
                    }
                }

                if (allGranted) {
                    proceedAfterPermission();
                } else if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissionsRequired[0])
                        || ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissionsRequired[1])
                        || ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissionsRequired[2])) {
                    Toast.makeText(getContext(), "Permission denied", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(getContext(), "Unable to get Permission", Toast.LENGTH_LONG).show();
                }
                break;
            }
        }

    }

    /**
     * Offers the two image sources in a cancelable dialog. Both buttons dismiss it after starting
     * their action, and each source's result reaches onActivityResult under its own request code.
     */
    private void proceedAfterPermission() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.custome_dialog_for_file);
        dialog.setTitle("Choose");
        Button dialogButton = dialog.findViewById(R.id.CameraButton);
        Button dialogButton1 = dialog.findViewById(R.id.BrowseButton);

        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dispatchTakePictureIntent1();
                dialog.dismiss();
            }
        });

        dialogButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                // Only one image can be chosen, so the result carries a single data Uri, which is
                // the one onActivityResult reads.
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
                startActivityForResult(Intent.createChooser(intent, "Select File"), PICK_IMAGE_REQUEST);
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    @Override
    public void onResume() {
        uploadReceiver.register(getContext());
        super.onResume();
    }

    @Override
    public void onPause() {
        uploadReceiver.unregister(getContext());
        super.onPause();
    }


    /**
     * Posts "custom-event-name2" with position 1 on the app's local broadcast bus.
     */
    public void sendMessage() {
        Log.d("sender", "Broadcasting message");
        Intent intent = new Intent("custom-event-name2");
        intent.putExtra("position", 1);
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
    }

    // Our handler for received Intents. This will be called whenever an Intent
// with an action named "custom-event-name3" is broadcasted.
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        // A missing "next" extra counts as false, so it too shows the reminder; any exception from
        // the toast is swallowed.
        @Override
        public void onReceive(Context context, Intent intent) {
            // Get extra data included in the Intent
            boolean message = intent.getBooleanExtra("next", false);
            if (!message) {
                try {
                    Toast.makeText(getContext(), "Please attach all documents", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                }
            }
        }
    };

    /**
     * onCreateView registers the receiver again for each new view, so this unregistering keeps
     * exactly one registration per live view.
     */
    @Override
    public void onDestroyView() {
        // Unregister since the view is about to be destroyed.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mMessageReceiver);
        super.onDestroyView();
    }

    /**
     * Saves the camera's target path, so a result that arrives after the fragment is recreated
     * still finds its file; onCreateView reads it back.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("imageFilePath", imageFilePath);
    }
}
