/*
 * Lists the outlets of one beat, loaded page by page from the "api/beat_outlet_list" endpoint,
 * with a search box that restarts the list from page one. initViews reads the beat from the intent
 * extras, wires the adapter, search, scroll and click listeners, then loads page one.
 * callOutletList posts the request, and its callback merges each page into the shared outletLists,
 * keeps the latest response in result and sets myLoading while more rows remain. Tapping an outlet
 * either opens a check-in dialog that leads to CameraActivity, or passes the outlet on to
 * BeatOutletModuleListActivity or back to the caller as a result. onResume and onActivityResult
 * react to static flags in LanvitiaSessionManager and to a returning added-outlet screen, by
 * reloading or by continuing that navigation.
 */
package com.lanvitia.peopledesk.beats;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.LanvitiaBaseActivity;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.beats.task.TaskCheckInDialogue;
import com.lanvitia.peopledesk.camera.CameraActivity;
import com.lanvitia.peopledesk.interfaces.DialogCallBackClickListener;
import com.lanvitia.peopledesk.interfaces.LanvitiaDataCallback;
import com.lanvitia.peopledesk.interfaces.OnItemRecycleViewClickListener;
import com.lanvitia.peopledesk.models.CommonErrorResult;
import com.lanvitia.peopledesk.models.beatstab.BeatOutletListResponse;
import com.lanvitia.peopledesk.utils.LanvitiaProgressDialog;
import com.lanvitia.peopledesk.utils.LanvitiaRestDataHelper;
import com.lanvitia.peopledesk.utils.LanvitiaSessionManager;
import com.lanvitia.peopledesk.utils.NativeUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BeatOutletListActivity extends LanvitiaBaseActivity {
    /**
     * Set only by calls made with isShowLoader true, but handed to every request and dismissed in
     * onDestroy.
     */
    Dialog lanvitiaProgressDialog;
    LanvitiaRestDataHelper lanvitiaDataHelper;
    RecyclerView rv_beat_outlet_list;
    EditText et_search;
    ImageView iv_close;
    LinearLayout ll_empty;
    TextView tv_my_outlets, tv_beat_desc;
    /**
     * Request code used when opening BeatAddedOutletListActivity; a RESULT_OK reply with this code
     * reloads the list from page one.
     */
    final int INTENT_BEAT_OUTLET_ACTIVITY = 234;

    /**
     * Refreshed from the layout manager on each scroll event to decide when the last loaded row is
     * on screen.
     */
    private int pastVisiblesItems, visibleItemCount, totalItemCount;
    /**
     * Page size sent with every request; with a total of 25 outlets, pages 1, 2 and 3 bring 10, 10
     * and 5 rows.
     */
    private final int LIMIT = 10;
    String search_key="";
    String beat_id = "";
    String beat_name = "";
    /**
     * The same list instance the adapter reads, so it is cleared and appended in place rather than
     * replaced.
     */
    List<BeatOutletListResponse.OutletList> outletLists = new ArrayList<>();
    BeatOutletListAdapter outletAdapter;
    /**
     * Index of the last tapped outlet; -1 means none, which keeps onResume from navigating.
     */
    int selectedPosition = -1;
    /**
     * True when the intent carries a FROM_BEAT_REWAMP extra; the chosen outlet is then returned
     * through setResult instead of opening the module list.
     */
    boolean isFromBeatRewamp = false;

    private int page = 1;
    /**
     * True only when the last response left more outlets than are loaded and no next page has been
     * asked for yet, so the same page is not requested twice.
     */
    private boolean myLoading = false;

    /**
     * Latest parsed response; its flags and store value are copied onto the chosen outlet and into
     * the navigation extras.
     */
    BeatOutletListResponse result;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_beat_oulet_list, BeatOutletListActivity.this);
    }

    @Override
    protected void initViews() {
        beat_name = getIntent().getStringExtra("BEAT_NAME");
        setHeaderCustomActionBar(beat_name);
        beat_id = getIntent().getStringExtra("BEAT_ID");
        tv_beat_desc = findViewById(R.id.tv_beat_desc);
        tv_beat_desc.setText(getIntent().getStringExtra("BEAT_DESC"));
        et_search = findViewById(R.id.et_search);
        iv_close = findViewById(R.id.iv_close);
        rv_beat_outlet_list = findViewById(R.id.rv_beat_outlet_list);
        ll_empty = findViewById(R.id.ll_empty);
        tv_my_outlets = findViewById(R.id.tv_my_outlets);
        // hasExtra checks presence only, so any value of this extra turns the mode on.
        isFromBeatRewamp = getIntent().hasExtra("FROM_BEAT_REWAMP");
        lanvitiaDataHelper = new LanvitiaRestDataHelper(BeatOutletListActivity.this);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(BeatOutletListActivity.this);
        rv_beat_outlet_list.setLayoutManager(layoutManager);
        outletAdapter = new BeatOutletListAdapter(BeatOutletListActivity.this, outletLists);
        rv_beat_outlet_list.setAdapter(outletAdapter);

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (lanvitiaDataHelper != null) {
                    lanvitiaDataHelper.setCancel();
                }
                page = 1;
                myLoading = false;
                search_key = s.toString().trim();
                if(search_key.length()>0){
                    iv_close.setVisibility(View.VISIBLE);
                }else{
                    iv_close.setVisibility(View.GONE);
                }
                // Passes false so typing does not bring up the loader.
                callOutletList(false);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        rv_beat_outlet_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The next page loads when the first visible index plus the visible count reaches
                // the item count; first visible 4 with 6 rows shown and 10 loaded gives 10 >= 10.
                visibleItemCount = layoutManager.getChildCount();
                totalItemCount = layoutManager.getItemCount();
                pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();

                if (myLoading) {
                    if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                        // Cleared before the call so further scroll events wait until the response
                        // sets it again.
                        myLoading = false;
                        page++;
                        callOutletList(false);
                    }
                }
            }
        });

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lanvitiaDataHelper != null) {
                    lanvitiaDataHelper.setCancel();
                }
                et_search.setText("");
                iv_close.setVisibility(View.GONE);
                page = 1;
                search_key = "";
                callOutletList(false);
            }
        });

        outletAdapter.SetOnItemClickListener(new OnItemRecycleViewClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // Copies the check-in remarks, check-out remarks, geofencing and distance settings
                // from the latest response onto the tapped outlet, so they travel with it in the
                // extras below.
                if(position >= 0 && result != null) {
                    outletLists.get(position).setCheckInRemarksFlag(result.getCheckInRemarksFlag());
                    outletLists.get(position).setCheckOutRemarksFlag(result.getCheckOutRemarksFlag());
                    outletLists.get(position).setGeoFencingFlag(result.getGeoFencingFlag());
                    outletLists.get(position).setRetailAllowedDistanceVariation(result.getRetailAllowedDistanceVariation());
                }
                selectedPosition = position;
                // An outlet not yet checked in, while the response's check-in flag is 1, goes
                // through the check-in dialog first; any other outlet goes straight to its next
                // screen.
                if (outletLists.get(position).getCheckedInFlag() == 0 && result.getCheckInFlag() == 1) {
                    TaskCheckInDialogue taskCheckInDialogue = new TaskCheckInDialogue(BeatOutletListActivity.this, new DialogCallBackClickListener() {
                        @Override
                        public void onSelect(DialogInterface dialog, int position) {
                            // selectedPosition is checked against the list again, since the list
                            // may have been reloaded while the dialog was open.
                            if (outletLists != null && outletLists.size() > 0
                                    && selectedPosition != -1 && selectedPosition < outletLists.size()) {
                                dialog.cancel();
                                Intent intent = new Intent(BeatOutletListActivity.this, CameraActivity.class);
                                intent.putExtra("FROM", "beat_retail_outlet_check_in");
                                intent.putExtra("IS_FRONT", true);
                                intent.putExtra("IS_HUMAN_IMAGE", false);
                                intent.putExtra("CHECKIN_REMARKS_FLAG", outletLists.get(selectedPosition).getCheckInRemarksFlag());
                                // The outlet is sent as JSON, and its id is stored in the static
                                // LanvitiaSessionManager.beatOutletId for the camera flow.
                                intent.putExtra("DATA", NativeUtils.pojoToJsonParser(outletLists.get(selectedPosition)));
                                LanvitiaSessionManager.beatOutletId = outletLists.get(selectedPosition).getOutletId();
                                startActivity(intent);
                            }
                        }
                    });
                    taskCheckInDialogue.show();
                } else {
                    Intent intent;
                    // A plain Intent only carries the extras back to the caller through setResult;
                    // otherwise the outlet's module list is opened.
                    if(isFromBeatRewamp){
                        intent = new Intent();
                    }else{
                        intent = new Intent(BeatOutletListActivity.this, BeatOutletModuleListActivity.class);
                    }
                    intent.putExtra("BEAT_NAME", beat_name);
                    intent.putExtra("BEAT_ID", beat_id);
                    intent.putExtra("OUTLET_DETAILS", outletLists.get(position));
                    intent.putExtra("STORE_CV", result.getStoreCv());
                    if(isFromBeatRewamp){
                        setResult(RESULT_OK, intent);
                        finish();
                    }else{
                        startActivity(intent);
                    }
                }
            }
        });

        tv_my_outlets.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BeatOutletListActivity.this, BeatAddedOutletListActivity.class);
                intent.putExtra("BEAT_ID", beat_id);
                startActivityForResult(intent, INTENT_BEAT_OUTLET_ACTIVITY);
            }
        });
        checkNetworkSpeed();
        callOutletList(true);
    }

    /**
     * Builds the request body from beat_id, search_key, page and LIMIT, with page and limit sent
     * as strings, and posts it; the callback fills outletLists. Callers set page and search_key
     * before calling. With isShowLoader false no new loader is made and the field keeps the dialog
     * it last held.
     */
    private void callOutletList(boolean isShowLoader) {
        if (isShowLoader) {
            lanvitiaProgressDialog = LanvitiaProgressDialog.showLoader(BeatOutletListActivity.this, false);
        }
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("beat_id", beat_id);
            jsonObj.put("search", search_key);
            jsonObj.put("page", String.valueOf(page));
            jsonObj.put("limit", String.valueOf(LIMIT));
            jsonObj.put("NO_ALERT", "NO_ALERT");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            lanvitiaDataHelper.postEnData(new String[]{"api/beat_outlet_list"}, jsonObj, lanvitiaProgressDialog, new LanvitiaDataCallback() {
                @Override
                public void onSuccess(String data) {
                    // Responses that arrive while the helper reports cancelled are ignored, so a
                    // stale search cannot overwrite the list.
                    if (!lanvitiaDataHelper.getCancelStatus()) {
                        BeatOutletListResponse response = NativeUtils.jsonToPojoParser(data, BeatOutletListResponse.class);
                        if (response != null) {
                            result = response;
                            if (result.getStatus()) {
                                if (result.getAddOutletFlag() == 1) {
                                    tv_my_outlets.setVisibility(View.VISIBLE);
                                } else {
                                    // INVISIBLE keeps the space of the my-outlets link in the
                                    // layout, unlike GONE.
                                    tv_my_outlets.setVisibility(View.INVISIBLE);
                                }

                                // Page one replaces the list; later pages are appended after the
                                // rows already shown.
                                if (page == 1) {
                                    outletLists.clear();
                                }
                                outletLists.addAll(result.getOutletList());
                                if (outletAdapter != null)
                                    outletAdapter.notifyDataSetChanged();
                                // The empty state depends on the merged list, so it shows only
                                // when no rows are loaded at all, not when a later page comes back
                                // empty.
                                if (outletLists.size() <= 0) {
                                    ll_empty.setVisibility(View.VISIBLE);
                                    rv_beat_outlet_list.setVisibility(View.GONE);
                                } else {
                                    ll_empty.setVisibility(View.GONE);
                                    rv_beat_outlet_list.setVisibility(View.VISIBLE);
                                }
                                // More pages remain while the loaded count is below the server
                                // total; with a total of 25, the count of 20 after page 2 keeps it
                                // true and the count of 25 after page 3 turns it false.
                                myLoading = outletLists.size() < result.getTotal() ? true : false;
                            } else {
                                NativeUtils.successNoAlert(BeatOutletListActivity.this);
                            }
                        }else{
                            NativeUtils.successNoAlert(BeatOutletListActivity.this);
                        }
                    }
                }

                @Override
                public void onFailure(String message, CommonErrorResult error) {
                    // When a next page fails, unless the helper is cancelled or the message is
                    // "408", the page number is rolled back and myLoading set again so the next
                    // scroll retries it; a failed page 3 puts page back to 2, and the scroll asks
                    // for 3 again.
                    if (!lanvitiaDataHelper.getCancelStatus() && !"408".equals(message) && page > 1) {
                        page--;
                        myLoading = true;
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs once after a check-in: the static flag is cleared at once, then the chosen outlet
        // is sent on just as in the click handler's branch without check-in.
        if (LanvitiaSessionManager.beatQdvpOutletCheckInFlag && selectedPosition != -1) {
            LanvitiaSessionManager.beatQdvpOutletCheckInFlag = false;
            Intent intent;
            if(isFromBeatRewamp){
                intent = new Intent();
            }else{
                intent = new Intent(BeatOutletListActivity.this, BeatOutletModuleListActivity.class);
            }
            intent.putExtra("BEAT_NAME", beat_name);
            intent.putExtra("BEAT_ID", beat_id);
            // The list may have been reloaded since the tap, so OUTLET_DETAILS is added only while
            // the index still fits.
            if(selectedPosition < outletLists.size()){
                intent.putExtra("OUTLET_DETAILS", outletLists.get(selectedPosition));
            }
            intent.putExtra("STORE_CV", result.getStoreCv());
            if(isFromBeatRewamp){
                setResult(RESULT_OK, intent);
                finish();
            }else{
                startActivity(intent);
            }
        }

        // Another screen can set this static flag to ask for a full reload from page one when this
        // screen comes back to the foreground.
        if (LanvitiaSessionManager.updateOutletListActivity) {
            LanvitiaSessionManager.updateOutletListActivity = false;
            page = 1;
            callOutletList(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK from BeatAddedOutletListActivity means the outlets may have changed, so the
        // list is rebuilt from page one.
        if (requestCode == INTENT_BEAT_OUTLET_ACTIVITY) {
            if (resultCode == RESULT_OK) {
                page = 1;
                callOutletList(true);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses the last loader so it does not stay attached to a destroyed activity.
        LanvitiaProgressDialog.dismissLoader(lanvitiaProgressDialog);
        super.onDestroy();
    }

    @Override
    public void onSuccessResponse(String endPoint, String response) {

    }

    @Override
    public void onFailureResponse(String endPOint, String message) {

    }

    /**
     * Returns false; the other base-class callbacks here have no body.
     */
    @Override
    public boolean callLocationMain() {
        return false;
    }

    @Override
    public void onLocationResponse() {

    }

    @Override
    public void onRequestPermissionsResult(boolean granted, int requestCode) {

    }
}
