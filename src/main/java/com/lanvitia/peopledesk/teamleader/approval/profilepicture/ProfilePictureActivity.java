/*
 * Lists pending profile-picture approval requests page by page, with search, and lets the user
 * approve or reject each one. initViews wires the list, the paging scroll listener and the search
 * controls, then makes the first applyFilter call. applyFilter posts the search text and page and
 * merges the reply into mApprovalLists, which the adapter shares. Approving or rejecting goes
 * through approvalListener to callPostData, and onSuccessResponse removes the chosen row once the
 * user confirms the message. The detail dialog removes rows the same way. listSelectedPosition
 * ties an action to its row, and myLoading means more rows remain on the server.
 */
package com.lanvitia.peopledesk.teamleader.approval.profilepicture;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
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
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lanvitia.peopledesk.LanvitiaBaseActivity;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.checkin.ListDialog;
import com.lanvitia.peopledesk.dashboard.DashboardActivity;
import com.lanvitia.peopledesk.interfaces.DialogCallBackClickListener;
import com.lanvitia.peopledesk.interfaces.LanvitiaDataCallback;
import com.lanvitia.peopledesk.interfaces.NativeDialogClickListener;
import com.lanvitia.peopledesk.models.CommonErrorResult;
import com.lanvitia.peopledesk.models.SuccessResult;
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse;
import com.lanvitia.peopledesk.models.tl_activitys.ProfilePictureResponce;
import com.lanvitia.peopledesk.utils.LanvitiaProgressDialog;
import com.lanvitia.peopledesk.utils.LanvitiaRestDataHelper;
import com.lanvitia.peopledesk.utils.LanvitiaSessionManager;
import com.lanvitia.peopledesk.utils.NativeUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfilePictureActivity extends LanvitiaBaseActivity implements ProfilePictureAdapter.ApprovalListener {

    ImageView iv_close;
    TextView tv_pending_count;
    LinearLayout ll_empty;
    EditText et_search;
    LanvitiaRestDataHelper lanvitiaDataHelper;
    Dialog lanvitiaProgressDialog;
    private ProfilePictureAdapter mProfilePictureAdapter;
    /**
     * page is 1-based. LIMIT is the number of rows asked for per request.
     */
    private int page = 1, LIMIT = 15;
    private int visibleItemCount, totalItemCount;
    private int pastVisiblesItems;
    /**
     * Set from the last reply to whether fewer rows are loaded than the server total. The scroll
     * listener clears it before asking for the next page, so repeated scroll events cannot request
     * that page twice.
     */
    private boolean myLoading = false;
    private List<ProfilePictureResponce.ApprovalList> mApprovalLists = new ArrayList<>();
    private List<ListDialogResponse> rejectedReasonList = new ArrayList<>();
    private List<ListDialogResponse> approvalReasonList = new ArrayList<>();
    /**
     * -1 means no row has been chosen. approvalListener and callApprovalDetail set it so the
     * success handlers know which row to remove.
     */
    private int listSelectedPosition = -1;
    /**
     * When it is 1, approving first asks the user to pick a reason from approvalReasonList.
     */
    private int approvalReasonFlag = 0;
    private boolean fromPush = false;
    private String searchText = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_profile_picture, this);
    }

    @Override
    public void onSuccessResponse(String code, String response) {
        switch (code) {
            // Runs after the approve or reject post made in approvalListener. A false status or an
            // unparsable reply shows the generic notice and leaves the list unchanged.
            case "api/profile_picture_request_action":
                SuccessResult mSuccessResult = new Gson().fromJson(NativeUtils.getJsonReader(response), SuccessResult.class);
                if (mSuccessResult != null) {
                    if (mSuccessResult.getStatus()) {
                        commonHepAlertCallBack(mSuccessResult.getMessage(), new NativeDialogClickListener() {
                            @Override
                            public void onNegative(DialogInterface dialog) {
                            }

                            @Override
                            public void onPositive(DialogInterface dialog) {
                                if (listSelectedPosition >= 0) {
                                    LanvitiaSessionManager.newTlUpdateFlag = "R";
                                    if (mApprovalLists.size() > 0) {
                                        // Removes the row recorded in listSelectedPosition. The
                                        // size check skips the removal when the list is already
                                        // empty.
                                        mApprovalLists.remove(listSelectedPosition);
                                    }
                                    if (mProfilePictureAdapter != null) {
                                        mProfilePictureAdapter.notifyDataSetChanged();
                                    }
                                    // When 3 or fewer rows remain, or more pages remain on the
                                    // server, the list is reloaded from page 1, with a loader.
                                    if (mApprovalLists.size() <= 3 || myLoading) {
                                        page = 1;
                                        applyFilter(true);
                                    }
                                    // Re-checks emptiness after the possible reload, which is
                                    // asynchronous, so this reflects only the local removal.
                                    if (mApprovalLists.size() <= 0) {
                                        ll_empty.setVisibility(View.VISIBLE);
                                    } else ll_empty.setVisibility(View.GONE);
                                }
                            }
                        });
                    } else NativeUtils.successNoAlert(this);
                } else NativeUtils.successNoAlert(this);
                break;
        }
    }

    @Override
    public void onFailureResponse(String code, String response) {

    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initViews() {
        setHeaderCustomActionBar(getString(R.string.act_profile_approval));

        // The extra is absent when the screen is opened normally, which gives false and normal
        // back behaviour.
        fromPush = getIntent().getBooleanExtra("FROM_PUSH", false);

        lanvitiaDataHelper = new LanvitiaRestDataHelper(this);
        RecyclerView rv_profile_picture = findViewById(R.id.rv_profile_picture);

        et_search = findViewById(R.id.et_search);
        ll_empty = findViewById(R.id.ll_empty);
        iv_close = findViewById(R.id.iv_close);
        tv_pending_count = findViewById(R.id.tv_pending_count);
        ImageView iv_filter_header = findViewById(R.id.iv_filter_header);
        iv_filter_header.setVisibility(View.GONE);


        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        rv_profile_picture.setLayoutManager(mLayoutManager);
        rv_profile_picture.setItemAnimator(new DefaultItemAnimator());
        mProfilePictureAdapter = new ProfilePictureAdapter(this, mApprovalLists, this);
        rv_profile_picture.setAdapter(mProfilePictureAdapter);

        // Treats the last row being on screen as the trigger for the next page. For example, with
        // 15 rows loaded, first visible position 10 and 5 visible rows, 10 + 5 >= 15 requests page
        // 2. Only the path where myLoading is true does this.
        rv_profile_picture.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                visibleItemCount = mLayoutManager.getChildCount();
                totalItemCount = mLayoutManager.getItemCount();
                pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition();
                if (myLoading) {
                    if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                        myLoading = false;
                        page++;
                        applyFilter(false);
                    }
                }
            }
        });

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Cancels the request still in flight. Both callbacks in applyFilter return early
                // while getCancelStatus is true.
                if (lanvitiaDataHelper != null) {
                    lanvitiaDataHelper.setCancel();
                }
                // Each change to the text restarts at page 1, so the reply replaces the list
                // rather than appending to it.
                page = 1;
                searchText = s.toString().trim();
                if (searchText.length() > 0) iv_close.setVisibility(View.VISIBLE);
                else iv_close.setVisibility(View.GONE);
                applyFilter(false);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Reuses searchText from the last text change rather than reading the field again.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    page = 1;
                    if (searchText.length() > 0) iv_close.setVisibility(View.VISIBLE);
                    else iv_close.setVisibility(View.GONE);
                    applyFilter(false);
                    return true;
                }
                return false;
            }
        });

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lanvitiaDataHelper != null) {
                    lanvitiaDataHelper.setCancel();
                }
                // Setting empty text also runs the text watcher, which is what clears searchText.
                et_search.setText("");
                iv_close.setVisibility(View.GONE);
                page = 1;
                applyFilter(false);
            }
        });

        // The first load shows the blocking loader. Loads started by search or scrolling do not.
        applyFilter(true);
    }

    /**
     * Records the row position and opens the detail dialog. When the dialog reports completion,
     * the row is removed with the same steps as a successful action, including the reload when few
     * rows remain or more pages exist.
     */
    public void callApprovalDetail(String profilePicId, int position) {
        listSelectedPosition = position;
        new ProfilePicApprovalsDetailsDialog(this, profilePicId,
                null, "PROFILE_PIC_APPROVAL", false, dialog -> {
            dialog.dismiss();
            if (listSelectedPosition >= 0) {
                LanvitiaSessionManager.newTlUpdateFlag = "R";
                if (!(mApprovalLists.isEmpty())) {
                    mApprovalLists.remove(listSelectedPosition);
                }
                if (mProfilePictureAdapter != null) {
                    mProfilePictureAdapter.notifyDataSetChanged();
                }
                if (mApprovalLists.size() <= 3 || myLoading) {
                    page = 1;
                    applyFilter(true);
                }
                if (mApprovalLists.size() <= 0) {
                    ll_empty.setVisibility(View.VISIBLE);
                } else ll_empty.setVisibility(View.GONE);
            }
        }).show();
    }

    /**
     * Builds the request body, sending each value under two keys (search and q, page_no and page,
     * per_page_count and limit) as strings. It adds the NO_ALERT marker and posts to the list
     * endpoint, and a loader is created only when isLoadingNeeded is true.
     */
    private void applyFilter(boolean isLoadingNeeded) {
        if (isLoadingNeeded) {
            lanvitiaProgressDialog = LanvitiaProgressDialog.showLoader(this, false);
        }
        JSONObject postObj = new JSONObject();
        try {
            postObj.put("search", searchText);
            postObj.put("q", searchText);

            postObj.put("page_no", String.valueOf(page));
            postObj.put("page", String.valueOf(page));

            postObj.put("per_page_count", String.valueOf(LIMIT));
            postObj.put("limit", String.valueOf(LIMIT));

            postObj.put("NO_ALERT", "NO_ALERT");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            lanvitiaDataHelper.postEnData(new String[]{"api/profile_picture_approval_list"}, postObj, lanvitiaProgressDialog, new LanvitiaDataCallback() {
                @Override
                public void onSuccess(String response) {
                    // A reply that arrives after a cancel is dropped, so results for old search
                    // text do not overwrite the list.
                    if (lanvitiaDataHelper.getCancelStatus()) {
                        return;
                    }
                    ProfilePictureResponce mProfilePictureResponce = new Gson().fromJson(NativeUtils.getJsonReader(response), ProfilePictureResponce.class);

                    if (mProfilePictureResponce != null && mProfilePictureResponce.getStatus()) {
                        // Page 1 replaces the list and later pages append to it. The two reason
                        // lists and the reason flag are replaced on every successful reply.
                        if (page == 1) {
                            mApprovalLists.clear();
                        }
                        rejectedReasonList.clear();
                        approvalReasonList.clear();
                        approvalReasonList.addAll(mProfilePictureResponce.getApprovalReasons());
                        rejectedReasonList.addAll(mProfilePictureResponce.getReasons());
                        approvalReasonFlag = mProfilePictureResponce.getGetApprovalReasonFlag();
                        mApprovalLists.addAll(mProfilePictureResponce.getApprovalLists());

                        // The empty view appears only when the first page is empty. An empty later
                        // page keeps the rows already shown.
                        if (mApprovalLists.size() <= 0 && page == 1) {
                            ll_empty.setVisibility(View.VISIBLE);
                        } else ll_empty.setVisibility(View.GONE);

                        tv_pending_count.setText(mProfilePictureResponce.getTotal() + "");
                        // Any total of zero or more shows the count. Only a negative total hides
                        // it.
                        tv_pending_count.setVisibility(mProfilePictureResponce.getTotal() >= 0 ? View.VISIBLE : View.GONE);

                        if (mProfilePictureAdapter != null) {
                            mProfilePictureAdapter.notifyDataSetChanged();
                        }
                        // For example, with a total of 40, page 1 leaves 15 rows and so true.
                        // After page 3 there are 40 rows, which gives false and stops paging.
                        myLoading = mApprovalLists.size() < mProfilePictureResponce.getTotal();
                    }
                }

                @Override
                public void onFailure(String Message, CommonErrorResult commonErrorResult) {
                    // Cancelled requests and a "408" message return without any rollback.
                    if (lanvitiaDataHelper.getCancelStatus() || "408".equals(Message)) {
                        return;
                    }
                    // A failed later page steps page back and re-arms myLoading, so the next
                    // scroll retries it. If page 3 fails, page returns to 2 and the next scroll
                    // asks for 3 again.
                    if (page > 1) {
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
    public void onBackPressed() {
        // When opened from a push, back starts the dashboard and finishes this screen instead of
        // returning to the previous one.
        if (fromPush) {
            startActivity(new Intent(this, DashboardActivity.class));
            finish();
        } else super.onBackPressed();
    }

    @Override
    public void onRequestPermissionsResult(boolean success, int resultCode) {

    }

    @Override
    public void onLocationResponse() {

    }

    @Override
    public boolean callLocationMain() {
        return false;
    }

    /**
     * Records the row and builds the action body: action is 1 to approve or 2 to reject, and
     * pic_id is read from mApprovalLists at that position rather than from the object passed in.
     * The same jsonObject is captured by the reason dialogs, so the chosen reason is added before
     * posting.
     */
    @Override
    public void approvalListener(ProfilePictureResponce.ApprovalList mApprovalList, boolean isApproved, int position) {
        listSelectedPosition = position;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("action", isApproved ? 1 : 2);
            jsonObject.put("pic_id", mApprovalLists.get(position).getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (isApproved) {
            // When the reason flag is 1, approval waits for a reason from the dialog and sends its
            // id as a string under approval_reason. Any other flag posts at once.
            if (approvalReasonFlag == 1) {
                new ListDialog(this, getString(R.string.reason_for_approval), approvalReasonList, new DialogCallBackClickListener() {
                    @Override
                    public void onSelect(DialogInterface dialog, int pos) {
                        dialog.dismiss();
                        try {
                            jsonObject.put("approval_reason", String.valueOf(approvalReasonList.get(pos).getId()));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        callPostData("api/profile_picture_request_action", jsonObject, true, false);
                    }
                }).show();
            } else {
                callPostData("api/profile_picture_request_action", jsonObject, true, false);
            }
        } else {
            // Rejection always asks for a reason. The id is put under rejection_reason as returned
            // by getId, without converting it to a string.
            new ListDialog(this, getString(R.string.act_reg_remark_title), rejectedReasonList, new DialogCallBackClickListener() {
                @Override
                public void onSelect(DialogInterface dialog, int pos) {
                    dialog.dismiss();
                    try {
                        jsonObject.put("rejection_reason", rejectedReasonList.get(pos).getId());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    callPostData("api/profile_picture_request_action", jsonObject, true, false);
                }
            }).show();
        }
    }
}
