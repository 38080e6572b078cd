/*
 * Collects a username and password, checks that neither is empty, and posts them as form fields to
 * the login endpoint through the app-wide Volley queue. A non-cancelable progress dialog covers
 * the screen while the request runs. The reply is parsed as JSON into m_login. On success, the
 * user's name, id and type are stored in PreferenceHelper with the logged-in flag set, the task is
 * cleared and DorvoTra opens; otherwise the server's message is shown. The register and forgot
 * links swap this fragment for RegistrationPage or ForgotPassword inside the logincontainer view
 * and add the change to the back stack.
 */
package com.dorvotra.ieapp;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.Util.AppController;
import com.Util.PreferenceHelper;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorvotra.ieapp.Appconfig.APIS;
import com.dorvotra.modals.m_login;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Login form shown inside the login container; a successful login stores the user and replaces the
 * task with DorvoTra.
 */
public class LoginFragment extends Fragment {

    EditText et_username, et_password;
    Button btn;
    TextView reg, forgot;
    PreferenceHelper helper;
    /**
     * Created once per inflated view and reused for every login attempt from it.
     */
    private ProgressDialog progressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_login, container, false);
        et_password = (EditText) v.findViewById(R.id.et_password);
        et_username = (EditText) v.findViewById(R.id.et_username);
        progressDialog = new ProgressDialog(getContext());
        helper = new PreferenceHelper(getActivity());
        setupUI(v);
        return v;
    }

    private void setupUI(View v) {
        btn = (Button) v.findViewById(R.id.btn);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getLogin runs only after validation passes, so an empty field never reaches the
                // network.
                if (validation()) {
                    getLogin(et_username.getText().toString(), et_password.getText().toString());
                }
            }
        });

        reg = (TextView) v.findViewById(R.id.reg);
        reg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RegistrationPage frag = new RegistrationPage();
                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.logincontainer, frag);
                // addToBackStack(null) makes Back pop the registration screen and bring back the
                // login form instead of leaving the container activity.
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            }
        });

        forgot = (TextView) v.findViewById(R.id.forgot);
        forgot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ForgotPassword frag = new ForgotPassword();
                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.logincontainer, frag);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();

            }
        });


    }

    /**
     * Checks the username first, so with both fields empty only the username prompt appears. Text
     * is not trimmed, so a field holding only spaces counts as filled.
     */
    boolean validation() {
        if (et_username.getText().toString().isEmpty()) {
            Toast.makeText(getActivity(), "Enter username", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (et_password.getText().toString().isEmpty()) {
            Toast.makeText(getActivity(), "Enter password", Toast.LENGTH_SHORT).show();

            return false;
        }
        return true;
    }


    public void getLogin(final String username, final String password) {
        // setCancelable(false) keeps the modal dialog up until a response or error callback
        // dismisses it, so the button cannot be tapped again mid-request.
        progressDialog.setMessage("Login...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        Log.d("params", username);
        StringRequest stringRequest = new StringRequest(
                Request.Method.POST, APIS.ie_login, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Dismissed before any parsing, so the dialog closes whether the body is valid
                // JSON or not.
                progressDialog.dismiss();
                try {
                    Log.d("response", response);
                    // Parsing into a JSONObject first makes a non-JSON body throw JSONException,
                    // which is logged and reported to the user.
                    JSONObject obj = new JSONObject(response);
                    Gson gson = new Gson();
                    Type type = new TypeToken<m_login>() {
                    }.getType();
                    // Gson fills m_login from the same text the JSONObject parse above has already
                    // accepted.
                    m_login login = gson.fromJson(obj.toString(), type);
                    if (login.isSuccess()) {
                        // Only username, user id and user type come from the reply; the three
                        // middle values are stored as empty strings.
                        helper.setUser(login.getUsername(), login.getUserid(), "", "", "", login.getUser_type());
                        helper.setUserLoggedIn(true, getActivity());
                        Intent intent = new Intent(getActivity(), DorvoTra.class);
                        // finishAffinity clears this activity and those below it in the task, so
                        // Back from DorvoTra does not return to login.
                        getActivity().finishAffinity();
                        startActivity(intent);
                        Toast.makeText(getActivity(), login.getMessage(), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getActivity(), login.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "Login failed, please try again", Toast.LENGTH_SHORT).show();
                }


            }
        }, new Response.ErrorListener() {
            // Network and HTTP errors close the dialog and tell the user.
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                Toast.makeText(getActivity(), "Login failed, please try again", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // For a POST, Volley sends the map returned by getParams as a form-encoded body;
                // the values are the final arguments captured when getLogin was called.
                Map<String, String> params = new HashMap<String, String>();
                params.put("username", username);
                params.put("password", password);
                return params;
            }
        };

// Adding request to request queue
        AppController.getInstance().

                addToRequestQueue(stringRequest);
    }
}
