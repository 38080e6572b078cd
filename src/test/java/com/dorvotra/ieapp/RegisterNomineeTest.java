/*
 * Robolectric tests that drive the register activity's nominee pages. They fill fields, click
 * buttons, then read back both the widgets and the Room rows. Every test starts from emptied
 * tables and a zeroed attachment counter, and opens a fresh activity on its Nominee tab. Where a
 * save needs an existing registration row, the test first saves one through the farmer form.
 * Database reads go through db() on a worker thread, and each click or tab change is followed by
 * idle() so posted UI work runs before the asserts; conditions reached later are handed to
 * ApiStandIn.await.
 */
package com.dorvotra.ieapp;

import static java.util.Arrays.asList;
import static java.util.Arrays.stream;
import static java.util.stream.Collectors.toList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import com.dorvotra.ieapp.Database.DatabaseClient;
import com.dorvotra.ieapp.Database.FarmerRegisterEntityClass;
import com.dorvotra.ieapp.Database.FileAttachmentEntityClass;
import com.dorvotra.ieapp.Database.InterfaceClass;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * FNView1's Nominee, Bank and Attachment tabs save into the local
 * registration, refuse bad input with their toast, move on after a save, show what was saved when
 * opened again, and keep the Declaration tab closed until five documents are attached.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterNomineeTest {
    /**
     * NOMINEE and NOMINEE_OK are parallel arrays: the value at index i is typed into the field at
     * index i. So index 1 is the Aadhaar number, 2 the age, 6 the tahsil and 7 the pincode, which
     * the refusal cases replace one or two at a time through with().
     */
    private static final int[] NOMINEE = {R.id.et_nominee_name, R.id.et_nominee_aadharno, R.id.et_nominee_age,
            R.id.et_nominee_surveyno, R.id.et_nominee_village, R.id.et_nominee_district, R.id.nominee_tahsil,
            R.id.nominee_pincode};
    private static final String[] NOMINEE_OK = {"Sunita Patil", "210987654321", "47", "S-12/3", "Wadgaon", "Pune",
            "Haveli", "411041"};
    /**
     * Same pairing for the bank form: index 1 is the account number, 2 the branch name and 3 the
     * IFSC code.
     */
    private static final int[] BANK = {R.id.et_bankname, R.id.et_account_number, R.id.et_branch_name, R.id.et_ifsc};
    private static final String[] BANK_OK = {"State Bank of India", "30123456789", "Shivajinagar", "SBIN0001234"};

    /**
     * Set by each open(), which builds a new activity, so a fragment found before a reopen belongs
     * to the old screen.
     */
    private DorvoTra act;

    @Before
    public void clean() throws Exception {
        ApiStandIn.start();
        // Tables are emptied on a worker thread, like every query through db(), so each test sees
        // only the rows it creates.
        db(() -> {
            DatabaseClient.getInstance(RuntimeEnvironment.getApplication()).getAppDatabase().clearAllTables();
            return null;
        });
        // flag is static and counts the nominee documents the attachment page shows: one after a
        // pick, zero after a remove, five with five stored. It is zeroed here or one test's count
        // would carry into the next.
        NomaineeAttachment.flag = 0;
        // Granted up front so the screens' permission checks pass; the camera test denies CAMERA
        // itself to reach the prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.VIBRATE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void nomineeDetailsAreSavedMoveOnToBankAndShowAgainWhenReopened() {
        open();
        saveFarmer();
        fragmentnominee1 form = find(fragmentnominee1.class);
        fill(form, NOMINEE, NOMINEE_OK);
        ((Spinner) form.getView().findViewById(R.id.GenderSpinner)).setSelection(2);
        click(form, R.id.btn);
        // A successful save moves the inner pager from the nominee details page (0) to the bank
        // page (1).
        ApiStandIn.await(() -> pager().getCurrentItem() == 1);
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        FarmerRegisterEntityClass row = row();
        assertEquals(asList(NOMINEE_OK), asList(row.getNomineeFarmerName(), row.getNomineeAadharNo(),
                row.getNomineeAge(), row.getNomineeSurveyNo(), row.getNomineeVillage(), row.getNomineeDistrict(),
                row.getNomineeTehsil(), row.getNomineePincode()));
        assertEquals("3", row.getNomineeGender());
        // The farmer name saved earlier is still there, so the nominee save updates the existing
        // row rather than replacing it.
        assertEquals("Ramesh Patil", row.getFarmerName());

        // A second open() builds a new activity, so the fields can only come back from the stored
        // row.
        open();
        fragmentnominee1 again = find(fragmentnominee1.class);
        // The form is filled after opening rather than at once, so the texts are awaited instead
        // of read directly.
        ApiStandIn.await(() -> texts(again, NOMINEE).equals(asList(NOMINEE_OK)));
        // The stored "3" maps back to spinner position 2.
        assertEquals(2, ((Spinner) again.getView().findViewById(R.id.GenderSpinner)).getSelectedItemPosition());
    }

    @Test
    public void nomineeBankIsSavedMovesOnToAttachmentAndShowsAgainWhenReopened() {
        open();
        saveFarmer();
        tab(1);
        BankNominee form = find(BankNominee.class);
        fill(form, BANK, BANK_OK);
        ((Spinner) form.getView().findViewById(R.id.et_account_type)).setSelection(1);
        click(form, R.id.btn_save);
        // A bank save moves the pager on to the attachment page (2).
        ApiStandIn.await(() -> pager().getCurrentItem() == 2);
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        FarmerRegisterEntityClass row = row();
        assertEquals(asList(BANK_OK), asList(row.getNomineebankName(), row.getNomineeAccountNo(),
                row.getNomineeBranchName(), row.getNomineeIFSCCode()));
        assertEquals("2", row.getNomineeAccountType());

        open();
        tab(1);
        BankNominee again = find(BankNominee.class);
        ApiStandIn.await(() -> texts(again, BANK).equals(asList(BANK_OK)));
        assertEquals(1, ((Spinner) again.getView().findViewById(R.id.et_account_type)).getSelectedItemPosition());
    }

    @Test
    public void nomineeDetailsRefuseBadInputInTheirOrderAndSaveNothing() {
        open();
        saveFarmer();
        fragmentnominee1 form = find(fragmentnominee1.class);
        ((Spinner) form.getView().findViewById(R.id.GenderSpinner)).setSelection(1);
        // An emptied tahsil gets the generic message.
        refused(form, NOMINEE, with(NOMINEE_OK, 6, ""), R.id.btn, "Please Enter All Fields");
        // A 5-digit pincode together with an 11-digit Aadhaar gets the pincode message, so the
        // pincode is checked before the Aadhaar number.
        refused(form, NOMINEE, with(with(NOMINEE_OK, 7, "41104"), 1, "21098765432"), R.id.btn,
                "Please Enter 6 digit Pincode");
        refused(form, NOMINEE, with(NOMINEE_OK, 7, "4110411"), R.id.btn, "Please Enter 6 digit Pincode");
        // A 13-digit Aadhaar with age 1000 gets the Aadhaar message, so Aadhaar is checked before
        // age. The single-field cases after it confirm each check alone.
        refused(form, NOMINEE, with(with(NOMINEE_OK, 1, "2109876543210"), 2, "1000"), R.id.btn,
                "Please Enter Valid Aadhar No");
        refused(form, NOMINEE, with(NOMINEE_OK, 1, "21098765432"), R.id.btn, "Please Enter Valid Aadhar No");
        refused(form, NOMINEE, with(NOMINEE_OK, 2, "1000"), R.id.btn, "Please Enter Valid Age");
        // No refused case wrote the nominee fields or moved the pager off page 0.
        assertNull(row().getNomineeFarmerName());
        assertEquals(0, pager().getCurrentItem());

        // Age 105 is accepted where 1000 was refused, with every other field at its valid value.
        fill(form, NOMINEE, with(NOMINEE_OK, 2, "105"));
        click(form, R.id.btn);
        ApiStandIn.await(() -> "105".equals(row().getNomineeAge()));
    }

    @Test
    public void nomineeBankRefusesBadInputInItsOrderAndSavesNothing() {
        open();
        saveFarmer();
        tab(1);
        BankNominee form = find(BankNominee.class);
        // An emptied branch name gets the generic message.
        refused(form, BANK, with(BANK_OK, 2, ""), R.id.btn_save, "Please Enter All Fields");
        // An 8-digit account number with a bad IFSC reports the account, so the account is checked
        // first. 19 digits is refused and 18 is accepted at the end, so 9 to 18 digits pass.
        refused(form, BANK, with(with(BANK_OK, 1, "12345678"), 3, "bad"), R.id.btn_save,
                "Please Enter Valid Account Number between(9-18)");
        refused(form, BANK, with(BANK_OK, 1, "1234567890123456789"), R.id.btn_save,
                "Please Enter Valid Account Number between(9-18)");
        // A lowercase code is refused, and so is one that differs from the valid code only in its
        // fifth character.
        refused(form, BANK, with(BANK_OK, 3, "sbin0001234"), R.id.btn_save, "Please Enter Valid IFSC code");
        refused(form, BANK, with(BANK_OK, 3, "SBIN1001234"), R.id.btn_save, "Please Enter Valid IFSC code");
        assertNull(row().getNomineebankName());
        // Still on page 1 with no bank name stored.
        assertEquals(1, pager().getCurrentItem());

        fill(form, BANK, with(BANK_OK, 1, "123456789012345678"));
        click(form, R.id.btn_save);
        ApiStandIn.await(() -> "123456789012345678".equals(row().getNomineeAccountNo()));
    }

    @Test
    public void galleryPickShowsAPreviewIsStoredUnderItsNomineeNameAndZooms() throws Exception {
        open();
        NomaineeAttachment docs = attachmentTab();
        // A real PNG in the app's files folder, so the preview has something to decode.
        File image = image(new File(RuntimeEnvironment.getApplication().getFilesDir(), "photo.png"));
        // Type 5 is stored under "NAttachPhoto", as the assertion below shows.
        pick(docs, 5, image);
        ImageView preview = docs.getView().findViewById(R.id.attachPhotoImg);
        assertEquals(View.VISIBLE, docs.getView().findViewById(R.id.attachPhotoImgLayout).getVisibility());
        ApiStandIn.await(() -> preview.getDrawable() != null);
        assertEquals(asList("NAttachPhoto=" + image.getPath()), stored());
        assertEquals(1, NomaineeAttachment.flag);
        File again = image(new File(RuntimeEnvironment.getApplication().getFilesDir(), "photo2.png"));
        pick(docs, 5, again); // replaces the first
        // Still one row and flag still 1: a second pick of the same type replaces the stored path
        // instead of adding a row or counting again.
        assertEquals(asList("NAttachPhoto=" + again.getPath()), stored());
        assertEquals(1, NomaineeAttachment.flag);

        // Clicking the preview opens a dialog whose image view holds the very same drawable
        // object, checked by identity.
        preview.performClick();
        Dialog zoom = ShadowDialog.getLatestDialog();
        assertTrue(zoom.isShowing());
        assertSame(preview.getDrawable(), ((ImageView) zoom.findViewById(R.id.img_attachment)).getDrawable());
    }

    @Test
    public void cameraShotShowsAPreviewAndIsStoredUnderItsNomineeName() throws Exception {
        open();
        NomaineeAttachment docs = attachmentTab();
        // A camera activity is registered for ACTION_IMAGE_CAPTURE so the intent resolves to
        // something.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Shoot";
        shadowOf(act.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        // Denied first, so the camera button has to ask for the permission instead of starting the
        // capture.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        click(docs, R.id.attachBtn);
        ShadowDialog.getLatestDialog().findViewById(R.id.CameraButton).performClick();
        assertNotEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(act).getNextStartedActivity().getAction()); // the prompt
        assertTrue(asList(shadowOf(act).getLastRequestedPermission().requestedPermissions).contains(Manifest.permission.CAMERA));
        // After granting, the same two taps start the capture.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(docs, R.id.attachBtn);
        ShadowDialog.getLatestDialog().findViewById(R.id.CameraButton).performClick();
        Intent shot = shadowOf(act).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.getAction());
        Uri output = shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The capture intent names its output through EXTRA_OUTPUT. The test writes the photo
        // itself at the file with that URI's last segment in the activity's external Pictures
        // folder, then answers with an empty result intent.
        File photo = image(new File(act.getExternalFilesDir(Environment.DIRECTORY_PICTURES), output.getLastPathSegment()));
        shadowOf(act).receiveResult(shot, Activity.RESULT_OK, new Intent());
        ApiStandIn.await(() -> !stored().isEmpty());
        // With no document type chosen, the shot is stored as the nominee Aadhaar document.
        assertEquals(asList("NAadharCard=" + photo.getPath()), stored());
        assertEquals(View.VISIBLE, docs.getView().findViewById(R.id.aadharImgLayout).getVisibility());
        ApiStandIn.await(() -> ((ImageView) docs.getView().findViewById(R.id.AadharImg)).getDrawable() != null);
    }

    @Test
    public void removeHidesTheNomineeDocumentAndDeletesOnlyIt() throws Exception {
        // The farmer's ration card is stored before the page opens. The pick of type 3 then adds a
        // separate nominee row, since pick() waits for the stored list to change.
        File image = store("RationCard");
        open();
        NomaineeAttachment docs = attachmentTab();
        pick(docs, 3, image);
        assertEquals(1, NomaineeAttachment.flag);
        click(docs, R.id.btn_rmrationCardBtn);
        assertEquals(View.GONE, docs.getView().findViewById(R.id.rationCardImgLayout).getVisibility());
        // Removing takes the count back from 1 to 0.
        assertEquals(0, NomaineeAttachment.flag);
        ApiStandIn.await(() -> "Deleted Image".equals(ShadowToast.getTextOfLatestToast()));
        // Only the pre-stored farmer row remains: the remove deleted the nominee row and left the
        // farmer row of the same kind.
        assertEquals(asList("RationCard=" + image.getPath()), stored());
    }

    @Test
    public void storedNomineeDocumentsShowAgainWhenTheTabIsOpened() throws Exception {
        // Five nominee rows plus the farmer's "RationCard". The count stops at 5, not 6, and the
        // ration card preview stays hidden, so the farmer row is neither counted nor shown.
        store("NAadharCard", "NPanCard", "NsaatBara", "NBankPassbook", "NAttachPhoto", "RationCard");
        open();
        NomaineeAttachment docs = attachmentTab();
        ApiStandIn.await(() -> NomaineeAttachment.flag == 5);
        for (int id : new int[] {R.id.aadharImgLayout, R.id.panCardImgLayout, R.id.saatbaraImgLayout,
                R.id.bankPassbookImgLayout, R.id.attachPhotoImgLayout}) {
            assertEquals(View.VISIBLE, docs.getView().findViewById(id).getVisibility());
        }
        assertEquals(View.GONE, docs.getView().findViewById(R.id.rationCardImgLayout).getVisibility());
        ApiStandIn.await(() -> ((ImageView) docs.getView().findViewById(R.id.AadharImg)).getDrawable() != null);
    }

    @Test
    public void declarationTabStaysClosedUntilFiveNomineeDocumentsAreAttached() throws Exception {
        // Four nominee documents are stored; the fifth comes from the type 1 pick below.
        File image = store("NAadharCard", "NsaatBara", "NRationCard", "NAttachPhoto");
        open();
        // fab(1) after tab(0) shows the FAB moves on from the page shown. If it counted its own
        // clicks, the second fab(1) would land on 2.
        fab(1);
        tab(0); // the FAB steps on from the tab shown
        fab(1);
        fab(2);
        NomaineeAttachment docs = find(NomaineeAttachment.class);
        ApiStandIn.await(() -> NomaineeAttachment.flag == 4);

        // Cleared so the refusal checked below can only come from this tab change.
        ShadowToast.reset();
        tab(3);
        assertEquals("Please attach all documents", ShadowToast.getTextOfLatestToast());
        // Both the tab bar and the pager stay on the attachment page.
        assertEquals(2, tabs().getSelectedTabPosition());
        assertEquals(2, pager().getCurrentItem());

        // The fifth document lifts the gate, and the Declaration tab now opens.
        pick(docs, 1, image);
        tab(3);
        assertEquals(3, tabs().getSelectedTabPosition());
        assertEquals(3, pager().getCurrentItem());
    }

    /** Starts the register screen (as DorvoTra shows it) and selects its Nominee tab. */
    private void open() {
        // setup() takes the activity through create, start and resume before the tab is chosen.
        act = Robolectric.buildActivity(DorvoTra.class).setup().get();
        idle();
        ((TabLayout) act.findViewById(R.id.mainTabLayout)).getTabAt(1).select();
        idle();
    }

    /** The nominee forms update the farmer's row: saves one through the farmer details form. */
    private void saveFarmer() {
        FarmerFragment1 farmer = find(FarmerFragment1.class);
        fill(farmer, new int[] {R.id.FarmerNameEditText, R.id.FarmerAadharEditText, R.id.FarmerAgeEditText,
                R.id.Framer_mobileno}, "Ramesh Patil", "123456789012", "52", "9876543210");
        ((Spinner) farmer.getView().findViewById(R.id.GenderSpinner)).setSelection(1);
        click(farmer, R.id.btn);
        // Cleared after the farmer save, so later toast checks see only the nominee forms' own
        // messages.
        ApiStandIn.await(() -> "Saved".equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
    }

    /** Chooses the document type, attaches from the gallery and answers with the image file. */
    private void pick(NomaineeAttachment docs, int type, File image) {
        ((Spinner) docs.getView().findViewById(R.id.spin_document_type)).setSelection(type);
        click(docs, R.id.attachBtn);
        ShadowDialog.getLatestDialog().findViewById(R.id.BrowseButton).performClick();
        // The Browse button starts a chooser rather than the picker itself.
        Intent chooser = shadowOf(act).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The list is taken before the answer so the wait below ends only when the result has been
        // stored.
        List<String> before = stored();
        shadowOf(act).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        ApiStandIn.await(() -> !stored().equals(before));
        // Lets the preview work posted after the store run before the caller's asserts.
        idle();
    }

    /**
     * Selects inner tab 2 and returns the attachment page.
     */
    private NomaineeAttachment attachmentTab() {
        tab(2);
        return find(NomaineeAttachment.class);
    }

    private void refused(Fragment form, int[] ids, String[] values, int save, String toast) {
        fill(form, ids, values);
        // Cleared so the assertion reads only the toast this click raised.
        ShadowToast.reset();
        click(form, save);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /**
     * Clones, so NOMINEE_OK and BANK_OK stay unchanged; nesting two calls changes two fields.
     */
    private static String[] with(String[] values, int index, String value) {
        String[] copy = values.clone();
        copy[index] = value;
        return copy;
    }

    /**
     * ids and values are paired by index, and values must be at least as long as ids.
     */
    private static void fill(Fragment form, int[] ids, String... values) {
        for (int i = 0; i < ids.length; i++) {
            ((EditText) form.getView().findViewById(ids[i])).setText(values[i]);
        }
    }

    private static List<String> texts(Fragment form, int[] ids) {
        return stream(ids).mapToObj(id -> ((EditText) form.getView().findViewById(id)).getText().toString()).collect(toList());
    }

    private static void click(Fragment form, int id) {
        form.getView().findViewById(id).performClick();
        idle();
    }

    /**
     * The floating button sits on FNView1; the assertion checks the pager page it lands on.
     */
    private void fab(int expected) {
        click(find(FNView1.class), R.id.floatingActionButton2);
        assertEquals(expected, pager().getCurrentItem());
    }

    private void tab(int index) {
        tabs().getTabAt(index).select();
        idle();
    }

    private TabLayout tabs() {
        return find(FNView1.class).getView().findViewById(R.id.tabLayout);
    }

    private ViewPager pager() {
        return find(FNView1.class).getView().findViewById(R.id.viewPager);
    }

    private <T extends Fragment> T find(Class<T> type) {
        return find(act.getSupportFragmentManager(), type);
    }

    /**
     * Depth-first search through nested fragment managers. It returns the first match in each
     * manager's order, or null when there is none.
     */
    private static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
            // A fragment without a host has no child manager to search, so it is skipped.
            T inner = fragment.getHost() == null ? null : find(fragment.getChildFragmentManager(), type);
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    private static File image(File file) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Stores a document image under each name, as the attachment tabs do. */
    private static File store(String... names) throws Exception {
        // Every name gets a row pointing at the same doc.png.
        File image = image(new File(RuntimeEnvironment.getApplication().getFilesDir(), "doc.png"));
        for (String name : names) {
            FileAttachmentEntityClass file = new FileAttachmentEntityClass();
            file.setFilename(name);
            file.setUri(image.getPath());
            // Each row is inserted on its own worker thread through db().
            db(() -> {
                dao().insertFile(file);
                return null;
            });
        }
        return image;
    }

    /** The stored documents as "name=path". */
    private static List<String> stored() {
        return db(() -> dao().getAllAttachment().stream().map(f -> f.getFilename() + "=" + f.getUri()).collect(toList()));
    }

    private static FarmerRegisterEntityClass row() {
        // getAll yields the single registration row; SubmitTest shows it is null once the row is
        // deleted.
        return db(() -> dao().getAll());
    }

    private static InterfaceClass dao() {
        return DatabaseClient.getInstance(RuntimeEnvironment.getApplication()).getAppDatabase().FarmerRegDAO();
    }

    /** Room refuses the main thread: runs a query on another one. */
    private static <T> T db(Callable<T> query) {
        try {
            FutureTask<T> task = new FutureTask<>(query);
            new Thread(task).start();
            return task.get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static void idle() {
        // All settling of posted UI work goes through ApiStandIn.settle.
        ApiStandIn.settle();
    }
}
