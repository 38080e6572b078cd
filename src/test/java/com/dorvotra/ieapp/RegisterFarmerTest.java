/*
 * Drives the farmer registration inside DorvoTra through its five tabs under Robolectric. The Room
 * database is cleared before each test and read back off the main thread through db(). Tabs are
 * reached by the FNView TabLayout, by its floating action button or by a tab's own save. Pages are
 * looked up live with find and view, so a lookup fails with "... is not shown" when that page has
 * no view. Camera and gallery pickers are answered by writing a small PNG and delivering a result
 * to the activity, and the Gallery provider maps a content Uri back to the file path.
 */
package com.dorvotra.ieapp;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.FileProvider;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import com.dorvotra.ieapp.Database.AppDatabase;
import com.dorvotra.ieapp.Database.DatabaseClient;
import com.dorvotra.ieapp.Database.FarmerRegisterEntityClass;
import com.dorvotra.ieapp.Database.FileAttachmentEntityClass;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;
import java.util.concurrent.CompletableFuture;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The five farmer tabs of the offline registration, driven from DorvoTra
 * through their own screens into the local Room database, and the tab machinery they share.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterFarmerTest {
    /**
     * Document names in spinner order: position i of spin_document_type is expected to store
     * DOCS[i], and LAYOUTS[i] and REMOVES[i] are that document's preview layout and remove button.
     */
    private static final String[] DOCS = {"AadharCard", "PanCard", "saatBara", "RationCard", "BankPassbook", "AttachPhoto"};
    private static final int[] LAYOUTS = {R.id.aadharImgLayout, R.id.panCardImgLayout, R.id.saatbaraImgLayout,
            R.id.rationCardImgLayout, R.id.bankPassbookImgLayout, R.id.attachPhotoImgLayout};
    private static final int[] REMOVES = {R.id.btn_rmadhaar, R.id.btn_rmpan, R.id.btn_rmsaatbara,
            R.id.btn_rmrationCardBtn, R.id.btn_rmbankpassbook, R.id.btn_rmattachphoto};
    /**
     * Field ids in the order that the value lists of fill, refuse and shows use; DETAILS takes
     * name, Aadhar, age, then mobile.
     */
    private static final int[] DETAILS = {R.id.FarmerNameEditText, R.id.FarmerAadharEditText, R.id.FarmerAgeEditText,
            R.id.Framer_mobileno};
    private static final int[] ADDRESS = {R.id.et_village, R.id.et_district, R.id.et_pincode, R.id.et_surveyno, R.id.et_tehsil};
    private static final int[] BANK = {R.id.et_bankname, R.id.et_account_number, R.id.et_branch_name, R.id.et_ifsc};
    /**
     * Set by open() and replaced by recreate(); attach and the camera test drive the lifecycle
     * through controller.
     */
    private DorvoTra activity;
    private ActivityController<DorvoTra> controller;

    /** The device's gallery: a picked image's content Uri answers its file path in "_data". */
    public static class Gallery extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{uri.getPath()});
            return cursor;
        }
        @Override public String getType(Uri uri) { return "image/png"; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void setUp() throws Exception {
        ApiStandIn.start(); // FarmerFragment1 touches APIS: it must load with the stand-in's address
        // Tables are emptied so farmer() and doc() see only the rows this test made.
        db(d -> { d.clearAllTables(); return null; });
        // A static field keeps its value across tests in one JVM, so it is reset here;
        // toDeclaration waits on it.
        FarmerAttchement.flag = 0;
        Field paths = FileProvider.class.getDeclaredField("sCache"); // static roots: an earlier test's folders
        paths.setAccessible(true);
        ((Map<?, ?>) paths.get(null)).clear();
        // Granted up front so that no permission prompt takes the place of the started activities;
        // the camera test takes CAMERA away itself.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.VIBRATE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Registers an activity for ACTION_IMAGE_CAPTURE so the package manager finds a camera app
        // for the capture intent.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Capture";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        // Registered under the authority that attach puts into gallery Uris.
        Robolectric.buildContentProvider(Gallery.class).create("com.example.gallery");
    }

    @Test
    public void detailsInsertTheRegistrationFirstAndUpdateItOnLaterSaves() {
        open();
        saveDetails("Ramesh Patil"); // and moves on to Address by itself
        FarmerRegisterEntityClass row = farmer();
        // Gender is stored as spinner position plus one, so selection 1 gives "2", and the first
        // details save records progress 25; one assert shows every field on failure.
        assertEquals("Ramesh Patil 123456789012 45 9876543210 2 25", row.farmerName + " " + row.aadharNo + " "
                + row.age + " " + row.farmermobile + " " + row.gender + " " + row.progress);
        tab(0);
        saveDetails("Suresh Patil"); // a later save in the same visit
        // The asserts expect progress 50 after a second save, whether in the same visit or after
        // reopening.
        assertEquals("Suresh Patil 50", farmer().farmerName + " " + farmer().progress);
        open(); // and once the registration is opened again
        shows("Suresh Patil|123456789012|45|9876543210", FarmerFragment1.class, DETAILS);
        saveDetails("Mahesh Patil");
        assertEquals("Mahesh Patil 50", farmer().farmerName + " " + farmer().progress);
    }

    @Test
    public void addressSavesItsFiveFields() {
        open();
        saveDetails("Ramesh Patil");
        fill(Address.class, ADDRESS, "Shirur", "Pune", "412210", "S-42", "Haveli");
        click(Address.class, R.id.btn_save);
        // Saving Address is expected to advance the pager to the bank tab at index 2.
        ApiStandIn.await(() -> pager().getCurrentItem() == 2);
        FarmerRegisterEntityClass row = farmer();
        assertEquals("Shirur Pune 412210 S-42 Haveli 50", row.village + " " + row.district + " " + row.pincode + " "
                + row.surveyNo + " " + row.tehsil + " " + row.progress);
    }

    @Test
    public void bankSavesItsFieldsAndTheAccountTypeFromTheSpinner() {
        open();
        saveDetails("Ramesh Patil");
        tab(2);
        fill(BankDetails.class, BANK, "State Bank", "123456789", "Shirur", "SBIN0001234");
        // Selection 2 is expected to be stored as account type "3", position plus one.
        this.<Spinner>view(BankDetails.class, R.id.et_account_type).setSelection(2);
        click(BankDetails.class, R.id.btn_save);
        ApiStandIn.await(() -> pager().getCurrentItem() == 3);
        FarmerRegisterEntityClass row = farmer();
        assertEquals("State Bank 123456789 3 Shirur SBIN0001234", row.bankName + " " + row.accountNo + " "
                + row.accountType + " " + row.branchName + " " + row.IFSCCode);
    }

    @Test
    public void eachDocumentIsAttachedByCameraAndByGalleryRemovedAndZoomed() {
        open();
        tab(3);
        for (int i = 0; i < DOCS.length; i++) {
            String name = DOCS[i];
            View layout = view(FarmerAttchement.class, LAYOUTS[i]);
            // The preview ImageView is the first child of the document's layout.
            ImageView preview = (ImageView) ((ViewGroup) layout).getChildAt(0);
            this.<Spinner>view(FarmerAttchement.class, R.id.spin_document_type).setSelection(i);
            attach(FarmerAttchement.class, R.id.attachBtn, true);
            // Both the row and the drawn preview arrive asynchronously, so the wait covers both.
            ApiStandIn.await(() -> doc(name) != null && preview.getDrawable() != null);
            // The camera path must leave a non-empty file at the stored Uri.
            assertTrue(name, layout.getVisibility() == View.VISIBLE && new File(doc(name).getUri()).length() > 0);
            click(FarmerAttchement.class, REMOVES[i]);
            ApiStandIn.await(() -> doc(name) == null);
            assertEquals(name, View.GONE, layout.getVisibility());
            File picked = attach(FarmerAttchement.class, R.id.attachBtn, false);
            ApiStandIn.await(() -> doc(name) != null && preview.getDrawable() != null);
            assertEquals(View.VISIBLE, layout.getVisibility());
            // A gallery pick is stored as the file path resolved through Gallery, not as the
            // content Uri.
            assertEquals(picked.getAbsolutePath(), doc(name).getUri());
        }
        ImageView photo = view(FarmerAttchement.class, R.id.attachPhotoImg);
        // Tapping the photo preview is expected to open a dialog that shows the same drawable.
        photo.performClick();
        Dialog zoom = ShadowDialog.getLatestDialog();
        assertTrue(zoom.isShowing());
        assertEquals(photo.getDrawable(), ((ImageView) zoom.findViewById(R.id.img_attachment)).getDrawable());
    }

    @Test
    public void cameraAsksForItsPermissionFirstAndItsShotSurvivesTheScreenBeingBuiltAgain() {
        open();
        tab(3);
        // With CAMERA denied, choosing the camera must request the permission rather than start
        // the capture.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        click(FarmerAttchement.class, R.id.attachBtn);
        ShadowDialog.getLatestDialog().findViewById(R.id.CameraButton).performClick();
        assertNotEquals(MediaStore.ACTION_IMAGE_CAPTURE, // the permission prompt instead
                shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
        assertTrue(asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions).contains(Manifest.permission.CAMERA));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(FarmerAttchement.class, R.id.attachBtn);
        ShadowDialog.getLatestDialog().findViewById(R.id.CameraButton).performClick();
        ShadowActivity.IntentForResult shot = shadowOf(activity).getNextStartedActivityForResult();
        // The PNG is written where the capture Uri points, as a camera app would, before the
        // result arrives.
        File photo = png(new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                ((Uri) shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getLastPathSegment()));
        activity = controller.recreate().get(); // e.g. turned while the camera app was open
        // The result goes to the rebuilt activity, yet the document still lands as AadharCard,
        // spinner position 0, at the file named in the original capture intent.
        shadowOf(activity).callOnActivityResult(shot.requestCode, Activity.RESULT_OK, null);
        ApiStandIn.await(() -> doc("AadharCard") != null);
        assertEquals(photo.getAbsolutePath(), doc("AadharCard").getUri());
    }

    @Test
    public void declarationAttachesTheSignAndSavesThenMovesToTheNomineeTab() {
        // Five documents pass the attachment gate; the declaration values stored next are then
        // overwritten by the typed ones.
        storeFarmer(5);
        db(d -> { d.FarmerRegDAO().update_declaration("3.5", "Sugarcane", 50); return null; });
        toDeclaration();
        fill(FarmarDeclaration.class, new int[]{R.id.et_acr, R.id.et_acr_d}, "2.5", "Cotton"); // kept through the pickers
        // Attaching twice, camera then gallery, is expected to keep both as Sign rows in that
        // order.
        attach(FarmarDeclaration.class, R.id.tv2, true);
        File picked = attach(FarmarDeclaration.class, R.id.tv2, false);
        click(FarmarDeclaration.class, R.id.btn_fdsave);
        ViewPager main = view(FarmerNomineeTabView.class, R.id.mainViewPager);
        // Saving the declaration moves the outer mainViewPager of FarmerNomineeTabView to its
        // second page.
        ApiStandIn.await(() -> main.getCurrentItem() == 1);
        assertEquals("2.5 Cotton", farmer().farmer_acr + " " + farmer().farmer_crop_type);
        List<String> signs = db(d -> d.FarmerRegDAO().getAllAttachment()).stream()
                .filter(file -> "Sign".equals(file.getFilename())).map(file -> file.getUri()).collect(Collectors.toList());
        assertEquals(2, signs.size());
        assertTrue(new File(signs.get(0)).length() > 0); // the camera's file
        assertEquals(picked.getAbsolutePath(), signs.get(1));
    }

    @Test
    public void everyFarmerTabShowsWhatWasStoredAndTheFabStepsToTheNext() {
        // All six documents are stored, so every preview layout has something to show.
        storeFarmer(6);
        db(d -> { d.FarmerRegDAO().update_declaration("3.5", "Sugarcane", 50); return null; });
        open();
        shows("Ramesh Patil|123456789012|45|9876543210", FarmerFragment1.class, DETAILS);
        // Stored gender "3" shows as spinner position 2; below, stored account type "2" shows as
        // position 1.
        assertEquals(2, this.<Spinner>view(FarmerFragment1.class, R.id.GenderSpinner).getSelectedItemPosition());
        fab(1);
        shows("Shirur|Pune|412210|S-42|Haveli", Address.class, ADDRESS);
        fab(2);
        shows("State Bank|123456789|Shirur|SBIN0001234", BankDetails.class, BANK);
        assertEquals(1, this.<Spinner>view(BankDetails.class, R.id.et_account_type).getSelectedItemPosition());
        fab(3);
        for (int layout : LAYOUTS) {
            View shown = view(FarmerAttchement.class, layout);
            ApiStandIn.await(() -> shown.getVisibility() == View.VISIBLE);
        }
        fab(4);
        // The declaration tab is expected to prefill the name from the registration, and the
        // acreage and crop from update_declaration.
        shows("Ramesh Patil|3.5|Sugarcane", FarmarDeclaration.class, R.id.et_name, R.id.et_acr, R.id.et_acr_d);
    }

    @Test
    public void clearTextEmptiesTheForms() {
        storeFarmer(0);
        open();
        tab(1); // details, address and bank are all alive now
        shows("Ramesh Patil|123456789012|45|9876543210", FarmerFragment1.class, DETAILS);
        shows("Shirur|Pune|412210|S-42|Haveli", Address.class, ADDRESS);
        shows("State Bank|123456789|Shirur|SBIN0001234", BankDetails.class, BANK);
        // The forms are expected to react to a local broadcast with the action clearText.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("clearText"));
        idle();
        // Empty fields joined with "|": four fields give three separators, five give four.
        assertEquals("|||", texts(FarmerFragment1.class, DETAILS));
        assertEquals("||||", texts(Address.class, ADDRESS));
        assertEquals("|||", texts(BankDetails.class, BANK));
    }

    @Test
    public void detailsRefuseAnEmptyFieldThenAadharNot12ThenMobileNot10ThenAgeOver3() {
        open();
        this.<Spinner>view(FarmerFragment1.class, R.id.GenderSpinner).setSelection(1);
        refuseEachEmpty(FarmerFragment1.class, R.id.btn, DETAILS, "Please Enter All fields",
                "Ramesh", "123456789012", "45", "9876543210");
        // The case order pins the check order: 11 Aadhar digits with a 9-digit mobile and age 1050
        // still report Aadhar, a 9-digit mobile with age 1050 reports mobile, and age 1050 alone
        // reports age.
        String aadhar = "Please Enter 12 digit aadhar no", mobile = "Please Enter 10 digit mobile no";
        refuse(FarmerFragment1.class, R.id.btn, DETAILS, aadhar, "Ramesh", "12345678901", "1050", "987654321");
        refuse(FarmerFragment1.class, R.id.btn, DETAILS, aadhar, "Ramesh", "1234567890123", "45", "9876543210");
        refuse(FarmerFragment1.class, R.id.btn, DETAILS, mobile, "Ramesh", "123456789012", "1050", "987654321");
        refuse(FarmerFragment1.class, R.id.btn, DETAILS, mobile, "Ramesh", "123456789012", "45", "98765432101");
        refuse(FarmerFragment1.class, R.id.btn, DETAILS, "Please Enter Valid Age", "Ramesh", "123456789012", "1050", "9876543210");
    }

    @Test
    public void addressRefusesAnEmptyFieldOrAPincodeNotOf6() {
        open();
        tab(1);
        refuseEachEmpty(Address.class, R.id.btn_save, ADDRESS, "Please Enter All Fields", "Shirur", "Pune", "412210", "S-42", "Haveli");
        // Five digits and seven digits are both refused.
        refuse(Address.class, R.id.btn_save, ADDRESS, "Please enter 6 digit Pincode", "Shirur", "Pune", "41221", "S-42", "Haveli");
        refuse(Address.class, R.id.btn_save, ADDRESS, "Please enter 6 digit Pincode", "Shirur", "Pune", "4122101", "S-42", "Haveli");
    }

    @Test
    public void bankRefusesAnEmptyFieldThenABadIfscThenAnAccountNumberOutside9To18() {
        open();
        tab(2);
        refuseEachEmpty(BankDetails.class, R.id.btn_save, BANK, "Please Enter All Fields", "State Bank", "123456789", "Shirur", "SBIN0001234");
        String ifsc = "Enter Valid IFSC Code", account = "Enter Valid account number";
        // An 8-digit account with a bad IFSC reports IFSC, so IFSC is checked first; lower-case
        // letters are refused too.
        refuse(BankDetails.class, R.id.btn_save, BANK, ifsc, "State Bank", "12345678", "Shirur", "SBIN1001234");
        refuse(BankDetails.class, R.id.btn_save, BANK, ifsc, "State Bank", "123456789", "Shirur", "sbin0001234");
        // Eight digits and nineteen digits are both refused.
        refuse(BankDetails.class, R.id.btn_save, BANK, account, "State Bank", "12345678", "Shirur", "SBIN0001234");
        refuse(BankDetails.class, R.id.btn_save, BANK, account, "State Bank", "1234567890123456789", "Shirur", "SBIN0001234");
    }

    @Test
    public void declarationRefusesWithoutBothFieldsOrWithoutASign() {
        storeFarmer(5);
        toDeclaration();
        int[] fields = {R.id.et_acr, R.id.et_acr_d};
        refuseEachEmpty(FarmarDeclaration.class, R.id.btn_fdsave, fields, "Please enter all declaration fields", "2.5", "Cotton");
        // Both fields are filled, but no sign is attached.
        refuse(FarmarDeclaration.class, R.id.btn_fdsave, fields, "Please attach signature", "2.5", "Cotton");
    }

    @Test
    public void declarationTabStaysShutUntilFiveDocumentsAreAttached() {
        open();
        tab(3);
        Spinner type = view(FarmerAttchement.class, R.id.spin_document_type);
        // Four documents by gallery, at positions 0 to 3.
        for (int i = 0; i < 4; i++) {
            type.setSelection(i);
            attach(FarmerAttchement.class, R.id.attachBtn, false);
        }
        ApiStandIn.await(() -> db(d -> d.FarmerRegDAO().getAllAttachment()).size() == 4);
        shut(() -> tab(4));
        // The floating button is held back by the same gate.
        shut(() -> click(FNView.class, R.id.floatingActionButton2));
        type.setSelection(4);
        // The fifth document, BankPassbook, opens the gate.
        attach(FarmerAttchement.class, R.id.attachBtn, false);
        tab(4);
        assertEquals(4, pager().getCurrentItem());
        tab(3);
        // Removing one document again shuts the gate.
        click(FarmerAttchement.class, R.id.btn_rmadhaar);
        shut(() -> tab(4));
    }

    private void shut(Runnable toDeclaration) {
        // Cleared so the assert reads a toast raised by this attempt.
        ShadowToast.reset();
        toDeclaration.run();
        assertEquals("Please attach all documents", ShadowToast.getTextOfLatestToast());
        // Both the pager and the tab indicator must be put back on the attachment tab.
        assertEquals(3, pager().getCurrentItem());
        assertEquals(3, this.<TabLayout>view(FNView.class, R.id.tabLayout).getSelectedTabPosition());
    }

    private void saveDetails(String name) {
        fill(FarmerFragment1.class, DETAILS, name, "123456789012", "45", "9876543210");
        this.<Spinner>view(FarmerFragment1.class, R.id.GenderSpinner).setSelection(1);
        click(FarmerFragment1.class, R.id.btn);
        // Waits for the move to Address and for the row to hold this name, since the save and the
        // move land asynchronously.
        ApiStandIn.await(() -> pager().getCurrentItem() == 1 && name.equals(farmer().farmerName));
    }

    /** A registration as the earlier tabs store it, with the first n documents attached. */
    private void storeFarmer(int documents) {
        FarmerRegisterEntityClass f = new FarmerRegisterEntityClass();
        f.farmerName = "Ramesh Patil"; f.aadharNo = "123456789012"; f.age = "45"; f.farmermobile = "9876543210";
        f.gender = "3"; f.village = "Shirur"; f.district = "Pune"; f.pincode = "412210"; f.surveyNo = "S-42";
        // Gender "3" and account type "2" are position-plus-one spinner values; all documents
        // share one PNG.
        f.tehsil = "Haveli"; f.bankName = "State Bank"; f.accountNo = "123456789"; f.accountType = "2";
        f.branchName = "Shirur"; f.IFSCCode = "SBIN0001234";
        File image = png(new File(RuntimeEnvironment.getApplication().getFilesDir(), "doc.png"));
        db(d -> {
            d.FarmerRegDAO().insert(f);
            for (int i = 0; i < documents; i++) {
                FileAttachmentEntityClass file = new FileAttachmentEntityClass();
                file.setFilename(DOCS[i]);
                file.setUri(image.getAbsolutePath());
                d.FarmerRegDAO().insertFile(file);
            }
            return null;
        });
    }

    private void toDeclaration() {
        open();
        tab(3);
        // Waits for FarmerAttchement.flag to reach 5; both callers store five documents first, and
        // only then is tab 4 expected to open.
        ApiStandIn.await(() -> FarmerAttchement.flag == 5);
        tab(4);
        assertEquals(4, pager().getCurrentItem());
    }

    /** Answers the picker behind the button: the camera writes its image, the gallery hands a picked one. */
    private File attach(Class<? extends Fragment> form, int button, boolean camera) {
        click(form, button);
        // The button opens a chooser dialog whose CameraButton or BrowseButton starts the picker
        // for a result.
        ShadowDialog.getLatestDialog().findViewById(camera ? R.id.CameraButton : R.id.BrowseButton).performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        File pictures = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = png(camera // the file behind the FileProvider Uri ("pictures/" is that folder)
                ? new File(pictures, ((Uri) request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getLastPathSegment())
                : new File(pictures, "pick" + System.nanoTime() + ".png"));
        controller.pause(); // the picker covers the screen, and the answer comes before it shows again
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK,
                camera ? null : new Intent().setData(Uri.parse("content://com.example.gallery" + image.getAbsolutePath())));
        controller.resume();
        idle();
        return image;
    }

    private static File png(File file) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // An 8x8 PNG, so the file is non-empty and decodes as an image; an IOException fails
            // the test.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            return file;
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Each field left empty in turn is refused with that toast. */
    private void refuseEachEmpty(Class<? extends Fragment> form, int save, int[] fields, String toast, String... valid) {
        for (int i = 0; i < fields.length; i++) {
            // Each round starts from the valid values and blanks only field i; for ADDRESS, round
            // 2 empties the pincode.
            String[] values = valid.clone();
            values[i] = "";
            refuse(form, save, fields, toast, values);
        }
    }

    private void refuse(Class<? extends Fragment> form, int save, int[] fields, String toast, String... values) {
        fill(form, fields, values);
        ShadowToast.reset();
        click(form, save);
        // The joined values name the failing case in the message.
        assertEquals(String.join("|", values), toast, ShadowToast.getTextOfLatestToast());
    }

    private void fill(Class<? extends Fragment> form, int[] fields, String... values) {
        for (int i = 0; i < fields.length; i++) this.<EditText>view(form, fields[i]).setText(values[i]);
    }

    private String texts(Class<? extends Fragment> form, int... fields) {
        StringJoiner texts = new StringJoiner("|");
        for (int field : fields) texts.add(this.<EditText>view(form, field).getText());
        return texts.toString();
    }

    /** The form shows these texts once its load from the database has come in. */
    private void shows(String expected, Class<? extends Fragment> form, int... fields) {
        try {
            ApiStandIn.await(() -> expected.equals(texts(form, fields)));
        } catch (AssertionError timedOut) {
            assertEquals(expected, texts(form, fields));
        }
    }

    private void fab(int expected) {
        click(FNView.class, R.id.floatingActionButton2);
        // Read right after the click, so the move must land within that idle.
        assertEquals(expected, pager().getCurrentItem());
    }

    private void tab(int position) {
        this.<TabLayout>view(FNView.class, R.id.tabLayout).getTabAt(position).select();
        idle();
    }

    private void click(Class<? extends Fragment> form, int id) {
        view(form, id).performClick();
        idle();
    }

    private void open() {
        controller = Robolectric.buildActivity(DorvoTra.class).setup();
        activity = controller.get();
        idle();
    }

    /**
     * All settling goes through ApiStandIn.settle.
     */
    private static void idle() { ApiStandIn.settle(); }

    /** The live page (a fragment with a view) of that class anywhere under the manager. */
    private static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        // Depth-first over each fragment, then over its child manager if it is added; the first
        // instance with a view wins, so an instance without a view is skipped.
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f) && f.getView() != null) return type.cast(f);
            T inner = f.isAdded() ? find(f.getChildFragmentManager(), type) : null;
            if (inner != null) return inner;
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private <V extends View> V view(Class<? extends Fragment> form, int id) {
        Fragment page = find(activity.getSupportFragmentManager(), form);
        assertNotNull(form.getSimpleName() + " is not shown", page);
        // Unchecked cast to whatever view type the caller asks for.
        return (V) page.getView().findViewById(id);
    }

    private ViewPager pager() { return view(FNView.class, R.id.viewPager); }

    /**
     * getAll returns one registration; after clearAllTables that is the row this test made.
     */
    private static FarmerRegisterEntityClass farmer() { return db(d -> d.FarmerRegDAO().getAll()); }

    private static FileAttachmentEntityClass doc(String name) { return db(d -> d.FarmerRegDAO().getAllFilesByFileName(name)); }

    /** Runs a query off the main thread, as Room demands. */
    private static <T> T db(Function<AppDatabase, T> query) {
        // join blocks the calling thread until the query finishes, so results are read
        // synchronously.
        return CompletableFuture.supplyAsync(() -> query.apply(
                DatabaseClient.getInstance(RuntimeEnvironment.getApplication()).getAppDatabase())).join();
    }
}
