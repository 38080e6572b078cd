/*
 * Fetches the farmer list from APIS.GET_FARMERS as a JSON array through the app's Volley request
 * queue, keeps the raw array, and turns each element into a FarmerViewModel row for a
 * FarmerListAdapter in the RecyclerView. Tapping a row hides the list, shows homeContainer and
 * replaces its content with a FarmerNomineeTabView1. That fragment receives the tapped element's
 * raw JSON as the "jsonData" argument. The row position indexes the raw array directly, so list
 * order and array order must stay one-to-one. A hex-pair-to-text helper sits alongside.
 */
package com.dorvotra.ieapp.Fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.Util.AppController;
import com.Util.ClickListener;
import com.Util.ItemClickListner;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.dorvotra.ieapp.Adapter.FarmerListAdapter;
import com.dorvotra.ieapp.Appconfig.APIS;
import com.dorvotra.ieapp.FarmerNomineeTabView1;
import com.dorvotra.ieapp.R;
import com.dorvotra.modals.FarmerViewModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FarmerListFragment extends Fragment {

    private RecyclerView.LayoutManager layoutManager;
    /**
     * Static, so every instance shares it, and each onCreateView overwrites it with the newest
     * view.
     */
    public static RecyclerView recyclerView  ;
    private ProgressBar progressBar;
    /**
     * Holds one model per response element, even when that element failed to parse.
     */
    private ArrayList<FarmerViewModel> data ;
    private FarmerListAdapter adapter ;
    public static FrameLayout homeContainer ;
    /**
     * The raw response, kept so a clicked position can be sent on as the full JSON object rather
     * than only the fields copied into the model.
     */
    private JSONArray jsonArray ;
    private static final String TAG = "FarmerListFragment";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.farmer_list ,container ,  false );
        recyclerView = (RecyclerView)view.findViewById(R.id.farmerRecyclerView);
        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar) ;
        // A new list on each view creation, so rows from an earlier view are not appended twice.
        data = new ArrayList<>() ;
        homeContainer = view.findViewById(R.id.homeContainer) ;
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getContext()) ;
        recyclerView.setLayoutManager(layoutManager);
        // Returns at once; the adapter is attached later, in the response callback.
        getFarmerDetails();

        // The position passed to onClick is used as an index into jsonArray, which works because
        // parsing adds rows in array order.
        recyclerView.addOnItemTouchListener(new ItemClickListner(getContext(), recyclerView, new ClickListener() {
            @Override
            public void onClick(View view, int position) {
                recyclerView.setVisibility(View.GONE);
                homeContainer.setVisibility(View.VISIBLE);
                FarmerNomineeTabView1 farmerNomineeTabView1 = new FarmerNomineeTabView1() ;
                Bundle bundle = new Bundle() ;
                // If reading the element fails, the bundle has no "jsonData" but the transaction
                // below still runs.
                try {
                    Log.d("jsonData", String.valueOf(jsonArray.getJSONObject(position)));
                    bundle.putString("jsonData", String.valueOf(jsonArray.getJSONObject(position)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                farmerNomineeTabView1.setArguments(bundle);
                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.homeContainer, farmerNomineeTabView1);
                // Back pops the detail fragment off the stack.
                fragmentTransaction.addToBackStack("Framerlist");
                fragmentTransaction.commit();
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));


        return view ;
    }

    /**
     * Shows the spinner and queues a GET under the tag "getFarmers". Both callbacks hide the
     * spinner again. On success the array is stored and parsed; on failure the error is only
     * logged and the list stays empty.
     */
    private void getFarmerDetails() {

        progressBar.setVisibility(View.VISIBLE);

        JsonArrayRequest arrayRequest = new JsonArrayRequest(APIS.GET_FARMERS, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                progressBar.setVisibility(View.GONE);
                jsonArray = response ;
                JSON_PARSE_DATA_AFTER_WEBCALL(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressBar.setVisibility(View.GONE);
                Log.d(TAG,"Farmer List Error:"+error.toString());

            }
        });

        AppController.getInstance().addToRequestQueue(arrayRequest ,"getFarmers");

    }
    /**
     * Reads five string fields from each element. getString throws on a missing key, and the catch
     * keeps the fields set before that key, leaving the rest unset.
     */
    public void JSON_PARSE_DATA_AFTER_WEBCALL(JSONArray array){
        for(int i = 0; i<array.length(); i++) {
            FarmerViewModel farmerViewModel = new FarmerViewModel();
            JSONObject json;
            try {
                json = array.getJSONObject(i);
                String farmerName  = json.getString("farmerName") ;
                String farmerContactNo = json.getString("farmermobile") ;
                String surveyNo = json.getString("surveyNo") ;
                String registrationNumber = json.getString("registrationNo");
                String farmerPhoto = json.getString("farmerPhoto");
                farmerViewModel.setFarmerName(farmerName);
                farmerViewModel.setFarmerMobileNo(farmerContactNo);
                farmerViewModel.setSurveyNo(surveyNo);
                farmerViewModel.setRegistrationNo(registrationNumber);
                farmerViewModel.setFarmerphoto(farmerPhoto);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Outside the try, so a bad element still produces a row.
            data.add(farmerViewModel);
        }

        // An empty response leaves the RecyclerView with no adapter.
        if(!data.isEmpty()){
            adapter  = new FarmerListAdapter(data , getContext()) ;
            recyclerView.setAdapter(adapter);
        }
    }
    /**
     * Parses each two-character pair as base 16 and appends it as one char, e.g. "4a" gives 74.
     * The loop stops at i < length-1, so for length 5 only i=0 and i=2 run and the last digit is
     * dropped. A non-hex pair throws NumberFormatException.
     */
    public String convertHexToString(String hex){

        StringBuilder sb = new StringBuilder();

        //49204c6f7665204a617661 split into two characters 49, 20, 4c...
        for( int i=0; i<hex.length()-1; i+=2 ){

            //grab the hex in pairs
            String output = hex.substring(i, (i + 2));
            //convert hex to decimal
            int decimal = Integer.parseInt(output, 16);
            //convert the decimal to character
            sb.append((char)decimal);

        }
        return sb.toString();
    }
}
