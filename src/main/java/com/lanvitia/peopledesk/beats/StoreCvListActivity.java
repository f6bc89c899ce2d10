/*
 * Lists the CV entries of one outlet, whose id arrives as the OUTLET_ID intent extra. initViews
 * binds a RecyclerView to the shared cvLists list and starts a POST to api/store_cv_list.
 * onSuccessResponse parses the reply with Gson, appends the entries to that same list, toggles the
 * empty placeholder and refreshes the adapter. A null or false-status reply shows a no-data notice
 * and leaves the list as it was.
 */
package com.lanvitia.peopledesk.beats;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lanvitia.peopledesk.LanvitiaBaseActivity;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.models.beatstab.StoreCvListResponse;
import com.lanvitia.peopledesk.utils.NativeUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class StoreCvListActivity extends LanvitiaBaseActivity {

    RecyclerView rv_store_cv_list;
    LinearLayout ll_empty;
    StoreCvAdapter storeCvAdapter;
    /**
     * Backing list handed to StoreCvAdapter; it is filled in place, so the adapter sees the new
     * rows once notifyDataSetChanged runs.
     */
    List<StoreCvListResponse.CvList> cvLists = new ArrayList<>();
    StoreCvListResponse result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_store_cv_list, StoreCvListActivity.this);
    }

    @Override
    protected void initViews() {
        setHeaderCustomActionBar(getString(R.string.store_cv));

        rv_store_cv_list = findViewById(R.id.rv_store_cv_list);
        ll_empty = findViewById(R.id.ll_empty);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rv_store_cv_list.setLayoutManager(linearLayoutManager);
        storeCvAdapter = new StoreCvAdapter(cvLists, this);
        rv_store_cv_list.setAdapter(storeCvAdapter);
        callStoreCVList(true);
    }

    @Override
    public void onLocationResponse() {

    }

    @Override
    public boolean callLocationMain() {
        return false;
    }

    /**
     * Builds the request body from the OUTLET_ID extra. The first argument of callPostData is the
     * same string that onSuccessResponse switches on to recognise this reply.
     */
    public void callStoreCVList(boolean showProgress) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("outlet_id", getIntent().getStringExtra("OUTLET_ID"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callPostData("api/store_cv_list", jsonObject, showProgress, false);
    }

    @Override
    public void onSuccessResponse(String requestId, String response) {
        switch (requestId) {
            case "api/store_cv_list":
                result = new Gson().fromJson(NativeUtils.getJsonReader(response), StoreCvListResponse.class);
                // A null parse result and a false status both end in the same no-data notice, and
                // neither changes the list.
                if (result == null) {
                    NativeUtils.successNoAlert(StoreCvListActivity.this);
                } else {
                    if (!result.getStatus()) {
                        NativeUtils.successNoAlert(StoreCvListActivity.this);
                    } else {
                        cvLists.addAll(result.getCvList());
                        // The empty check runs on the whole list after appending, so it reflects
                        // every entry held, not only the entries in this reply.
                        if (cvLists.size() == 0) {
                            ll_empty.setVisibility(View.VISIBLE);
                        } else {
                            ll_empty.setVisibility(View.GONE);
                        }
                        if (storeCvAdapter != null)
                            storeCvAdapter.notifyDataSetChanged();
                    }
                }

                break;
        }
    }


    @Override
    public void onFailureResponse(String requestId, String message) {

    }

    @Override
    public void onRequestPermissionsResult(boolean result, int permissionCode) {

    }
}
