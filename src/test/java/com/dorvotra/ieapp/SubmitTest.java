package com.dorvotra.ieapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.dorvotra.ieapp.Database.DatabaseClient;
import com.dorvotra.ieapp.Database.FarmerRegisterEntityClass;
import com.dorvotra.ieapp.Database.FileAttachmentEntityClass;
import com.dorvotra.ieapp.Database.InterfaceClass;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import net.gotev.uploadservice.MultipartUploadRequest;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The submission from the nominee Declaration tab (DorvoTra -> Nominee tab -> Declaration,
 * reached through the attachments tab, whose count of stored nominee documents opens the gate),
 * against the API stand-in; then its refusals, startUpload and BankNominee's upload.
 */
@RunWith(RobolectricTestRunner.class)
public class SubmitTest {
    /** The upload chain's order and the stand-in's record field for each document. */
    private static final String[] CHAIN = {"AadharCard", "PanCard", "saatBara", "RationCard", "BankPassbook",
            "NAadharCard", "NPanCard", "NsaatBara", "NRationCard", "NBankPassbook", "Sign", "NSign", "AttachPhoto",
            "NAttachPhoto"};
    /**
     * FIELDS[i] is the record field for CHAIN[i], so the two arrays must keep the same length and
     * order.
     */
    private static final String[] FIELDS = {"farmerAadhar", "farmerPan", "farmerSaatbara", "farmerRation",
            "farmerBankPassbook", "nomineeAadhar", "nomineePan", "nomineeSaatbara", "nomineeRation",
            "nomineeBankPassbook", "farmerSign", "nomineeSign", "farmerPhoto", "nomineePhoto"};
    private static final String REFUSED = "Please enter all declaration filed or attach sign";
    private DorvoTra activity;
    private String name;

    @Before
    public void reset() throws Exception {
        ApiStandIn.start();
        bg(() -> {
            DatabaseClient.getInstance(RuntimeEnvironment.getApplication()).getAppDatabase().clearAllTables();
            return null;
        });
        // Static and read by openDeclaration's gate, so it is zeroed or a previous test's count
        // would open it early.
        NomaineeAttachment.flag = 0;
        name = "Farmer " + System.nanoTime();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.VIBRATE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @Test
    public void submitRegistersTheFarmerAndUploadsEveryDocumentInOrder() throws Exception {
        // Every document except NSign is seeded; the sign attached on the Declaration form
        // supplies it, giving CHAIN.length rows in all.
        seed(name, without("NSign"));
        NomineeDeclaration declaration = openDeclaration();
        // The farmer form's name field, on the other outer page. It shows the seeded name and is
        // emptied after a successful submit.
        EditText farmerForm = child(child(outer(), FNView.class), FarmerFragment1.class).getView()
                .findViewById(R.id.FarmerNameEditText);
        ApiStandIn.await(() -> name.equals(farmerForm.getText().toString()));
        attachSign(declaration);
        ((EditText) declaration.getView().findViewById(R.id.et_acr_d)).setText("Son");
        declaration.getView().findViewById(R.id.btn_submit).performClick();
        ApiStandIn.await(() -> "NAttachPhoto uploaded successfully".equals(ShadowToast.getTextOfLatestToast())
                && farmerForm.getText().length() == 0); // "clearText" emptied the farmer form

        // The latest dialog is the submit's progress dialog, left at 100 and closed.
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals(100, progress.getProgress());
        assertFalse(progress.isShowing());
        // Success deletes the registration row and every attachment row.
        assertNull(bg(() -> dao().getAll()));
        assertTrue(bg(() -> dao().getAllAttachment()).isEmpty());
        JSONObject farmer = storedFarmer(name);
        assertEquals("Son", farmer.getString("nominee_relation"));
        int previous = 0;
        for (int i = 0; i < CHAIN.length; i++) {
            // Names starting with "N" are filed under the nominee's registration number, the
            // others under the farmer's. For example, "NPanCard" must end with
            // "/uploads/<nomineeRegistrationNo>_NPanCard_<n>.jpg".
            String regNo = farmer.getString(CHAIN[i].startsWith("N") ? "nomineeRegistrationNo" : "registrationNo");
            String url = farmer.optString(FIELDS[i]);
            // the stand-in numbers the stored files in the order they arrive
            Matcher m = Pattern.compile("/uploads/" + regNo + "_" + CHAIN[i] + "_(\\d+)\\.jpg$").matcher(url);
            assertTrue(CHAIN[i] + ": " + url, m.find());
            // previous starts at 0, and each number must be greater than the one before, so the
            // uploads arrived in CHAIN order.
            assertTrue(CHAIN[i] + " out of order", Integer.parseInt(m.group(1)) > previous);
            previous = Integer.parseInt(m.group(1));
        }
    }

    @Test
    public void submitWithoutNameOrSignIsRefusedAndSendsNothing() throws Exception {
        seed(name, without("NSign"));
        NomineeDeclaration declaration = openDeclaration();
        View form = declaration.getView();
        // Waits until the seeded name is on the form, so the first refusal is for the missing sign
        // alone.
        ApiStandIn.await(() -> name.equals(text(form, R.id.et_name)));
        form.findViewById(R.id.btn_submit).performClick();
        assertEquals(REFUSED, ShadowToast.getTextOfLatestToast()); // a name but no sign

        attachSign(declaration);
        ((EditText) form.findViewById(R.id.et_name)).setText("");
        ShadowToast.reset();
        form.findViewById(R.id.btn_submit).performClick();
        assertEquals(REFUSED, ShadowToast.getTextOfLatestToast()); // a sign but no name

        // Any work the clicks queued has finished before the checks that nothing was sent.
        drainTasks();
        assertFalse(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        assertNull(storedFarmer(name));
        assertNotNull(bg(() -> dao().getAll()));
    }

    @Test
    public void documentMissingFromTheDatabaseStopsTheChain() throws Exception {
        // With saatBara missing, the chain uploads the Aadhaar and PAN documents, then stops at
        // the third with "File is Empty".
        seed(name, without("NSign", "saatBara"));
        NomineeDeclaration declaration = openDeclaration();
        ApiStandIn.await(() -> name.equals(text(declaration.getView(), R.id.et_name)));
        attachSign(declaration);
        declaration.getView().findViewById(R.id.btn_submit).performClick();
        ApiStandIn.await(() -> "File is Empty".equals(ShadowToast.getTextOfLatestToast()));

        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        JSONObject farmer = storedFarmer(name);
        assertTrue(farmer.has("farmerAadhar") && farmer.has("farmerPan"));
        // Nothing is recorded for saatBara or for the ration card that follows it.
        assertFalse(farmer.has("farmerSaatbara") || farmer.has("farmerRation"));
        assertNotNull(bg(() -> dao().getAll())); // nothing deleted locally
    }

    @Test
    public void anUploadTheServerRefusesOrWhoseFileIsGoneStopsTheChainAndClosesTheDialog() throws Exception {
        seed(name, without("NSign"));
        File pan = new File(RuntimeEnvironment.getApplication().getFilesDir(), "PanCard.png");
        // The seeded PanCard.png is overwritten with text bytes.
        Files.write(pan.toPath(), "not an image".getBytes(StandardCharsets.UTF_8)); // sent empty: refused
        ShadowBitmapFactory.setAllowInvalidImageData(false); // it decodes to nothing, as on a device
        NomineeDeclaration declaration = openDeclaration();
        ApiStandIn.await(() -> name.equals(text(declaration.getView(), R.id.et_name)));
        attachSign(declaration);
        declaration.getView().findViewById(R.id.btn_submit).performClick();
        ApiStandIn.await(() -> "No file uploaded".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // The second submit, on the same form, stops at the same document with the missing-file
        // message.
        assertTrue(pan.delete()); // its row now points at nothing
        declaration.getView().findViewById(R.id.btn_submit).performClick();
        ApiStandIn.await(() -> "File is Empty".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(bg(() -> dao().getAll()));
    }

    @Test
    public void registrationTheServerRejectsShowsItsMessageAndKeepsTheLocalData() throws Exception {
        seed(null, without("NSign")); // saved without a farmer name: the stand-in refuses it
        NomineeDeclaration declaration = openDeclaration();
        attachSign(declaration);
        ((EditText) declaration.getView().findViewById(R.id.et_name)).setText(name); // only on the form
        declaration.getView().findViewById(R.id.btn_submit).performClick();
        ApiStandIn.await(() -> "Farmer name is required".equals(ShadowToast.getTextOfLatestToast()));
        drainTasks();

        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(storedFarmer(name));
        assertNotNull(bg(() -> dao().getAll()));
        // All rows are kept: the 13 seeded ones plus the attached sign.
        assertEquals(CHAIN.length, bg(() -> dao().getAllAttachment()).size());
    }

    @Test
    public void startUploadAnswerReachesOnCompletedForItsUploadIdOnly() throws Exception {
        seed(name, without("NSign"));
        NomineeDeclaration declaration = openDeclaration();
        declaration.startUpload("AadharCard", image("single"), "AadharCard", "FR-unknown", 1.5, 2.5, "0");
        // A completion broadcast for another upload id carrying a failure message. "not this
        // upload" never being shown proves answers are matched to their own upload id.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent(MultipartUploadRequest.BROADCAST_ACTION)
                .putExtra(MultipartUploadRequest.EXTRA_UPLOAD_ID, "another-upload")
                .putExtra(MultipartUploadRequest.EXTRA_STATUS, MultipartUploadRequest.STATUS_COMPLETED)
                .putExtra(MultipartUploadRequest.EXTRA_RESPONSE_BODY,
                        "{\"success\": false, \"messages\": \"not this upload\"}".getBytes(StandardCharsets.UTF_8)));
        // the stand-in names the registration number only once it has the file and its document name
        ApiStandIn.await(() -> "Unknown registration number: FR-unknown".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowToast.showedToast("not this upload"));
    }

    @Test
    public void bankNomineeUploadKeepsWhatTheServerRejectsAndDeletesWhatItRegisters() throws Exception {
        // No document rows are seeded for the bank upload.
        seed(null); // the stand-in refuses a registration without a farmer name
        activity = Robolectric.buildActivity(DorvoTra.class).setup().get();
        ((TabLayout) activity.findViewById(R.id.mainTabLayout)).getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        // Two levels of lookup: the outer page holds FNView1, whose pager holds the bank page.
        BankNominee bank = child(child(outer(), FNView1.class), BankNominee.class);
        View form = bank.getView();
        ((EditText) form.findViewById(R.id.et_bankname)).setText("State Bank");
        ((EditText) form.findViewById(R.id.et_account_number)).setText("123456789012");
        ((EditText) form.findViewById(R.id.et_branch_name)).setText("Pune");
        ((EditText) form.findViewById(R.id.et_ifsc)).setText("SBIN0001234");
        form.findViewById(R.id.btn_save).performClick();
        ApiStandIn.await(() -> "Saved".equals(ShadowToast.getTextOfLatestToast()));
        // The upload runs when the saved instance builds its view again; nothing in the app does
        // that to a pager page, so the test recreates the view.
        bank.getFragmentManager().beginTransaction().detach(bank).attach(bank).commitNow();
        ApiStandIn.await(() -> "Farmer name is required".equals(ShadowToast.getTextOfLatestToast()));
        // Lets the refused upload's tasks finish before checking that the row survived.
        drainTasks();
        assertNotNull(bg(() -> dao().getAll()));

        // Writes the farmer name into the stored row through the DAO so the next upload is
        // accepted.
        bg(() -> { dao().update_details(name, "9876543210", "123456789012", "2", "45", 50); return null; });
        bank.getFragmentManager().beginTransaction().detach(bank).attach(bank).commitNow();
        // The accepted upload ends with "deleted", after "Farmer registered successfully" and
        // after the row is removed.
        ApiStandIn.await(() -> "deleted".equals(ShadowToast.getTextOfLatestToast()));

        assertTrue(ShadowToast.showedToast("Farmer registered successfully"));
        assertNull(bg(() -> dao().getAll()));
        JSONObject farmer = storedFarmer(name);
        assertEquals("State Bank", farmer.getString("nomineebankName"));
        assertEquals("SBIN0001234", farmer.getString("nomineeIFSCCode"));
    }

    /** DorvoTra -> Nominee -> Attachments (counts the stored documents) -> Declaration. */
    private NomineeDeclaration openDeclaration() {
        activity = Robolectric.buildActivity(DorvoTra.class).setup().get();
        ((TabLayout) activity.findViewById(R.id.mainTabLayout)).getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        FNView1 nominee = child(outer(), FNView1.class);
        TabLayout tabs = nominee.getView().findViewById(R.id.tabLayout);
        tabs.getTabAt(2).select();
        // The attachments page has to count five stored nominee documents; with fewer, opening tab
        // 3 is refused.
        ApiStandIn.await(() -> NomaineeAttachment.flag >= 5);
        tabs.getTabAt(3).select();
        // child() returns only fragments whose view exists, so this waits until the Declaration
        // page is built.
        ApiStandIn.await(() -> child(nominee, NomineeDeclaration.class) != null);
        return child(nominee, NomineeDeclaration.class);
    }

    /** Taps the sign field, picks "Browse" and answers the gallery with a file:// image. */
    private void attachSign(NomineeDeclaration declaration) throws Exception {
        declaration.getView().findViewById(R.id.tv_div).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.BrowseButton).performClick();
        // The gallery request is wrapped in a chooser; its EXTRA_INTENT holds the real GET_CONTENT
        // request.
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Cleared so the "Saved" awaited below must come from this attach.
        ShadowToast.reset();
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image("sign"))));
        ApiStandIn.await(() -> "Saved".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The stored registration and its documents' rows, as the earlier tabs leave them. */
    private void seed(String farmerName, String... documents) throws Exception {
        FarmerRegisterEntityClass record = new FarmerRegisterEntityClass();
        record.farmerName = farmerName;
        record.farmermobile = "9876543210";
        record.surveyNo = "12/3";
        record.farmer_acr = "2";
        record.nomineeFarmerName = "Nominee of " + name;
        bg(() -> {
            dao().insert(record);
            for (String document : documents) {
                FileAttachmentEntityClass row = new FileAttachmentEntityClass();
                row.setFilename(document);
                // Each document gets its own PNG named after it, so "PanCard" points at
                // PanCard.png, which one test overwrites.
                row.setUri(image(document).getPath());
                dao().insertFile(row);
            }
            return null;
        });
    }

    private static String[] without(String... left) {
        // Keeps CHAIN's order and drops the given names.
        return Arrays.stream(CHAIN).filter(d -> !Arrays.asList(left).contains(d)).toArray(String[]::new);
    }

    private static File image(String name) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        // A solid-colour 16x16 bitmap saved as PNG, so each document is a real image.
        bitmap.eraseColor(Color.rgb(40, 160, 90));
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private Fragment outer() {
        // The page the activity shows in its main container.
        return activity.getSupportFragmentManager().findFragmentById(R.id.mainContainer);
    }

    /**
     * Searches only direct children, skips an instance whose view is not built yet, and returns
     * null if none matches.
     */
    private static <T> T child(Fragment parent, Class<T> type) {
        for (Fragment fragment : parent.getChildFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.getView() != null) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    private static String text(View form, int id) {
        return ((TextView) form.findViewById(id)).getText().toString();
    }

    private static InterfaceClass dao() {
        return DatabaseClient.getInstance(RuntimeEnvironment.getApplication()).getAppDatabase().FarmerRegDAO();
    }

    /** Runs Room work off the main thread, as the app does. */
    private static <T> T bg(Callable<T> work) {
        // Room refuses queries on the main thread, so the work runs on a new thread while get()
        // blocks. Any failure is rethrown as an AssertionError.
        FutureTask<T> task = new FutureTask<>(work);
        new Thread(task).start();
        try {
            return task.get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Waits until every AsyncTask queued so far has finished and delivered its result. */
    private static void drainTasks() {
        // A one-element array, so the anonymous task can set the flag the await reads.
        boolean[] done = {false};
        // execute() runs AsyncTasks one at a time in order, so this empty task ends only after
        // those queued before it, and its onPostExecute comes after theirs.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                done[0] = true;
            }
        }.execute();
        ApiStandIn.await(() -> done[0]);
    }

    /** The stand-in's record of that farmer (GET fetchFarmers.php), or null. */
    private static JSONObject storedFarmer(String name) throws Exception {
        try (InputStream in = new URL(ApiStandIn.base + "/fetchFarmers.php").openStream()) {
            JSONArray farmers = new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            for (int i = 0; i < farmers.length(); i++) {
                // optString gives "" for a record without a name, so such a record never matches;
                // the first match is returned.
                if (name.equals(farmers.getJSONObject(i).optString("farmerName"))) {
                    return farmers.getJSONObject(i);
                }
            }
        }
        return null;
    }
}
