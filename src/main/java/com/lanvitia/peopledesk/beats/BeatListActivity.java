/*
 * Shows the user's assigned beats as a paged list and opens the screens reached from it. initViews
 * finds the views, attaches the listeners and requests page 1 through callBeatList.
 * onSuccessResponse appends each page to beatLists, the same list the adapter shows, and uses the
 * response flags to show or hide the target, jump call, summary and end-of-day controls. Further
 * pages come from the scroll listener and the myLoading flag: a response sets myLoading while
 * fewer items are held than the server total, and reaching the end of the list clears it, advances
 * page and requests the next page. onFailureResponse steps page back so that page can be requested
 * again.
 */
package com.lanvitia.peopledesk.beats;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lanvitia.peopledesk.LanvitiaBaseActivity;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.beats.endmyday.BeatEndMyDayActivity;
import com.lanvitia.peopledesk.beats.mytarget.BeatMyTargetActivity;
import com.lanvitia.peopledesk.beats.submitactivity.BeatSubmitOutletActivity;
import com.lanvitia.peopledesk.beats.teamactivity.summary.RetailSummaryActivity;
import com.lanvitia.peopledesk.dashboard.BeatListAdapter;
import com.lanvitia.peopledesk.interfaces.OnItemRecycleViewClickListener;
import com.lanvitia.peopledesk.interfaces.RemarkDialogCallBackClickListener;
import com.lanvitia.peopledesk.models.beatstab.BeatListResponse;
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse;
import com.lanvitia.peopledesk.utils.NativeUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BeatListActivity extends LanvitiaBaseActivity {
    BeatListAdapter beatAdapter;
    RecyclerView rv_beat_list;
    /**
     * This is the list instance handed to BeatListAdapter, so it is changed in place and then
     * followed by notifyDataSetChanged, never replaced.
     */
    List<BeatListResponse.BeatList> beatLists = new ArrayList<>();
    LinearLayout ll_empty, ll_end_my_day;
    /**
     * Holds the last parsed response, which each later page overwrites; the jump call click reads
     * its details from here.
     */
    BeatListResponse result;
    CardView cv_jumpcall, cv_my_target, cv_my_summary;
    TextView tv_end_my_day, tv_my_target, tv_note;
    RelativeLayout rl_my_target, rl_my_summary;

    /**
     * Recomputed on every scroll event and read only by the scroll listener.
     */
    private int visibleItemCount;
    private int totalItemCount;
    private int pastVisiblesItems;
    /**
     * Starts at 1 and is sent to the server; the scroll listener advances it and onFailureResponse
     * steps it back after a failed later page.
     */
    private int page = 1;
    private int LIMIT = 15;
    /**
     * Gates loading more: it is true only while fewer items are held than the server total and no
     * next-page request is pending, so a burst of scroll events sends a single request.
     */
    private boolean myLoading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_beat_list, this);
    }

    @Override
    public void onRequestPermissionsResult(boolean result, int requestCode) {

    }

    @Override
    protected void initViews() {
        setHeaderCustomActionBar("Assigned Beats");
        rv_beat_list = (RecyclerView) findViewById(R.id.rv_beat_list);
        rl_my_target = (RelativeLayout) findViewById(R.id.rl_my_target);
        tv_end_my_day = (TextView) findViewById(R.id.tv_end_my_day);
        tv_my_target = (TextView) findViewById(R.id.tv_my_target);
        ll_empty = (LinearLayout) findViewById(R.id.ll_empty);
        ll_end_my_day = (LinearLayout) findViewById(R.id.ll_end_my_day);
        cv_jumpcall = (CardView) findViewById(R.id.cv_jumpcall);
        tv_note = (TextView) findViewById(R.id.tv_note);
        cv_my_target = (CardView) findViewById(R.id.cv_my_target);
        cv_my_summary = (CardView) findViewById(R.id.cv_my_summary);
        rl_my_summary = (RelativeLayout) findViewById(R.id.rl_my_summary);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        rv_beat_list.setLayoutManager(mLayoutManager);
        beatAdapter = new BeatListAdapter(this, beatLists);
        rv_beat_list.setAdapter(beatAdapter);
        ViewCompat.setNestedScrollingEnabled(rv_beat_list, false);
        // Example with LIMIT 15: page 1 returns 15 rows of a total of 40, so myLoading is true;
        // once the first visible position is 7 with 8 rows on screen, 8 + 7 >= 15 requests page 2,
        // and after page 3 the 40 held rows equal the total and paging stops.
        rv_beat_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                visibleItemCount = mLayoutManager.getChildCount();
                totalItemCount = mLayoutManager.getItemCount();
                pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition();
                if (myLoading) {
                    if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                        // Cleared before the request so that later scroll events cannot ask for
                        // the same page while it is in flight.
                        myLoading = false;
                        page++;
                        callBeatList(false);
                    }
                }
            }
        });

        beatAdapter.SetOnItemClickListener(new OnItemRecycleViewClickListener() {
            @Override
            public void onItemClick(View v, int adapterPosition) {
                Intent intent = new Intent(BeatListActivity.this, BeatOutletListActivity.class);
                // adapterPosition indexes beatLists directly, which lines up because the adapter
                // was built over this same list.
                intent.putExtra("BEAT_ID", beatLists.get(adapterPosition).getBeatId());
                intent.putExtra("BEAT_NAME", beatLists.get(adapterPosition).getBeatName());
                intent.putExtra("BEAT_DESC", beatLists.get(adapterPosition).getBeatDescription());
                startActivity(intent);
            }
        });
        rl_my_target.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BeatListActivity.this, BeatMyTargetActivity.class);
                startActivity(intent);
            }
        });
        rl_my_summary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BeatListActivity.this, RetailSummaryActivity.class);
                intent.putExtra("TM_VISIT_ACTIVITY", -1);
                startActivity(intent);
            }
        });
        cv_jumpcall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BeatListActivity.this, BeatOutletListActivity.class);
                // Reads from the most recent response in result; onSuccessResponse shows this card
                // only when the jump call flag is 1.
                intent.putExtra("BEAT_ID", result.getJumpCallDetails().getBeatId().toString());
                intent.putExtra("BEAT_NAME", result.getJumpCallDetails().getBeatName());
                intent.putExtra("BEAT_DESC", result.getJumpCallDetails().getBeatDescription());
                startActivity(intent);
            }
        });

        tv_end_my_day.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSubmitReportDialog();
            }
        });

        checkNetworkSpeed();
        // The first load passes true for isShow, while scroll-driven pages pass false.
        callBeatList(true);
    }

    private void openSubmitReportDialog() {
        BeatSubmitReportDialog endDayDialog = new BeatSubmitReportDialog(this, new RemarkDialogCallBackClickListener() {
            @Override
            public void onSelect(DialogInterface dialogs, String _reason) {
                dialogs.cancel();
                // Any reason other than these two only closes the dialog.
                if (_reason.equals("SUBMIT_OUTLET")) {
                    List<ListDialogResponse> beats = new ArrayList<>();
                    // The list passed on starts with a -1 entry labelled All Beats, then one entry
                    // per beat loaded so far; beats on pages not yet fetched are left out.
                    beats.add(new ListDialogResponse(-1, "All Beats"));
                    for (int i = 0; i < beatLists.size(); i++) {
                        beats.add(new ListDialogResponse(Integer.valueOf(beatLists.get(i).getBeatId()), beatLists.get(i).getBeatName()));

                    }
                    Intent intent = new Intent(BeatListActivity.this, BeatSubmitOutletActivity.class);
                    // ArrayList implements Serializable, and the cast selects the Serializable
                    // overload of putExtra.
                    intent.putExtra("BEAT_LIST", (Serializable) beats);
                    startActivity(intent);
                } else if (_reason.equals("SUBMIT_EOD")) {
                    Intent intent = new Intent(BeatListActivity.this, BeatEndMyDayActivity.class);
                    startActivity(intent);
                }
            }
        });
        endDayDialog.show();
    }

    private void callBeatList(boolean isShow) {
        JSONObject jsonData = new JSONObject();
        try {
            // Page and limit are sent as strings, not as JSON numbers.
            jsonData.put("page", String.valueOf(page));
            jsonData.put("limit", String.valueOf(LIMIT));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callPostData("api/beat_list", jsonData, isShow, false);
    }

    @Override
    public boolean callLocationMain() {
        return false;
    }

    @Override
    public void onLocationResponse() {

    }

    @Override
    public void onSuccessResponse(String api, String response) {
        switch (api) {
            case "api/beat_list":
                // The response is parsed through NativeUtils.getJsonReader rather than from the
                // raw string; a null result and a false status both go to
                // NativeUtils.successNoAlert.
                result = new Gson().fromJson(NativeUtils.getJsonReader(response), BeatListResponse.class);
                if (result != null) {
                    if (result.getStatus()) {

                        // Only page 1 replaces the list and later pages append, so reloading page
                        // 1 does not duplicate rows.
                        if (page == 1) {
                            beatLists.clear();
                        }
                        beatLists.addAll(result.getBeatList());

                        // Each flag shows its control only when it equals exactly 1; any other
                        // value hides it.
                        if (result.getTargetFlag() == 1) {
                            cv_my_target.setVisibility(View.VISIBLE);
                        } else {
                            cv_my_target.setVisibility(View.GONE);
                        }

                        if (result.getJumpCallFlag() == 1) {
                            cv_jumpcall.setVisibility(View.VISIBLE);
                        } else {
                            cv_jumpcall.setVisibility(View.GONE);
                        }
                        if (result.getMySummaryFlag() == 1) {
                            cv_my_summary.setVisibility(View.VISIBLE);
                        } else {
                            cv_my_summary.setVisibility(View.GONE);
                        }
                        if (result.getEnd_my_day_flag() == 1) {
                            ll_end_my_day.setVisibility(View.VISIBLE);
                        } else {
                            ll_end_my_day.setVisibility(View.GONE);
                        }
                        // An active jump call counts as content, so the empty view stays hidden
                        // even when no beats came back.
                        if (beatLists.size() > 0 || (result.getJumpCallFlag() == 1)) {
                            ll_empty.setVisibility(View.GONE);
                            rv_beat_list.setVisibility(View.VISIBLE);
                        } else {
                            ll_empty.setVisibility(View.VISIBLE);
                            rv_beat_list.setVisibility(View.GONE);
                        }

                        if (beatAdapter != null) {
                            beatAdapter.notifyDataSetChanged();
                        }


                        // Compares the rows held with the server total; with total 40 and 30 held,
                        // myLoading becomes true and the next scroll to the end asks for another
                        // page.
                        if (beatLists.size() >= result.getTotal()) {
                            myLoading = false;
                        } else {
                            myLoading = true;
                        }
                    } else {
                        NativeUtils.successNoAlert(BeatListActivity.this);
                    }
                } else {
                    NativeUtils.successNoAlert(BeatListActivity.this);
                }
                break;
            default:
        }
    }

    @Override
    public void onFailureResponse(String api, String error) {
        // Undoes the scroll listener's increment and sets myLoading again so that scrolling
        // retries the same page; a failure on page 1 or an error of "408" leaves page and
        // myLoading unchanged.
        if (api.equals("api/beat_list") && !"408".equals(error) && page > 1) {
            page--;
            myLoading = true;
        }
    }
}
