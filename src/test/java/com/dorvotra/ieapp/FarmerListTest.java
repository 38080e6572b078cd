/*
 * Robolectric end-to-end tests of the farmer list and its read-only viewers, run against the
 * server that ApiStandIn starts. The first test registers two farmers over HTTP, uploads six
 * farmer and six nominee documents for one of them, and stores a local draft in the Room database.
 * It then opens DorvoTra's farmer list, finds rows with row, opens one with tap, and walks the
 * nested tabs with select and child, checking each viewer's fields. The second test hosts each
 * viewer on its own through host with Gson-built JSON to check how codes become labels. reset
 * clears the local database before each test.
 */
package com.dorvotra.ieapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorvotra.ieapp.Database.DatabaseClient;
import com.dorvotra.ieapp.Database.FarmerRegisterEntityClass;
import com.dorvotra.ieapp.Fragments.FarmerAttchement;
import com.dorvotra.ieapp.Fragments.FarmerListFragment;
import com.dorvotra.ieapp.Fragments.ShowNomineeAttachement;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The farmers registered on the server, listed and opened read-only. */
@RunWith(RobolectricTestRunner.class)
public class FarmerListTest {
    /**
     * These bytes are the body of every uploaded document file; the thumbnail waits only need
     * something to load.
     */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");
    /**
     * The same six thumbnail ids are used by both the farmer and the nominee attachment screens,
     * so documentsLoadAndZoom serves both.
     */
    private static final int[] DOCUMENTS = {R.id.AadharImg1, R.id.PanImg1, R.id.SaatbaraImg1,
            R.id.rationCardImg1, R.id.bankPassbookImg1, R.id.attachPhotoImg1};

    @Before
    public void reset() throws Exception {
        // Later calls return at once, so both tests share one server, along with every farmer
        // registered on it earlier.
        ApiStandIn.start();
        // Resets Glide's singleton so that images cached by an earlier test can't satisfy the
        // photo waits.
        Glide.tearDown();
        // clearAllTables runs on its own thread and is joined there because Room rejects this work
        // on the main thread.
        Thread clear = new Thread(() -> DatabaseClient.getInstance(RuntimeEnvironment.getApplication())
                .getAppDatabase().clearAllTables());
        clear.start();
        clear.join();
    }

    @Test
    public void listsTheServersFarmersAndOpensOneReadOnly() throws Exception {
        // The server keeps farmers from earlier tests, so a base-36 nanoTime tag keeps these names
        // unique; for example, a nanoTime of 1295 gives the tag "zz".
        String tag = Long.toString(System.nanoTime(), 36);
        String anna = "Anna " + tag, bhim = "Bhim " + tag;
        // anna is registered first, so the ordering check later expects her just before bhim. Only
        // her answer is kept because only she gets documents.
        JSONObject annaNos = register(farmer(anna, "9000000001", "2", "1", "Nina " + tag, "3", "2"));
        register(farmer(bhim, "9000000002", "3", "2", "Om " + tag, "2", "1"));
        // Each farmer document also gets a nominee twin under the nominee's number; upload turns
        // the "N" prefix into user_type 1.
        for (String doc : new String[] {"AadharCard", "PanCard", "saatBara", "RationCard", "BankPassbook", "AttachPhoto"}) {
            upload(annaNos.getString("farmerRegNo"), doc);
            upload(annaNos.getString("nomineeRegNo"), "N" + doc);
        }

        // a registration in progress here must not show through the read-only declarations
        Thread draft = new Thread(() -> DatabaseClient.getInstance(RuntimeEnvironment.getApplication()).getAppDatabase()
                .FarmerRegDAO().insert(farmer("Draft " + tag, "9000000003", "2", "1", "Ved " + tag, "2", "1")));
        // The thread is joined before the activity starts, so the draft row is already in the
        // database when the declarations are opened.
        draft.start();
        draft.join();

        // The activity is fully built and made visible so the list lays out real rows that a touch
        // can hit.
        DorvoTra activity = Robolectric.buildActivity(DorvoTra.class).setup().visible().get();
        activity.findViewById(R.id.btn_farmers).performClick();
        // Idling runs the click's fragment transaction before the test waits for the network
        // answer.
        shadowOf(Looper.getMainLooper()).idle();
        // An adapter on FarmerListFragment's static recyclerView is the test's sign that the
        // server's list has been shown.
        ApiStandIn.await(() -> FarmerListFragment.recyclerView.getAdapter() != null);
        RecyclerView list = FarmerListFragment.recyclerView;
        // Compared through getConstantState, because drawables from one resource share that state
        // while each load makes a new Drawable.
        Drawable placeholder = activity.getResources().getDrawable(R.drawable.farmer);

        View bhimRow = row(list, bhim);
        assertEquals("Mobile No:9000000002", text(bhimRow, R.id.tv1));
        // The survey text follows from the farmer helper, which sets surveyNo to "S-" plus the
        // name.
        assertEquals("Survey No:S-" + bhim, text(bhimRow, R.id.tv2));
        // bhim's registration answer wasn't kept, so only the FR-plus-digits shape is checked.
        assertTrue(text(bhimRow, R.id.tv5).matches("Register No:FR\\d+"));
        ImageView bhimPhoto = bhimRow.findViewById(R.id.img_profile);
        ApiStandIn.await(() -> bhimPhoto.getDrawable() != null);
        // bhim has no uploads, so once something is drawn it must be the placeholder.
        assertSame(placeholder.getConstantState(), bhimPhoto.getDrawable().getConstantState());
        int bhimPosition = list.getChildAdapterPosition(bhimRow);
        View annaRow = row(list, anna);
        // adapter position one less than bhim's, matching the order in which they were registered.
        assertEquals(bhimPosition - 1, list.getChildAdapterPosition(annaRow));
        assertEquals("Register No:" + annaNos.getString("farmerRegNo"), text(annaRow, R.id.tv5));
        ImageView annaPhoto = annaRow.findViewById(R.id.img_profile);
        // The photo loads asynchronously, so the wait holds until it is drawn and differs from the
        // placeholder.
        ApiStandIn.await(() -> annaPhoto.getDrawable() != null
                && annaPhoto.getDrawable().getConstantState() != placeholder.getConstantState());

        // A real touch sequence is sent instead of performClick, so opening goes through the
        // list's touch handling.
        tap(list, annaRow);
        // Opening a farmer hides the list and shows homeContainer with the detail tabs.
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.VISIBLE, FarmerListFragment.homeContainer.getVisibility());
        Fragment detail = activity.getSupportFragmentManager().findFragmentById(R.id.homeContainer);
        Fragment farmer = child(detail, FNViewFarmer.class);
        View details = child(farmer, FarmerListView.class).getView();
        assertEquals(anna, text(details, R.id.famer_name));
        assertEquals("Male", text(details, R.id.et_farmerGender));
        assertEquals("9000000001", text(details, R.id.et_farmerMobileno));
        assertEquals("Village " + anna, text(child(farmer, FarmerAddressListview.class).getView(), R.id.et_farmerVillage));
        // Bank, attachments and declaration are each checked after selecting their inner tab (2,
        // 3, then 4).
        select(farmer, 2);
        assertEquals("Savings", text(child(farmer, FarmerBankListview.class).getView(), R.id.et_famerAccountType));
        select(farmer, 3);
        documentsLoadAndZoom(child(farmer, FarmerAttchement.class).getView());
        select(farmer, 4);
        // settle lets the declaration's queued background work finish and post its result before
        // its fields are read.
        ApiStandIn.settle();
        View declaration = child(farmer, FarmarDeclaration.class).getView();
        // Read-only: the save button is hidden, and the name field is disabled and holds the
        // opened farmer's name, not the draft's.
        assertEquals(View.GONE, declaration.findViewById(R.id.btn_fdsave).getVisibility());
        assertEquals(anna, text(declaration, R.id.et_name));
        assertFalse(declaration.findViewById(R.id.et_name).isEnabled());

        // Outer tab 1 is the nominee side; its details and bank fragments are found there without
        // selecting an inner tab.
        select(detail, 1);
        Fragment nominee = child(detail, FNViewNominee.class);
        View nomineeDetails = child(nominee, NomineeFarmerListview.class).getView();
        assertEquals("Nina " + tag, text(nomineeDetails, R.id.et_nominee_name));
        assertEquals("Female", text(nomineeDetails, R.id.et_nominee_gender));
        assertEquals("Current", text(child(nominee, NomineeBankListview.class).getView(), R.id.et_famerAccountType));
        select(nominee, 2);
        documentsLoadAndZoom(child(nominee, ShowNomineeAttachement.class).getView());
        select(nominee, 3);
        ApiStandIn.settle();
        View nomineeDeclaration = child(nominee, NomineeDeclaration.class).getView();
        assertEquals(anna, text(nomineeDeclaration, R.id.et_name));
        assertEquals(View.GONE, nomineeDeclaration.findViewById(R.id.btn_submit).getVisibility());
        assertFalse(nomineeDeclaration.findViewById(R.id.et_name).isEnabled());

        // Back pops the detail view, showing the list again and leaving homeContainer empty.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, FarmerListFragment.homeContainer.getVisibility());
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.homeContainer));
    }

    @Test
    public void viewersTurnGenderAndAccountTypeCodesIntoLabels() {
        // code 1 is the gender spinner's prompt: the field stays as inflated; the farmer's bank
        // view shows "Other" for every account type past 3, the nominee's maps 4 as well. The
        // nominee gets the codes in reverse, so a viewer reading the other person's code fails.
        String[] gender = {"", "Male", "Female", "Other"};
        String[] farmerAccount = {"Savings", "Current", "Recurring Deposit", "Other"};
        String[] nomineeAccount = {"Savings", "Current", "Recurring Deposit", "Fixed Deposit"};
        // One bare FragmentActivity hosts every viewer; each host call adds another fragment and
        // reads only that fragment's view.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        for (int code = 1; code <= 4; code++) {
            // Example with code 2: the farmer's gender "2" shows Male and the nominee's "3" shows
            // Female. The farmer's account "2" shows Current and the nominee's "3" shows
            // nomineeAccount[2], Recurring Deposit.
            String c = String.valueOf(code), n = String.valueOf(5 - code);
            String json = new Gson().toJson(farmer("Code " + c, "9000000000", c, c, "N", n, n));
            assertEquals(gender[code - 1], text(host(host, new FarmerListView(), json), R.id.et_farmerGender));
            assertEquals(gender[4 - code], text(host(host, new NomineeFarmerListview(), json), R.id.et_nominee_gender));
            assertEquals(farmerAccount[code - 1], text(host(host, new FarmerBankListview(), json), R.id.et_famerAccountType));
            assertEquals(nomineeAccount[4 - code], text(host(host, new NomineeBankListview(), json), R.id.et_famerAccountType));
        }
    }

    /**
     * One entity serves as the local draft and, through Gson, as the registration form and the
     * viewer JSON. surveyNo and village are built from the name so the assertions can predict
     * them.
     */
    private static FarmerRegisterEntityClass farmer(String name, String mobile, String gender, String accountType,
                                                    String nomineeName, String nomineeGender, String nomineeAccountType) {
        FarmerRegisterEntityClass f = new FarmerRegisterEntityClass();
        f.farmerName = name;
        f.farmermobile = mobile;
        f.gender = gender;
        f.surveyNo = "S-" + name;
        f.village = "Village " + name;
        f.accountType = accountType;
        f.nomineeFarmerName = nomineeName;
        f.nomineeGender = nomineeGender;
        f.nomineeAccountType = nomineeAccountType;
        return f;
    }

    /** Registers the farmer on the stand-in as the registration does; gives its "user" answer. */
    private static JSONObject register(FarmerRegisterEntityClass farmer) throws Exception {
        // The entity goes as Gson JSON in a single farmerRegister form field, URL-encoded so that
        // quotes and spaces survive.
        String form = "farmerRegister=" + URLEncoder.encode(new Gson().toJson(farmer), "UTF-8");
        JSONObject answer = new JSONObject(post("registerFarmer.php", "application/x-www-form-urlencoded",
                form.getBytes(StandardCharsets.UTF_8)));
        // The answer's error flag must be false; its "user" object carries farmerRegNo and
        // nomineeRegNo.
        assertFalse(answer.getBoolean("error"));
        return answer.getJSONObject("user");
    }

    private static void upload(String regNo, String doc) throws Exception {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        // A name starting with "N" marks a nominee document and sets user_type 1. name1 repeats
        // the document name, which is also the file part's field name.
        String[][] fields = {{"farmerRegister", regNo}, {"user_type", doc.startsWith("N") ? "1" : "0"}, {"name1", doc}};
        for (String[] field : fields) {
            // The multipart body uses the fixed boundary "b": each part opens with "--b" and CRLF,
            // and its headers end with a blank line.
            body.write(("--b\r\nContent-Disposition: form-data; name=\"" + field[0] + "\"\r\n\r\n" + field[1] + "\r\n")
                    .getBytes(StandardCharsets.UTF_8));
        }
        body.write(("--b\r\nContent-Disposition: form-data; name=\"" + doc + "\"; filename=\"" + doc
                + ".png\"\r\nContent-Type: image/png\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        body.write(PNG);
        // The closing delimiter "--b--" ends the body after the file bytes.
        body.write("\r\n--b--\r\n".getBytes(StandardCharsets.UTF_8));
        assertTrue(new JSONObject(post("fileUploads.php", "multipart/form-data; boundary=b", body.toByteArray()))
                .getBoolean("success"));
    }

    private static String post(String endpoint, String contentType, byte[] body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(ApiStandIn.base + "/" + endpoint).openConnection();
        // Turning on output makes HttpURLConnection send the request as a POST.
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", contentType);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body);
        }
        // getInputStream throws on an HTTP error status, so a failing endpoint fails the test here
        // rather than returning a body.
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            in.transferTo(answer);
            return answer.toString("UTF-8");
        }
    }

    /** Scrolls the list to the row showing that farmer's name. */
    private static View row(RecyclerView list, String name) {
        // Rows are scrolled into view one by one because RecyclerView binds holders only near the
        // screen. Idling after each scroll lets the holder be bound before
        // findViewHolderForAdapterPosition is read.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            if (name.equals(text(row, R.id.tv))) {
                return row;
            }
        }
        // Reaching the end means no bound row showed that name.
        throw new AssertionError("no row for " + name);
    }

    /** A finger's tap on the row: down and up at its middle, through the list's touch handling. */
    private static void tap(RecyclerView list, View row) {
        // The coordinates are in the list's space: a row at y 200 that is 100 high is tapped at y
        // 250.
        float x = row.getX() + row.getWidth() / 2f, y = row.getY() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // Down and up carry the same time, so the gesture reads as a tap, not a long press.
            MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
            list.dispatchTouchEvent(event);
            event.recycle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Every document thumbnail loads from the server, and a tap zooms it in a dialog. */
    private static void documentsLoadAndZoom(View attachments) {
        for (int id : DOCUMENTS) {
            ImageView document = attachments.findViewById(id);
            // Thumbnails load asynchronously, so all six are waited for before the zoom is tried.
            ApiStandIn.await(() -> document.getDrawable() != null);
        }
        ImageView aadhar = attachments.findViewById(R.id.AadharImg1);
        aadhar.performClick();
        Dialog zoom = ShadowDialog.getLatestDialog();
        assertTrue(zoom.isShowing());
        // The dialog must show the very same Drawable instance, which is checked with assertSame
        // rather than by equal content.
        assertSame(aadhar.getDrawable(), ((ImageView) zoom.findViewById(R.id.img_attachment)).getDrawable());
        zoom.dismiss();
    }

    private static void select(Fragment tabs, int position) {
        // FarmerNomineeTabView1 keeps its tabs in mainTabLayout; the other tab fragments use
        // tabLayout.
        TabLayout layout = tabs.getView().findViewById(tabs instanceof FarmerNomineeTabView1 ? R.id.mainTabLayout : R.id.tabLayout);
        layout.getTabAt(position).select();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the first child of that type, and fails if the parent hasn't created one yet.
     */
    private static <T extends Fragment> T child(Fragment parent, Class<T> type) {
        for (Fragment fragment : parent.getChildFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " in " + parent);
    }

    private static View host(FragmentActivity host, Fragment fragment, String json) {
        Bundle arguments = new Bundle();
        arguments.putString("jsonData", json);
        fragment.setArguments(arguments);
        // commitNow attaches the fragment at once, so its view exists when it is returned; the
        // JSON reaches it as the "jsonData" argument.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment.getView();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
