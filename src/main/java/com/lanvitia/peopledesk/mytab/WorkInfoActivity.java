/*
 * Shows work information as a paged list of 10 rows per request, loading more as the user scrolls.
 * initViews sets up the list and its scroll listener and then asks for page 1. onSuccessResponse
 * appends each page, clearing the list first on page 1, and sets myLoading when the server's total
 * count shows more rows remain. The scroll listener spends that flag: on reaching the bottom it
 * clears it, advances page and requests the next page without a dialog.
 */
package com.lanvitia.peopledesk.mytab;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lanvitia.peopledesk.LanvitiaBaseActivity;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.models.youtab.WorkInfoResponce;
import com.lanvitia.peopledesk.utils.NativeUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WorkInfoActivity extends LanvitiaBaseActivity {

    private int page = 1;
    private int LIMIT = 10;
    /**
     * Acts as "another page may be requested now". It becomes true after a reply shows more rows
     * remain and false as soon as that page is requested, so one scroll cannot send the same page
     * twice.
     */
    private boolean myLoading = false;
    LinearLayout ll_empty;
    private int pastVisiblesItems = 0, visibleItemCount = 0, totalItemCount = 0;
    /**
     * Each element is itself a list, and getTotalCount is compared against the number of these
     * elements.
     */
    private List<List<WorkInfoResponce.WorkInfo>> workInfoList = new ArrayList<>();

    //Adapter
    private WorkInfoAdapter workInfoAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState, R.layout.activity_work_info, this);
    }

    @Override
    public boolean callLocationMain() {
        return false;
    }

    @Override
    public void onLocationResponse() {

    }

    @Override
    public void onRequestPermissionsResult(boolean isPermissoned, int req_type) {

    }

    @Override
    public void onSuccessResponse(String url, String response) {
        switch (url) {
            case "api/list_work_info":
                WorkInfoResponce workInfoResponce =
                        new Gson().fromJson(NativeUtils.getJsonReader(response),
                                WorkInfoResponce.class);

                if (workInfoResponce != null) {
                    if (workInfoResponce.getStatus()) {
                        // Page 1 starts the list fresh; later pages are appended after what is
                        // already shown.
                        if (page == 1) {
                            workInfoList.clear();
                        }
                        workInfoList.addAll(workInfoResponce.getWorkInfo());
                        workInfoAdapter.notifyDataSetChanged();

                        // The empty message appears only when the first page brings nothing.
                        if (workInfoList.size() <= 0 && page == 1) {
                            ll_empty.setVisibility(View.VISIBLE);
                        } else {
                            ll_empty.setVisibility(View.GONE);
                        }
                        // For example, with a total count of 25, a first page of 10 gives 10 < 25,
                        // so more may load; once 25 are held, loading stops.
                        myLoading = workInfoList.size() < workInfoResponce.getTotalCount();
                    }
                }
                break;
        }

    }

    /**
     * A failed page leaves myLoading false, so scrolling requests no further page.
     */
    @Override
    public void onFailureResponse(String url, String respon) {

    }

    @Override
    protected void initViews() {
        // A TITLE extra overrides the default header text.
        if (getIntent().hasExtra("TITLE")) {
            setHeaderCustomActionBar(getIntent().getStringExtra("TITLE"));
        } else {
            setHeaderCustomActionBar(getString(R.string.act_work_info));
        }
        RecyclerView rv_workinfo=(RecyclerView)findViewById(R.id.rv_workinfo);
        ll_empty = (LinearLayout) findViewById(R.id.ll_empty);
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        rv_workinfo.setLayoutManager(mLayoutManager);
        rv_workinfo.setItemAnimator(new DefaultItemAnimator());
        workInfoAdapter=new WorkInfoAdapter(this,workInfoList);
        rv_workinfo.setAdapter(workInfoAdapter);

        rv_workinfo.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                visibleItemCount = mLayoutManager.getChildCount();
                totalItemCount = mLayoutManager.getItemCount();
                pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition();

                if (myLoading) {
                    // This triggers when the last row is on screen. For example, with 10 items,
                    // the first visible at 4 and 6 visible, 6 + 4 >= 10 and page 2 is requested.
                    if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                        myLoading = false;
                        page++;
                        // Later pages load without the progress dialog, unlike the first request.
                        callWorkInfo(false);
                    }
                }
            }
        });
        callWorkInfo(true);
    }

    /**
     * Sends the current page and LIMIT as strings; the page field must be advanced before the call
     * for the next page to be fetched.
     */
    private void callWorkInfo(boolean showDialog) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("page", String.valueOf(page));
            jsonObject.put("limit", String.valueOf(LIMIT));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callPostData("api/list_work_info", jsonObject, showDialog, false);
    }
}
