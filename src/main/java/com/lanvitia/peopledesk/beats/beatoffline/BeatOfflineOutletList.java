/*
 * Shows the outlets of one beat from data stored on the device through RetailUtils, and returns
 * the outlet the user taps to the calling screen. initViews reads the beat name, id and
 * description from intent extras and binds the adapter to the shared outletLists list. It then
 * registers the search, keyboard, clear, item-tap, scroll and my-outlets listeners and does a
 * first load. callOutletList looks up this beat's entry in the stored map and replaces the list
 * contents in place. Opening the added-outlets screen and getting RESULT_OK back triggers another
 * load.
 */
package com.lanvitia.peopledesk.beats.beatoffline;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.LanvitiaBaseActivity;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.beats.BeatAddedOutletListActivity;
import com.lanvitia.peopledesk.beats.BeatOutletListAdapter;
import com.lanvitia.peopledesk.interfaces.OnItemRecycleViewClickListener;
import com.lanvitia.peopledesk.models.beatstab.BeatOutletListResponse;
import com.lanvitia.peopledesk.roomdatabase.retailoffline.RetailUtils;
import com.lanvitia.peopledesk.utils.LanvitiaProgressDialog;
import com.lanvitia.peopledesk.utils.LanvitiaRestDataHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BeatOfflineOutletList extends LanvitiaBaseActivity {
    EditText et_search;
    /**
     * search_key holds the trimmed search text; beat_id and beat_name come from intent extras and
     * are echoed back in the result intent.
     */
    String search_key = "", beat_id = "", beat_name = "";
    TextView tv_beat_desc;
    RecyclerView rv_beat_outlet_list;
    ImageView iv_close;
    Dialog lanvitiaProgressDialog;
    BeatOutletListAdapter outletAdapter;
    BeatOutletListResponse result;
    /**
     * Shared with BeatOutletListAdapter; callOutletList clears and refills this same list, so the
     * adapter built in initViews keeps showing it.
     */
    List<BeatOutletListResponse.OutletList> outletLists = new ArrayList<>();
    private int pastVisiblesItems;
    /**
     * page goes back to 1 on each text change, keyboard Done, clear tap and RESULT_OK return, and
     * the scroll listener increments it.
     */
    private int page = 1, LIMIT = 10;
    private boolean myLoading = false;
    private int visibleItemCount;
    private int totalItemCount;
    LinearLayout ll_empty;
    TextView tv_my_outlets;
    /**
     * -1 means no outlet has been tapped yet.
     */
    int selectedPosition = -1;
    /**
     * Request code for the added-outlets screen, matched in onActivityResult.
     */
    final int INTENT_BEAT_OUTLET_ACTIVITY = 234;
    LanvitiaRestDataHelper lanvitiaDataHelper;
    RelativeLayout rl_search;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_beat_oulet_list, BeatOfflineOutletList.this);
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
        rl_search = findViewById(R.id.rl_search);
        lanvitiaDataHelper = new LanvitiaRestDataHelper(this);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(BeatOfflineOutletList.this);
        rv_beat_outlet_list.setLayoutManager(linearLayoutManager);
        outletAdapter = new BeatOutletListAdapter(this, outletLists);
        rv_beat_outlet_list.setAdapter(outletAdapter);
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke calls setCancel on the helper, resets page to 1 and reloads; the
                // trimmed text, for example "  ab " becoming "ab", decides whether the clear icon
                // shows.
                if (lanvitiaDataHelper != null)
                    lanvitiaDataHelper.setCancel();
                page = 1;
                search_key = s.toString().trim();
                if (search_key.length() > 0) {
                    iv_close.setVisibility(View.VISIBLE);
                } else {
                    iv_close.setVisibility(View.GONE);
                }
                callOutletList(false);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        rv_beat_outlet_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                visibleItemCount = linearLayoutManager.getChildCount();
                totalItemCount = linearLayoutManager.getItemCount();
                pastVisiblesItems = linearLayoutManager.findFirstVisibleItemPosition();
                // Asks for the next page only while myLoading is set and the last visible row
                // reaches the end: with 4 rows visible starting at position 6 of 10 items, 4 + 6
                // >= 10 fires it. myLoading is cleared first, so later scroll events don't request
                // again until it is set again.
                if (myLoading) {
                    if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                        myLoading = false;
                        page++;
                        callOutletList(false);
                    }
                }
            }
        });
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(final TextView v, int actionId, KeyEvent event) {
                // Keyboard Done reuses the search_key the text watcher already stored instead of
                // reading the field again; returning true consumes the action.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    page = 1;
                    if (search_key.length() > 0) {
                        iv_close.setVisibility(View.VISIBLE);
                    } else {
                        iv_close.setVisibility(View.GONE);
                    }
                    callOutletList(false);
                    return true;
                }
                return false;
            }
        });

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lanvitiaDataHelper != null)
                    lanvitiaDataHelper.setCancel();
                // Clearing the text also fires the text watcher above; the lines below set the
                // same empty state either way.
                et_search.setText("");
                iv_close.setVisibility(View.GONE);
                page = 1;
                search_key = "";
                callOutletList(false);
            }
        });

        outletAdapter.SetOnItemClickListener(new OnItemRecycleViewClickListener() {
            @Override
            public void onItemClick(View v, int pos) {
                // Hands the tapped outlet plus the beat name and id back to the caller, with
                // STORE_CV fixed at 0, then closes this screen.
                selectedPosition = pos;
                Intent resultIntent = new Intent();
                resultIntent.putExtra("BEAT_NAME", beat_name);
                resultIntent.putExtra("BEAT_ID", beat_id);
                resultIntent.putExtra("OUTLET_DETAILS", outletLists.get(pos));
                resultIntent.putExtra("STORE_CV", 0);
                setResult(Activity.RESULT_OK, resultIntent);
                finish();
            }
        });

        tv_my_outlets.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the added-outlets screen for this beat; a RESULT_OK reply reloads the list
                // in onActivityResult.
                Intent intent = new Intent(BeatOfflineOutletList.this, BeatAddedOutletListActivity.class);
                intent.putExtra("BEAT_ID", beat_id);
                startActivityForResult(intent, INTENT_BEAT_OUTLET_ACTIVITY);
            }
        });
        checkNetworkSpeed();
        callOutletList(true);
    }


    /**
     * Reads the stored outlet map through RetailUtils, whose values are JSON keyed by beat id, and
     * replaces the list with this beat's entry as converted by jsonToOutletList. Nothing changes
     * on screen when the read fails or the map is null.
     */
    private void callOutletList(boolean isOpenProgress) {
        RetailUtils.getOutletList(this, new RetailUtils.RetailDataListener<String>() {
            @Override
            public void onSuccess(boolean success, Map<String, String> data) {
                if (success && data != null) {
                    // String.valueOf turns a null beat_id into the key "null" instead of throwing.
                    if (data.containsKey(String.valueOf(beat_id))) {
                        outletLists.clear();
                        outletLists.addAll(RetailUtils.getINSTANCE().jsonToOutletList(data.get(String.valueOf(beat_id))));
                        // The search bar is hidden once this beat's list has loaded.
                        rl_search.setVisibility(View.GONE);
                        if (outletLists != null) {
                            // An empty stored list shows the placeholder and hides the list view;
                            // a non-empty one does the reverse.
                            if (outletLists.size() <= 0) {
                                ll_empty.setVisibility(View.VISIBLE);
                                rv_beat_outlet_list.setVisibility(View.GONE);
                            } else {
                                ll_empty.setVisibility(View.GONE);
                                rv_beat_outlet_list.setVisibility(View.VISIBLE);
                            }
                            if (outletAdapter != null)
                                outletAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // With no entry for this beat the placeholder shows, and any earlier list
                        // contents stay in memory but are hidden.
                        ll_empty.setVisibility(View.VISIBLE);
                        rv_beat_outlet_list.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    @Override
    public void onLocationResponse() {

    }

    @Override
    public boolean callLocationMain() {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onSuccessResponse(String requestId, String response) {

    }


    @Override
    public void onFailureResponse(String requestId, String message) {
    }


    @Override
    protected void onDestroy() {
        // Dismisses the loader dialog before the activity is torn down.
        LanvitiaProgressDialog.dismissLoader(lanvitiaProgressDialog);
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(boolean result, int resultPermissionCode) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the added-outlets screen reloads, starting again from page 1.
        if (requestCode == INTENT_BEAT_OUTLET_ACTIVITY) {
            if (resultCode == Activity.RESULT_OK) {
                page = 1;
                callOutletList(true);
            }
        }
    }

}
