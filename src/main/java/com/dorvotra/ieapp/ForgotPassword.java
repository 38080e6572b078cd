/*
 * Starts a password reset. The entered user id is posted as "user_id" to APIS.ie_register through
 * the shared Volley queue, and the JSON reply is mapped onto Registeration. On success, the
 * reply's message is shown and OtpVerification replaces the content of logincontainer, receiving
 * the id and flag; on failure, only a toast is shown. A progress dialog that cannot be cancelled
 * stays up from sending until either callback runs.
 */
package com.dorvotra.ieapp;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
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
import com.google.gson.reflect.TypeToken;
import com.dorvotra.ieapp.Appconfig.APIS;
import com.dorvotra.modals.Registeration;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgotPassword extends Fragment {
    Button btn;
    EditText et_username;
    private ProgressDialog progressDialog;
    /** Handed to OtpVerification: 1 for a password reset, 0 for a sign-up (RegistrationPage). */
    int flag = 1;
    public ForgotPassword() {
        // Required empty public constructor
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v= inflater.inflate(R.layout.fragment_forgot_password, container, false);
        setupUI(v);
        return v;
    }
    private void setupUI(View v){
        btn=v.findViewById(R.id.btn);
        et_username=v.findViewById(R.id.et_username);
        Context context=getContext();
        // The dialog is created once per view and reused by every request started from the button.
        progressDialog=new ProgressDialog(context);

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                forgot_password_api(et_username.getText().toString());
            }
        });
    }
    public void forgot_password_api(final String username) {
        progressDialog.setMessage("Please Wait...");
        // Not cancellable, so the user cannot start another request while one is pending; only the
        // two callbacks dismiss it.
        progressDialog.setCancelable(false);
        progressDialog.show();
        Log.d("params", username);
        StringRequest postRequest = new StringRequest(Request.Method.POST, APIS.ie_register,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Dismissed first so that it closes on every path through the parsing
                        // below, including a JSONException.
                        progressDialog.dismiss();
                        try {
                            Log.d("response",response);
                            // Parsing into a JSONObject first rejects a reply that is not a JSON
                            // object with a JSONException, which is caught below; Gson then maps
                            // the re-serialised text onto Registeration.
                            JSONObject jsnobject = new JSONObject(response);
                            Gson gson = new Gson();
                            Type type = new TypeToken<Registeration>() {}.getType();
                            Registeration reg = gson.fromJson(jsnobject.toString(), type);
                            // isSuccess decides the branch, and both branches show the server's
                            // message as received.
                            if (reg.isSuccess()) {
                                Toast.makeText(ForgotPassword.this.getActivity(), reg.getMessage(), Toast.LENGTH_SHORT).show();
                                Bundle bundle=new Bundle();
                                // OtpVerification receives the entered id under "mobileno"
                                // together with flag.
                                bundle.putString("mobileno",username);
                                bundle.putInt("flag",flag);
                                Fragment fragment = new OtpVerification();
                                fragment.setArguments(bundle);
                                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                                // replace swaps out whatever is in logincontainer, this fragment
                                // included; addToBackStack(null) lets the back button return to
                                // this form.
                                ft.replace(R.id.logincontainer, fragment);
                                ft.addToBackStack(null);
                                ft.commit();
                            } else {
                                Toast.makeText(ForgotPassword.this.getActivity(), reg.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A reply that cannot be read as JSON gets the same message as a
                            // network error.
                            Toast.makeText(ForgotPassword.this.getActivity(), "Request failed, please try again", Toast.LENGTH_SHORT).show();
                        }
                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a network or server error the dialog is dismissed and the user told.
                        progressDialog.dismiss();
                        Toast.makeText(ForgotPassword.this.getActivity(), "Request failed, please try again", Toast.LENGTH_SHORT).show();
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> params=new HashMap<>();
                params.put("user_id",username);
                return  params;
            }
        };
        // The request runs asynchronously, and Volley delivers both listeners on the main thread,
        // which is why they can touch the dialog and fragments directly.
        AppController.getInstance().addToRequestQueue(postRequest);
    }

}
