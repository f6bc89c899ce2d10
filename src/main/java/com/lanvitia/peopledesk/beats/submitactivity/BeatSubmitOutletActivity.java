/*
 * Lists the outlets of a chosen beat page by page, lets the user tick outlets, and passes the
 * ticked outlet ids to BeatCustomSurvey. initViews wires the list, the select-all toggle, the beat
 * picker and the submit button, then asks for page 1. onSuccessResponse adds each returned page to
 * outletLists, which the adapter reads directly, so every change to that list is followed by
 * notifyDataSetChanged. requestInFlight and reloadPending keep one api/beat_outlet_list request
 * outstanding at a time and replace a reply for an earlier beat with a fresh request. When the
 * survey returns RESULT_OK, this screen closes.
 */
package com.lanvitia.peopledesk.beats.submitactivity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.LanvitiaBaseActivity;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.beats.customsurvey.BeatCustomSurvey;
import com.lanvitia.peopledesk.checkin.ListDialog;
import com.lanvitia.peopledesk.interfaces.DialogCallBackClickListener;
import com.lanvitia.peopledesk.interfaces.OnItemRecycleViewClickListener;
import com.lanvitia.peopledesk.models.beatstab.BeatOutletListResponse;
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse;
import com.lanvitia.peopledesk.utils.LangUtils;
import com.lanvitia.peopledesk.utils.NativeUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BeatSubmitOutletActivity extends LanvitiaBaseActivity {

    TextView tv_select_beat,tv_select_deselect,tv_submit;
    LinearLayout ll_rv_views,ll_empty;
    RecyclerView rv_beat_outlet_list;
    BeatSubmitOutletListAdapter outletAdapter;
    /**
     * Written and read only by the scroll listener, which compares them to decide when to fetch
     * the next page.
     */
    private int visibleItemCount,totalItemCount,pastVisiblesItems;
    public final int INTENT_CUSTOM_ACTIVITY = 101;
    /**
     * calender is captured when the activity object is built, so ACTIVITY_DATE is that day
     * formatted as yyyy-MM-dd, not the moment of submit.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    Calendar calender = Calendar.getInstance();
    /**
     * The adapter is given this same list object, so it must be mutated in place (clear/addAll)
     * rather than reassigned.
     */
    List<BeatOutletListResponse.OutletList> outletLists = new ArrayList<>();
    List<ListDialogResponse> beatLists = new ArrayList<>();
    /**
     * True when every loaded outlet is selected; while true, outlets arriving on later pages are
     * selected as they load.
     */
    boolean isAllChecked = false;
    /**
     * Sent as "-1" until the user picks a beat, which matches the "All Beats" label.
     */
    int beat_id = -1;
    private int page = 1, LIMIT = 10;
    /**
     * True only while more pages remain and no next-page request has started; the scroll listener
     * clears it before requesting, so a burst of scroll events sends one request.
     */
    private boolean myLoading=false;
    /** True while an api/beat_outlet_list request has been sent and not yet answered. */
    private boolean requestInFlight = false;
    /** Set when the beat changed while a request was outstanding; its answer is dropped. */
    private boolean reloadPending = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_beat_submit_outlet, this);
    }

    @Override
    public void onLocationResponse() {

    }

    @Override
    public boolean callLocationMain() {
        return false;
    }

    @Override
    public void onRequestPermissionsResult(boolean permission_status, int required_type) {

    }

    @Override
    public void onFailureResponse(String endPoint, String error) {
        // Frees the request slot and, if the beat changed meanwhile, sends the deferred request;
        // myLoading is left as it was, so scrolling fetches no further page after a failed one.
        if ("api/beat_outlet_list".equals(endPoint)) finishBeatRequest();
    }

    @Override
    public void onSuccessResponse(String endPoint, String response) {
        switch (endPoint){
            case "api/beat_outlet_list":
                // A true result means the reply belongs to a beat the user has since left and a
                // new request is already out, so this reply is discarded.
                if (finishBeatRequest()) break;
                BeatOutletListResponse data = NativeUtils.jsonToPojoParser(response, BeatOutletListResponse.class);
                if (data != null) {
                    if (data.getStatus()) {
                        // Page 1 replaces the list, later pages append. Example with LIMIT 10 and
                        // a server total of 25: pages 1 to 3 leave 10, 20 and 25 items, and 25 <
                        // 25 is false, so paging stops.
                        if(page==1)outletLists.clear();
                        outletLists.addAll(data.getOutletList());
                        // Carries select-all onto the page just appended; earlier items are
                        // already selected.
                        if (isAllChecked && outletLists.size() > 0) {
                            for(BeatOutletListResponse.OutletList o:outletLists){
                                o.setSelected(true);
                            }
                        }
                        if (outletAdapter != null) {
                            outletAdapter.notifyDataSetChanged();
                        }
                        // An empty result hides both the list and the submit button and shows the
                        // empty view.
                        if( outletLists.size()>0){
                            ll_empty.setVisibility(View.GONE);
                            ll_rv_views.setVisibility(View.VISIBLE);
                            tv_submit.setVisibility(View.VISIBLE);
                        }else{
                            ll_empty.setVisibility(View.VISIBLE);
                            ll_rv_views.setVisibility(View.GONE);
                            tv_submit.setVisibility(View.GONE);
                        }
                        // more pages remain while fewer items than the server total are loaded
                        myLoading = outletLists.size() < data.getTotal();


                    } else {
                        // A false status leaves outletLists and the visibility of its views as
                        // they were.
                        NativeUtils.successNoAlert(BeatSubmitOutletActivity.this);
                    }
                }else {

                    NativeUtils.successNoAlert(BeatSubmitOutletActivity.this);
                }
                break;


        }
    }

    @Override
    protected void initViews() {
        setHeaderCustomActionBar(getString(R.string.submit_not_visited_outlet));
        tv_select_beat = (TextView)findViewById(R.id.tv_select_beat);
        tv_select_deselect = (TextView)findViewById(R.id.tv_select_deselect);
        tv_submit = (TextView)findViewById(R.id.tv_submit);
        ll_rv_views = (LinearLayout)findViewById(R.id.ll_rv_views);
        ll_empty = (LinearLayout)findViewById(R.id.ll_empty);
        rv_beat_outlet_list = (RecyclerView)findViewById(R.id.rv_beat_outlet_list);
        tv_submit.setText(LangUtils.getLangData("submit"));
        // Replaces the empty initial list with the caller's beats; the picker dialog shows them
        // and onSelect indexes them by the position it receives.
        beatLists =  (List)getIntent().getSerializableExtra("BEAT_LIST");
        tv_select_beat.setText("All Beats");
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rv_beat_outlet_list.setLayoutManager(layoutManager);
        outletAdapter = new BeatSubmitOutletListAdapter(this, outletLists);
        rv_beat_outlet_list.setAdapter(outletAdapter);
        rv_beat_outlet_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Example: 4 rows visible starting at index 6 of 10 loaded gives 6 + 4 >= 10, so
                // the next page is requested.
                visibleItemCount = layoutManager.getChildCount();
                totalItemCount = layoutManager.getItemCount();
                pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();
                // load the next page once the end of the list is reached
                if (myLoading && (visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                    myLoading = false;
                    page++;
                    callBeatList(false);
                }
            }
        });
        outletAdapter.SetOnItemClickListener(new OnItemRecycleViewClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Flips one outlet, then recomputes isAllChecked so the select-all label follows
                // individual taps.
                if (outletLists.get(position).isSelected()) {
                    outletLists.get(position).setSelected(false);
                } else {
                    outletLists.get(position).setSelected(true);

                }
                checkSelectionStatus();
                if (outletAdapter != null) {
                    outletAdapter.notifyDataSetChanged();
                }
            }
        });

        tv_select_deselect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts on the loaded outlets only; outlets on later pages follow through the
                // isAllChecked check in onSuccessResponse.
                if(!isAllChecked) {
                    for (BeatOutletListResponse.OutletList o : outletLists) {
                        o.setSelected(true);
                    }
                    isAllChecked = true;
                }else{
                    for (BeatOutletListResponse.OutletList o : outletLists) {
                        o.setSelected(false);
                    }
                    isAllChecked = false;
                }
                if(outletAdapter!=null)outletAdapter.notifyDataSetChanged();
                checkSelectionStatus();
            }
        });
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitOutletActivity();
            }
        });
        tv_select_beat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ListDialog(BeatSubmitOutletActivity.this, "Select Beat", beatLists, new DialogCallBackClickListener() {
                    @Override
                    public void onSelect(DialogInterface dialog, int position) {
                        dialog.dismiss();
                        // Paging, list and select-all state are reset before beat_id changes, so
                        // the next request asks for page 1 of the new beat.
                        page = 1;
                        outletLists.clear();
                        isAllChecked = false;
                        checkSelectionStatus();
                        outletAdapter.notifyDataSetChanged();
                        beat_id = beatLists.get(position).getId();
                        // While a reply is still pending, the request is deferred;
                        // finishBeatRequest sends it when that reply or failure arrives.
                        if (requestInFlight) reloadPending = true;
                        else callBeatList(true);
                        tv_select_beat.setText(beatLists.get(position).getName());
                    }
                }).show();
            }
        });

        // First load for beat_id -1, passing true as callPostData's progress flag; scroll paging
        // passes false.
        callBeatList(true);
    }

    /**
     * All values except submit_outlet are sent as strings; page and beat_id are read from the
     * fields at call time.
     */
    private void callBeatList(boolean progress) {
        JSONObject object = new JSONObject();
        try {
            object.put("submit_outlet", 1);
            object.put("page",String.valueOf(page));
            object.put("limit", String.valueOf(LIMIT));
            object.put("beat_id", String.valueOf(beat_id));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Set before sending so a beat change made while waiting is deferred instead of starting a
        // second request.
        requestInFlight = true;
        callPostData("api/beat_outlet_list", object, progress, false);
    }

    /** Marks the outstanding request answered; returns true if its answer belongs to an earlier beat. */
    private boolean finishBeatRequest() {
        requestInFlight = false;
        if (!reloadPending) return false;
        reloadPending = false;
        // Page was already reset to 1 in onSelect, so this fetches the first page of the currently
        // chosen beat.
        callBeatList(true);
        return true;
    }

    private void checkSelectionStatus() {
        // isAllChecked ends true only if every item is selected. On an empty list the loop does
        // not run and the previous value stays, which is why onSelect sets it false before calling
        // here.
        for (int i = 0; i < outletLists.size(); i++) {
            if (!outletLists.get(i).isSelected()) {
                isAllChecked = false;
                break;
            } else {
                isAllChecked = true;
            }
        }
        if (isAllChecked) {
            tv_select_deselect.setText(R.string.act_monthly_atten_deselect_all);
            tv_select_deselect.setTextColor(Color.parseColor("#808080"));
        } else {
            tv_select_deselect.setText(getText(R.string.act_monthly_atten_select_all));
            tv_select_deselect.setTextColor(Color.parseColor("#3d85f9"));
        }
    }

    private void submitOutletActivity(){
        boolean is_selected = false;
        // Guard pass: submit only proceeds when at least one loaded outlet is selected.
        for (BeatOutletListResponse.OutletList o : outletLists)
            if (o.isSelected()){
                is_selected = true;
                break;
            }

        if (is_selected){
            // Ids of selected outlets in list order; outlets on pages not yet loaded are not
            // included.
            List<Object> out_ids = new ArrayList<>();
            for (BeatOutletListResponse.OutletList o : outletLists)
                if (o.isSelected()) {
                    out_ids.add(o.getOutletId());
                }
            NativeUtils.ErrorLog("outletids",out_ids.toString());

            Intent intent = new Intent(BeatSubmitOutletActivity.this, BeatCustomSurvey.class);
            intent.putExtra("FROM", "SUBMIT_OUTLET");
            intent.putExtra("SUB_MODULE_ID", 20);
            intent.putExtra("DEFAULT_FLAG",1);
            intent.putExtra("ACTIVITY_DATE",sdf.format(calender.getTime()));
            intent.putExtra("OUTLET_IDS",(Serializable)out_ids);
            // The result comes back to onActivityResult under INTENT_CUSTOM_ACTIVITY.
            startActivityForResult(intent, INTENT_CUSTOM_ACTIVITY);

        }else{
            commonHepAlert(getString(R.string.act_beat_pls_sel_one_outlet));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Any other result keeps this screen open with its selection unchanged.
        if (requestCode == INTENT_CUSTOM_ACTIVITY) {
            if (resultCode == Activity.RESULT_OK) {
                finish();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
