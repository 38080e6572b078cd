/*
 * Drives the real login screens under Robolectric: start() passes through the Language launcher
 * into LoginContainer, and the helpers type into EditTexts and click buttons. After each click or
 * back press the main looper is idled, so fragment swaps and toasts land before the asserts.
 * ApiStandIn is started before every test, asynchronous outcomes are awaited through
 * ApiStandIn.await, and OTPs are read back through lastOtp. Tests that create an account use
 * freshId so they do not meet accounts left by other tests. The step on screen is read from the
 * fragment in R.id.logincontainer.
 */
package com.dorvotra.ieapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import com.Util.PreferenceHelper;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Log in, forgot password and sign up through the login screens, against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * Toast text expected after the server refuses a login; the waits compare against it exactly.
     */
    private static final String REFUSED = "Invalid username or password";

    @Before
    public void standIn() throws Exception {
        // Runs before each test, so every test's requests have ApiStandIn running.
        ApiStandIn.start();
    }

    @Test
    public void logInStoresTheUserOpensDorvoTraAndLanguageThenSkipsTheLogin() {
        LoginContainer login = start();
        logIn(login, ApiStandIn.USER, ApiStandIn.PASSWORD);
        // The login finishes asynchronously, so this only peeks, which leaves the intent queued,
        // until something has been started; the next line takes it.
        ApiStandIn.await(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(DorvoTra.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
        // The login is expected to write these keys to the private dorvotra_prefs file; userid
        // holds the same value as username, and user_type holds the string "1".
        SharedPreferences prefs = login.getSharedPreferences("dorvotra_prefs", Context.MODE_PRIVATE);
        assertEquals(ApiStandIn.USER, prefs.getString("username", null));
        assertEquals(ApiStandIn.USER, prefs.getString("userid", null));
        assertEquals("1", prefs.getString("user_type", null));
        assertTrue(new PreferenceHelper(login).isUserLoggedIn(login));

        // A second launch of Language in the same test finds the stored login, so its button is
        // expected to go straight to DorvoTra and skip the login container.
        Language language = Robolectric.buildActivity(Language.class).setup().get();
        language.findViewById(R.id.btn).performClick();
        assertEquals(DorvoTra.class.getName(), shadowOf(language).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loginChecksUsernameThenPasswordBeforeAskingAndStaysOnTheServersRefusal() {
        LoginContainer login = start();
        // Validation order: an empty username is reported first even when the password is empty
        // too, and only then an empty password.
        logIn(login, "", "");
        assertEquals("Enter username", ShadowToast.getTextOfLatestToast());
        logIn(login, ApiStandIn.USER, "");
        assertEquals("Enter password", ShadowToast.getTextOfLatestToast());
        assertNull("no request, so no progress dialog", ShadowDialog.getLatestDialog());

        logIn(login, ApiStandIn.USER, "wrong");
        ApiStandIn.await(() -> REFUSED.equals(ShadowToast.getTextOfLatestToast()));
        // The progress dialog shown for the request still exists, but it has been dismissed once
        // the refusal arrived.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
        // A refusal leaves the user on LoginFragment, with nothing started and nothing stored.
        assertTrue(current(login) instanceof LoginFragment);
        assertFalse(new PreferenceHelper(login).isUserLoggedIn(login));
    }

    @Test
    public void signUpMakesAUserWhoCanLogIn() {
        LoginContainer login = start();
        // A new number each run, so this registration does not meet one made by another test.
        String id = freshId();
        OtpVerification otp = signUp(login, id, "first123");
        // Registration hands OtpVerification the number as mobileno with flag 0; the
        // forgot-password path below passes flag 1.
        assertEquals(id, otp.getArguments().getString("mobileno"));
        assertEquals(0, otp.getArguments().getInt("flag"));
        assertEquals("Registration successful", ShadowToast.getTextOfLatestToast());

        logIn(login, id, "first123");
        ApiStandIn.await(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(DorvoTra.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void forgotPasswordReplacesTheOldPassword() {
        LoginContainer login = start();
        String id = freshId();
        signUp(login, id, "old123");

        click(login, R.id.forgot);
        assertSame(ForgotPassword.class, current(login).getClass());
        OtpVerification otp = sendOtp(login, id);
        assertEquals(id, otp.getArguments().getString("mobileno"));
        assertEquals(1, otp.getArguments().getInt("flag"));
        // lastOtp reads the OTP for this id from the send on the line before, which replaced the
        // one used at sign-up.
        verify(login, ApiStandIn.lastOtp(id), "new456");
        assertEquals("Password changed", ShadowToast.getTextOfLatestToast());

        // The old password must be refused before the new one is tried.
        logIn(login, id, "old123");
        ApiStandIn.await(() -> REFUSED.equals(ShadowToast.getTextOfLatestToast()));
        logIn(login, id, "new456");
        ApiStandIn.await(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(DorvoTra.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void otpStepRefusesEmptyFieldsWithoutAskingAndAWrongOtpChangesNothing() {
        LoginContainer login = start();
        String id = freshId();
        signUp(login, id, "old123");
        click(login, R.id.forgot);
        OtpVerification otp = sendOtp(login, id);
        String right = ApiStandIn.lastOtp(id);

        // A blank OTP with a password set reports Enter OTP; then a filled OTP with a blank
        // password reports Enter password.
        type(login, R.id.et_otp, "");
        type(login, R.id.et_password, "new456");
        click(login, R.id.btn);
        assertEquals("Enter OTP", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_otp, right);
        type(login, R.id.et_password, "");
        click(login, R.id.btn);
        assertEquals("Enter password", ShadowToast.getTextOfLatestToast());
        // A dialog already exists from the earlier OTP sends, so the check is that none is
        // showing, not that none exists.
        assertFalse("no request, so no progress dialog", ShadowDialog.getLatestDialog().isShowing());

        // Any six-digit code other than the real one: if the real OTP is "000000" the wrong one is
        // "111111", otherwise it is "000000".
        String wrong = right.equals("000000") ? "111111" : "000000";
        verifyOnce(login, wrong, "new456");
        ApiStandIn.await(() -> "Invalid OTP".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong OTP keeps the very same OtpVerification instance on screen.
        assertSame(otp, current(login));

        // Two backs go from OtpVerification to ForgotPassword to LoginFragment; the old password
        // still working shows the wrong OTP changed nothing.
        back(login);
        back(login);
        logIn(login, id, "old123");
        ApiStandIn.await(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(DorvoTra.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backReturnsToTheStepBefore() {
        LoginContainer login = start();
        // The same round trip runs from both links, forgot password and registration.
        for (int link : new int[] {R.id.forgot, R.id.reg}) {
            click(login, link);
            Class<?> step = link == R.id.forgot ? ForgotPassword.class : RegistrationPage.class;
            assertSame(step, current(login).getClass());
            // Only reaching OtpVerification matters here, so a throwaway number is sent and its
            // OTP is never used.
            sendOtp(login, freshId());
            back(login);
            assertSame(step, current(login).getClass());
            back(login);
            assertSame(LoginFragment.class, current(login).getClass());
        }
    }

    // ---- steps through the real screens ----

    /** The launcher in English, then the login container it opens. */
    private static LoginContainer start() {
        Language language = Robolectric.buildActivity(Language.class).setup().get();
        language.findViewById(R.id.btn).performClick();
        // The first started intent is the one for the login container; it is kept and used to
        // build LoginContainer below.
        Intent next = shadowOf(language).getNextStartedActivity();
        while (shadowOf(language).getNextStartedActivity() != null) {
            // drops Language's own relaunch (setLocale), so only what the login starts is left
        }
        return Robolectric.buildActivity(LoginContainer.class, next).setup().get();
    }

    /**
     * Fills both fields and submits; the caller then awaits whatever outcome it expects.
     */
    private static void logIn(LoginContainer login, String user, String password) {
        type(login, R.id.et_username, user);
        type(login, R.id.et_password, password);
        click(login, R.id.btn);
    }

    /** The reg link, the number, the OTP it was sent and a password; back on the login form. */
    private static OtpVerification signUp(LoginContainer login, String id, String password) {
        click(login, R.id.reg);
        assertSame(RegistrationPage.class, current(login).getClass());
        OtpVerification otp = sendOtp(login, id);
        // verify waits for LoginFragment with an empty back stack, so the caller continues on the
        // login form.
        verify(login, ApiStandIn.lastOtp(id), password);
        return otp;
    }

    /** On ForgotPassword or RegistrationPage: sends the id and waits for its OTP and OtpVerification. */
    private static OtpVerification sendOtp(LoginContainer login, String id) {
        // Only output lines after this mark count, so an OTP line from an earlier send for the
        // same id, such as sign-up before forgot password, cannot end the wait early.
        int seen = ApiStandIn.OUTPUT.size();
        type(login, R.id.et_username, id);
        click(login, R.id.btn);
        ApiStandIn.await(() -> current(login) instanceof OtpVerification
                && ApiStandIn.OUTPUT.stream().skip(seen).anyMatch(l -> l.startsWith("OTP for " + id + ": ")));
        return (OtpVerification) current(login);
    }

    /** On OtpVerification: a good OTP and password, then waits for the login form. */
    private static void verify(LoginContainer login, String otp, String password) {
        verifyOnce(login, otp, password);
        ApiStandIn.await(() -> current(login) instanceof LoginFragment);
        // A finished OTP step is expected to clear the back stack, so back does not return to the
        // registration or forgot screens.
        assertEquals(0, login.getSupportFragmentManager().getBackStackEntryCount());
    }

    /**
     * Submits without waiting, for callers that expect a refusal.
     */
    private static void verifyOnce(LoginContainer login, String otp, String password) {
        type(login, R.id.et_otp, otp);
        type(login, R.id.et_password, password);
        click(login, R.id.btn);
    }

    private static Fragment current(LoginContainer login) {
        // The fragment now in the login container, which tells which step is shown.
        return login.getSupportFragmentManager().findFragmentById(R.id.logincontainer);
    }

    private static void type(LoginContainer login, int id, String text) {
        ((EditText) login.findViewById(id)).setText(text);
    }

    private static void click(LoginContainer login, int id) {
        // Idling the main looper runs posted work, such as fragment transactions and toasts,
        // before the caller asserts.
        login.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void back(LoginContainer login) {
        // Idles afterwards for the same reason as click.
        login.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A mobile number no other test uses on the shared stand-in. */
    private static String freshId() {
        // "9" followed by nanoTime modulo a billion, padded to nine digits, gives ten digits: a
        // remainder of 42 gives "9000000042".
        return String.format("9%09d", System.nanoTime() % 1_000_000_000L);
    }
}
