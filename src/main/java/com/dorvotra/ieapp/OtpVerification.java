/*
 * Drives a two-step server exchange from one button. Once both fields are filled, the click posts
 * the OTP. Only a success answer to that call starts the second post with the new password, and
 * only that call's success clears the back stack. Both calls go through post(), which shows the
 * shared progress dialog and sends the mobile number as user_id.
 */
package com.dorvotra.ieapp;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.Util.AppController;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.dorvotra.ieapp.Appconfig.APIS;
import com.dorvotra.modals.Registeration;

import java.util.HashMap;
import java.util.Map;

/**
 * Verifies the OTP sent to "mobileno", then sets the new password for that id ("flag" 1: a
 * password reset from ForgotPassword, 0: a sign-up from RegistrationPage) and returns to the login
 * form.
 */
public class OtpVerification extends Fragment {
    EditText et_otp, et_password;
    Button btn;
    private String mobileno;
    private ProgressDialog progressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_otp_verification, container, false);
        // getArguments() must hold "mobileno". It is read once here and sent with both requests.
        mobileno = getArguments().getString("mobileno");
        et_otp = v.findViewById(R.id.et_otp);
        et_password = v.findViewById(R.id.et_password);
        btn = v.findViewById(R.id.btn);
        // getInt yields 0 when "flag" is missing, so the label falls back to Sign Up. The requests
        // are the same either way; only the label changes.
        btn.setText(getArguments().getInt("flag") == 1 ? "Change Password" : "Sign Up");
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage("Please Wait...");
        // Not cancelable, so the dialog stays up until a response or error listener dismisses it,
        // and repeat taps are blocked meanwhile.
        progressDialog.setCancelable(false);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String otp = et_otp.getText().toString();
                final String password = et_password.getText().toString();
                // The OTP is checked first, so with both fields empty only "Enter OTP" is shown.
                if (otp.isEmpty()) {
                    Toast.makeText(getActivity(), "Enter OTP", Toast.LENGTH_SHORT).show();
                } else if (password.isEmpty()) {
                    Toast.makeText(getActivity(), "Enter password", Toast.LENGTH_SHORT).show();
                } else {
                    post(APIS.verfiy_otp, "otp", otp, new Runnable() {
                        @Override
                        public void run() {
                            post(APIS.changePasword, "password", password, new Runnable() {
                                @Override
                                public void run() {
                                    // A null name with POP_BACK_STACK_INCLUSIVE pops every
                                    // back-stack entry, leaving only fragments added without
                                    // addToBackStack.
                                    getActivity().getSupportFragmentManager()
                                            .popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                                }
                            });
                        }
                    });
                }
            }
        });
        return v;
    }

    /**
     * Posts user_id and one more parameter, toasts the server's message and runs onSuccess when it
     * answers success.
     */
    private void post(String url, final String key, final String value, final Runnable onSuccess) {
        progressDialog.show();
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressDialog.dismiss();
                // The body is parsed as a Registeration, and its message is toasted whether or not
                // the call succeeded.
                Registeration reg = new Gson().fromJson(response, Registeration.class);
                Toast.makeText(getActivity(), reg.getMessage(), Toast.LENGTH_SHORT).show();
                if (reg.isSuccess()) {
                    onSuccess.run();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or HTTP error only the dialog closes. Nothing is shown, and the
                // button can be pressed again.
                progressDialog.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley calls this when it builds the body and sends the map form-encoded. key is
                // "otp" or "password", depending on the step.
                HashMap<String, String> params = new HashMap<>();
                params.put("user_id", mobileno);
                params.put(key, value);
                return params;
            }
        };
        // Queued without a tag, so AppController tags it with its default TAG.
        AppController.getInstance().addToRequestQueue(request);
    }
}
