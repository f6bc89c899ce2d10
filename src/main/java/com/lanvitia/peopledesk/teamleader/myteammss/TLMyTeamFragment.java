/*
 * Shows a team leader's members grouped by status. When the view is created it requests the status
 * counts; each counts response picks a card and reloads the first page of members, and the scroll
 * listener then extends that list page by page. The fields page, listKey, typeId and searchText
 * together form the query. Every change of card, filter or search resets page to 1 before the
 * member list is requested again. Member rows lead either to the details request and its dialog,
 * or to the revoke reason sheet and revoke request, whose confirmed alert reloads the counts.
 * Activity and permission results arrive through TeamLeaderActivity, which forwards them to the
 * two handlers here.
 */
package com.lanvitia.peopledesk.teamleader.myteammss;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.common.CommonListBottomSheet;
import com.lanvitia.peopledesk.interfaces.LanvitiaDataCallback;
import com.lanvitia.peopledesk.interfaces.NativeDialogClickListener;
import com.lanvitia.peopledesk.interfaces.OnItemRecycleViewClickListener;
import com.lanvitia.peopledesk.models.CommonErrorResult;
import com.lanvitia.peopledesk.models.SuccessResult;
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse;
import com.lanvitia.peopledesk.models.dashboard.MyTeamResponse;
import com.lanvitia.peopledesk.teamleader.TeamLeaderActivity;
import com.lanvitia.peopledesk.teamleader.TeamLeaderCommonActivity;
import com.lanvitia.peopledesk.teamleader.mobiledashboard.MobileDashboardActivity;
import com.lanvitia.peopledesk.teamleader.teams.attendance.SwipeMonthlyAttendanceActivity;
import com.lanvitia.peopledesk.teamleader.teams.employeeMapping.ChangeManagerActivity;
import com.lanvitia.peopledesk.teamleader.teams.shuffle.ShuffleDetailActivity;
import com.lanvitia.peopledesk.utils.LanvitiaConstant;
import com.lanvitia.peopledesk.utils.LanvitiaProgressDialog;
import com.lanvitia.peopledesk.utils.LanvitiaRestDataHelper;
import com.lanvitia.peopledesk.utils.NativeUtils;
import com.lanvitia.peopledesk.utils.ProjectUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The "My Team" tab of TeamLeaderActivity. It shows the inner activity cards, the on-behalf entry
 * (when the on-behalf flag is 1), one count card per attendance status and the paged list of team
 * members for the selected status. A member row opens the member's details dialog, from which the
 * monthly attendance, a call, an outlet change or a manager change can be started.
 * <p>
 * Must be created through newInstance and hosted by TeamLeaderActivity, whose adapters take it as
 * their context.
 */
public class TLMyTeamFragment extends Fragment {

    /**
     * Request code of the NDC screen opened from a member row. The result is delivered to
     * TeamLeaderActivity; it differs from 100, 117 and ApplyNDCActivity's code.
     */
    public static final int INTENT_REQUEST_FOR_NDC = 118;
    /**
     * Request code of the manager and outlet change screens. TeamLeaderActivity forwards an OK
     * result for it to onActivityResult here.
     */
    private static final int INTENT_REQUEST_FOR_CHANGE = 100;
    /**
     * Permission tag for the call placed from the details dialog. TeamLeaderActivity forwards all
     * permission results here.
     */
    private static final int PERMISSION_REQUEST_CALL = 114;

    /**
     * Set in onAttach only when the host is TeamLeaderActivity; every adapter, loader and request
     * below uses it.
     */
    private TeamLeaderActivity teamLeaderActivity;
    /**
     * Created in onViewCreated; every request in this fragment is posted through it with the
     * "attend" tag.
     */
    private LanvitiaRestDataHelper lanvitiaDataHelper;
    /**
     * Loader of the latest request, passed to the helper with each post; replaced on every call
     * and null for silent member list loads.
     */
    private Dialog lanvitiaProgressDialog;

    private RecyclerView rv_inner_activity, rv_tab_count, rv_recycle_member_list;
    private LinearLayout ll_onbehalf, ll_empty_members;
    private TextView tv_onbehalf;
    private EditText et_search;
    private ImageView iv_close, iv_filter;

    private TLMyTeamInnerActivityAdapter innerActivityAdapter;
    private TLMyTeamCountAdapter countAdapter;
    private TLMyTeamAdapter teamAdapter;
    /**
     * Kept as a field so the scroll listener can read visible and total row counts.
     */
    private LinearLayoutManager memberLayoutManager;

    /**
     * The adapters hold these same lists, so responses clear and refill them in place.
     */
    private final List<MyTeamResponse.InnerActivity> innerActivityList = new ArrayList<>();
    /**
     * Status cards from the counts response; each carries the list_key sent with the member list
     * request.
     */
    private final List<TLMyTeamTabResponse.TabList> tabList = new ArrayList<>();
    private final List<TLMyTeamResponse.TeamList> teamLists = new ArrayList<>();
    /**
     * Filter choices and revoke reasons both arrive with the counts response, so they are
     * refreshed on every counts reload.
     */
    private final List<ListDialogResponse> filterList = new ArrayList<>();
    private final List<ListDialogResponse> revokeReasonList = new ArrayList<>();

    /**
     * Read from the arguments; 1 shows the on-behalf entry.
     */
    private int onBehalfFlag = 0;
    /**
     * list_key of the selected status card; -1 until the tabs arrive.
     */
    private int listKey = -1;
    /**
     * Id of the picked filter; -1 means no filter is sent.
     */
    private int typeId = -1;
    /**
     * The applied search, set when the search or done action is pressed, not while typing, so the
     * box text can differ from it.
     */
    private String searchText = "";
    /**
     * One-based number of the last requested member page.
     */
    private int page = 1;
    /**
     * Rows per page, also handed to the swipe screen so it pages with the same size.
     */
    private final int LIMIT = 15;
    /**
     * True only while more rows remain and no page request is pending.
     */
    private boolean myLoading = false;
    /**
     * Number picked in the details dialog, dialled once the call permission is granted.
     */
    private String pendingCallNumber = "";

    /**
     * A null flag becomes 0 and a null list becomes empty; the list is copied into an ArrayList so
     * it can be stored with putSerializable.
     */
    public static TLMyTeamFragment newInstance(Integer onBehalfFlag, List<MyTeamResponse.InnerActivity> innerActivity) {
        TLMyTeamFragment fragment = new TLMyTeamFragment();
        Bundle args = new Bundle();
        args.putInt("ONBEHALF_FLAG", onBehalfFlag == null ? 0 : onBehalfFlag);
        args.putSerializable("INNER_ACTIVITY", new ArrayList<>(innerActivity == null ? new ArrayList<>() : innerActivity));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Any other host leaves teamLeaderActivity null.
        if (context instanceof TeamLeaderActivity) {
            teamLeaderActivity = (TeamLeaderActivity) context;
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tl_my_team, container, false);
        rv_inner_activity = view.findViewById(R.id.rv_inner_activity);
        ll_onbehalf = view.findViewById(R.id.ll_onbehalf);
        tv_onbehalf = view.findViewById(R.id.tv_onbehalf);
        rv_tab_count = view.findViewById(R.id.rv_tab_count);
        et_search = view.findViewById(R.id.et_search);
        iv_close = view.findViewById(R.id.iv_close);
        iv_filter = view.findViewById(R.id.iv_filter);
        rv_recycle_member_list = view.findViewById(R.id.rv_recycle_member_list);
        ll_empty_members = view.findViewById(R.id.ll_empty_members);

        // Arguments are read on every view creation; the card list is cleared first so a recreated
        // view does not duplicate the cards.
        if (getArguments() != null) {
            onBehalfFlag = getArguments().getInt("ONBEHALF_FLAG", 0);
            List<MyTeamResponse.InnerActivity> list = (List<MyTeamResponse.InnerActivity>) getArguments().getSerializable("INNER_ACTIVITY");
            innerActivityList.clear();
            if (list != null) {
                innerActivityList.addAll(list);
            }
        }
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Needs teamLeaderActivity, so it is created here rather than at construction, after
        // onAttach has run.
        lanvitiaDataHelper = new LanvitiaRestDataHelper(teamLeaderActivity);

        // inner activity cards, three to a row
        rv_inner_activity.setLayoutManager(new GridLayoutManager(teamLeaderActivity, 3));
        innerActivityAdapter = new TLMyTeamInnerActivityAdapter(teamLeaderActivity, innerActivityList);
        // Positions are checked against the list because the click can arrive for a row that no
        // longer exists.
        innerActivityAdapter.SetOnItemClickListener((v, position) -> {
            if (position >= 0 && position < innerActivityList.size()) {
                openInnerActivity(innerActivityList.get(position));
            }
        });
        rv_inner_activity.setAdapter(innerActivityAdapter);
        // Set once here, since the card list is filled only from the arguments.
        rv_inner_activity.setVisibility(innerActivityList.size() > 0 ? View.VISIBLE : View.GONE);

        ll_onbehalf.setVisibility(onBehalfFlag == 1 ? View.VISIBLE : View.GONE);
        tv_onbehalf.setText("Update On Behalf");
        // Fetches the on-behalf options afresh on every tap.
        ll_onbehalf.setOnClickListener(v -> callOnBehalfListAPI());

        // status count cards in one horizontal row
        rv_tab_count.setLayoutManager(new LinearLayoutManager(teamLeaderActivity, RecyclerView.HORIZONTAL, false));
        countAdapter = new TLMyTeamCountAdapter(teamLeaderActivity, tabList);
        // A card tap switches the status, restarts at page 1 and reloads with the loader; an
        // out-of-range position is ignored.
        countAdapter.SetOnItemClickListener((v, position) -> {
            if (position >= 0 && position < tabList.size()) {
                listKey = tabList.get(position).getListKey();
                page = 1;
                callTeamListAPI(true);
            }
        });
        rv_tab_count.setAdapter(countAdapter);

        memberLayoutManager = new LinearLayoutManager(teamLeaderActivity);
        rv_recycle_member_list.setLayoutManager(memberLayoutManager);
        // The member rows share teamLists with this fragment; the adapter reads the same list the
        // responses refill.
        teamAdapter = new TLMyTeamAdapter(teamLeaderActivity, teamLists);
        teamAdapter.SetOnItemClickListener(new TLMyTeamAdapter.OnItemRecycleViewClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (position >= 0 && position < teamLists.size()) {
                    callEmployeeDetailsAPI(position);
                }
            }

            @Override
            public void onRevokeSeparation(int position) {
                if (position >= 0 && position < teamLists.size()) {
                    showRevokeReasons(teamLists.get(position));
                }
            }
        });
        rv_recycle_member_list.setAdapter(teamAdapter);
        rv_recycle_member_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Upward scrolls do nothing, and so does any scroll while myLoading is false,
                // which keeps at most one page request in flight from scrolling.
                if (dy <= 0 || !myLoading) {
                    return;
                }
                int visibleItemCount = memberLayoutManager.getChildCount();
                int totalItemCount = memberLayoutManager.getItemCount();
                int pastVisibleItems = memberLayoutManager.findFirstVisibleItemPosition();
                // Requests the next page once the last loaded row is on screen.
                if ((visibleItemCount + pastVisibleItems) >= totalItemCount) {
                    // Cleared before the request so further scroll events cannot send the same
                    // page twice; the success handler sets it again. Example: 15 rows loaded, 6
                    // visible from index 9, so 6 + 9 = 15 >= 15 requests page 2.
                    myLoading = false;
                    page = page + 1;
                    callTeamListAPI(false);
                }
            }
        });

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon is visible only while the box holds non-blank text.
                iv_close.setVisibility(s.toString().trim().isEmpty() ? View.GONE : View.VISIBLE);
            }
        });
        et_search.setOnEditorActionListener((v, actionId, event) -> {
            // Both the search and the done key apply the search.
            if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE) {
                searchText = et_search.getText().toString().trim();
                InputMethodManager imm = (InputMethodManager) teamLeaderActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(et_search.getWindowToken(), 0);
                }
                // A new search starts again at page 1, with the loader.
                page = 1;
                callTeamListAPI(true);
                return true;
            }
            // Other editor actions are left to the default handling.
            return false;
        });
        iv_close.setOnClickListener(v -> callToClearSearh());
        iv_filter.setOnClickListener(v -> showFilterOptions());

        // First load; the counts response then triggers the first member list load.
        callTabListAPI();
    }

    /**
     * Clears the search box. The list is reloaded only when a search had been applied.
     */
    public void callToClearSearh() {
        // Public, so it may run before onCreateView has set the views; it then does nothing.
        if (et_search == null) {
            return;
        }
        et_search.setText("");
        iv_close.setVisibility(View.GONE);
        // Example: text typed but never submitted leaves searchText empty, so clearing the box
        // sends no request.
        if (!searchText.isEmpty()) {
            searchText = "";
            page = 1;
            // Reloads without the loader.
            callTeamListAPI(false);
        }
    }

    /**
     * Forwarded by TeamLeaderActivity. A granted call permission dials the number picked in the
     * details dialog.
     */
    public void onRequestPermissionsResult(boolean isGranted, int tag) {
        // pendingCallNumber keeps the last number picked, so a refused permission leaves it in
        // place for a later grant.
        if (tag == PERMISSION_REQUEST_CALL && isGranted && !pendingCallNumber.isEmpty()) {
            ProjectUtils.callTrigger(teamLeaderActivity, pendingCallNumber);
        }
    }

    /**
     * Forwarded by TeamLeaderActivity for an OK result of request 100 (manager or outlet change):
     * the counts and the list are reloaded.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and results are ignored; reloading the counts in turn reloads the
        // member list.
        if (requestCode == INTENT_REQUEST_FOR_CHANGE && resultCode == Activity.RESULT_OK) {
            callTabListAPI();
        }
    }

    /**
     * Opens the screen of an inner activity card. Team-leader sections open in
     * TeamLeaderCommonActivity with the card as DATA; the rest go through the common on-behalf
     * redirection.
     */
    private void openInnerActivity(MyTeamResponse.InnerActivity innerActivity) {
        // The card's type string decides the target; only the listed types open
        // TeamLeaderCommonActivity.
        switch (innerActivity.getType()) {
            case "tl_shift_rostering":
            case "tl_notification":
            case "tl_alertness_check":
            case "tl_employee_transfer": {
                Intent intent = new Intent(teamLeaderActivity, TeamLeaderCommonActivity.class);
                intent.putExtra("TITLE", innerActivity.getTitle());
                intent.putExtra("TYPE", innerActivity.getType());
                // The whole card is passed as a JSON string.
                intent.putExtra("DATA", NativeUtils.pojoToJsonParser(innerActivity));
                startActivity(intent);
                break;
            }
            case "tl_dashboard":
                startActivity(new Intent(teamLeaderActivity, MobileDashboardActivity.class));
                break;
            default:
                // Inner cards are redirected with id 0, an empty list and an empty string, unlike
                // picked on-behalf options, which pass their own id.
                ProjectUtils.redirectApproveOnBehalf(teamLeaderActivity, "tl_activity", innerActivity.getType(),
                        innerActivity.getTitle(), 0, new ArrayList<>(), "");
                break;
        }
    }

    /*
    ----------------------------------------------------
    **************Status counts and filters**************
    ----------------------------------------------------
    */
    private void callTabListAPI() {
        lanvitiaProgressDialog = LanvitiaProgressDialog.showLoader(teamLeaderActivity, false);
        JSONObject jsonObject = new JSONObject();
        try {
            // With typeId -1 the type_id key is left out, so the counts are unfiltered.
            if (typeId >= 0) {
                jsonObject.put("type_id", typeId);
            }
            jsonObject.put("NO_ALERT", "NO_ALERT");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            lanvitiaDataHelper.postEnDataMss("attend", new String[]{LanvitiaConstant.URL_TL_TEAM_ATTENDANCE_STATUS}, jsonObject,
                    lanvitiaProgressDialog, new LanvitiaDataCallback() {
                        @Override
                        public void onSuccess(String result) {
                            TLMyTeamTabResponse response = NativeUtils.jsonToPojoParser(result, TLMyTeamTabResponse.class);
                            // On a null or false response the lists keep their previous contents
                            // and the member list is not reloaded.
                            if (response == null || !response.getStatus()) {
                                NativeUtils.successNoAlert(teamLeaderActivity);
                                return;
                            }
                            // Counts, filters and revoke reasons are replaced together from one
                            // response.
                            tabList.clear();
                            tabList.addAll(response.getTabList());
                            filterList.clear();
                            filterList.addAll(response.getFilterList());
                            revokeReasonList.clear();
                            revokeReasonList.addAll(response.getSeparationRevokeReason());
                            // The filter icon appears only when the response offered at least one
                            // filter.
                            iv_filter.setVisibility(filterList.size() > 0 ? View.VISIBLE : View.GONE);

                            // Keeps the selected card when it is still offered, otherwise the
                            // first card is selected.
                            int selected = 0;
                            // Example: listKey 3 with tab keys [1, 3, 5] selects index 1; if 3 is
                            // no longer offered, index 0 is selected. On the first load listKey is
                            // -1, so the first card wins.
                            for (int i = 0; i < tabList.size(); i++) {
                                if (tabList.get(i).getListKey() == listKey) {
                                    selected = i;
                                    break;
                                }
                            }
                            // The adapter is told which card to highlight before it is redrawn.
                            countAdapter.setRow_index(selected);
                            countAdapter.notifyDataSetChanged();
                            rv_tab_count.setVisibility(tabList.size() > 0 ? View.VISIBLE : View.GONE);
                            // With no tabs listKey becomes -1, so the member request leaves out
                            // list_key.
                            listKey = tabList.size() > 0 ? tabList.get(selected).getListKey() : -1;
                            // Any counts reload restarts the member list at page 1.
                            page = 1;
                            callTeamListAPI(true);
                        }

                        // Failures leave the current cards and members as they are.
                        @Override
                        public void onFailure(String errorMsg, CommonErrorResult commonErrorResult) {
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showFilterOptions() {
        if (filterList.isEmpty()) {
            return;
        }
        CommonListBottomSheet bottomSheet = new CommonListBottomSheet(teamLeaderActivity, "Filter", false, "",
                filterList, (view, position) -> {
            if (position < 0 || position >= filterList.size()) {
                return;
            }
            // Picking the applied filter again removes it.
            int pickedId = filterList.get(position).getId();
            // Example: with typeId -1, picking id 2 sets it to 2; picking id 2 again sets it back
            // to -1. Either way the counts reload, followed by the member list from page 1.
            typeId = (pickedId == typeId) ? -1 : pickedId;
            callTabListAPI();
        });
        bottomSheet.show();
    }

    /*
    ----------------------------------------------------
    **************Team members of one status*************
    ----------------------------------------------------
    */
    private void callTeamListAPI(boolean showProgress) {
        // Card taps, searches and counts reloads show the loader; page loads from scrolling and
        // search clearing run silently with null.
        lanvitiaProgressDialog = showProgress ? LanvitiaProgressDialog.showLoader(teamLeaderActivity, false) : null;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("page", page);
            jsonObject.put("limit", LIMIT);
            // list_key and type_id are sent only when set; search is always sent, as an empty
            // string when none applies.
            if (listKey >= 0) {
                jsonObject.put("list_key", listKey);
            }
            if (typeId >= 0) {
                jsonObject.put("type_id", typeId);
            }
            jsonObject.put("search", searchText);
            jsonObject.put("NO_ALERT", "NO_ALERT");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Page and key are captured at request time so the callbacks can recognise replies that no
        // longer match the current state.
        final int requestedPage = page;
        final int requestedKey = listKey;
        try {
            lanvitiaDataHelper.postEnDataMss("attend", new String[]{LanvitiaConstant.URL_MY_TEAM_LIST}, jsonObject,
                    lanvitiaProgressDialog, new LanvitiaDataCallback() {
                        @Override
                        public void onSuccess(String result) {
                            // A reply for a card that is no longer selected is dropped. Example:
                            // key 2 is requested, the user taps key 4, and the late key 2 reply is
                            // discarded.
                            if (requestedKey != listKey) {
                                return;
                            }
                            TLMyTeamResponse response = NativeUtils.jsonToPojoParser(result, TLMyTeamResponse.class);
                            if (response == null || !response.getStatus()) {
                                NativeUtils.successNoAlert(teamLeaderActivity);
                                return;
                            }
                            // Page 1 replaces the rows and later pages append to them.
                            if (requestedPage == 1) {
                                teamLists.clear();
                            }
                            // A later page is appended after the rows already shown.
                            teamLists.addAll(response.getTeamList());
                            // Rows of progress lists (notice period and the like) carry a
                            // percentage; they are shown with the progress layout.
                            int typeFlag = 0;
                            // Scans every loaded row, so a single row with a percentage above 0
                            // switches the whole list to the progress layout.
                            for (TLMyTeamResponse.TeamList teamList : teamLists) {
                                if (teamList.getPercentage() > 0) {
                                    typeFlag = 1;
                                    break;
                                }
                            }
                            teamAdapter.setNewTypeFlag(typeFlag);
                            teamAdapter.notifyDataSetChanged();
                            // An empty result hides the list and shows the empty state instead.
                            if (teamLists.size() > 0) {
                                rv_recycle_member_list.setVisibility(View.VISIBLE);
                                ll_empty_members.setVisibility(View.GONE);
                            } else {
                                rv_recycle_member_list.setVisibility(View.GONE);
                                ll_empty_members.setVisibility(View.VISIBLE);
                            }
                            // Example: total_count 40 gives true after page 1 (15 rows) and false
                            // after page 3 (40 rows), which stops further scroll requests.
                            myLoading = teamLists.size() < response.getTotal_count();
                        }

                        @Override
                        public void onFailure(String errorMsg, CommonErrorResult commonErrorResult) {
                            // When a page after the first fails while still current (same key,
                            // page not advanced since), page steps back and loading is re-enabled
                            // so the next scroll retries the same page; an errorMsg of "408" skips
                            // this.
                            if (requestedPage > 1 && requestedKey == listKey && page == requestedPage && !"408".equals(errorMsg)) {
                                page = requestedPage - 1;
                                myLoading = true;
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
    ----------------------------------------------------
    **************Member details dialog*******************
    ----------------------------------------------------
    */
    private void callEmployeeDetailsAPI(int position) {
        // The member is read at tap time; position is kept and later sent to the swipe screen as
        // the selected index.
        final TLMyTeamResponse.TeamList member = teamLists.get(position);
        lanvitiaProgressDialog = LanvitiaProgressDialog.showLoader(teamLeaderActivity, false);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("emp_id", member.getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            lanvitiaDataHelper.postEnDataMss("attend", new String[]{LanvitiaConstant.URL_MY_TEAM_EMP_DETAILS}, jsonObject,
                    lanvitiaProgressDialog, new LanvitiaDataCallback() {
                        @Override
                        public void onSuccess(String result) {
                            TLMyTeamEmpDetailsResponse response = NativeUtils.jsonToPojoParser(result, TLMyTeamEmpDetailsResponse.class);
                            // The dialog reads entry 0, so an empty list is treated as a failure.
                            if (response == null || !response.getStatus() || response.getEmpDetails().isEmpty()) {
                                NativeUtils.successNoAlert(teamLeaderActivity);
                                return;
                            }
                            // The tapped row's position travels on to the dialog callbacks.
                            showEmployeeDetails(response, position);
                        }

                        @Override
                        public void onFailure(String errorMsg, CommonErrorResult commonErrorResult) {
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showEmployeeDetails(TLMyTeamEmpDetailsResponse response, int position) {
        TLMyTeamEmpDetailsDialog dialog = new TLMyTeamEmpDetailsDialog(teamLeaderActivity, response,
                new TLMyTeamEmpDetailsDialog.TLMyTeamEmpDetailsCallback() {
                    @Override
                    public void onMonthlyCallback(@NonNull TLMyTeamEmpDetailsDialog tlMyTeamEmpDetailsDialog,
                                                  @NonNull TLMyTeamEmpDetailsResponse.EmpDetails empDetails) {
                        // The details dialog is closed before the next screen opens; the outlet
                        // and manager callbacks do the same.
                        tlMyTeamEmpDetailsDialog.dismiss();
                        // The swipe screen pages through the loaded members and fetches further
                        // pages with the same list key, filter and search.
                        Intent intent = new Intent(teamLeaderActivity, SwipeMonthlyAttendanceActivity.class);
                        // A shallow copy of the rows loaded now, so later changes to teamLists do
                        // not alter the list already placed in the intent.
                        intent.putExtra("EMPLOYEE_DATA", (Serializable) new ArrayList<>(teamLists));
                        intent.putExtra("SELECTED_EMP_POS", position);
                        // Page and loading state tell the swipe screen where paging stands, so it
                        // continues from the next page.
                        intent.putExtra("PAGE_NUMBER", page);
                        intent.putExtra("PAGE_LIMIT", LIMIT);
                        intent.putExtra("TYPE_ID", typeId);
                        intent.putExtra("LIST_KEY", listKey);
                        // Both dates are sent empty from this screen.
                        intent.putExtra("FROM_DATE", "");
                        intent.putExtra("TO_DATE", "");
                        intent.putExtra("SEARCH_TEXT", searchText);
                        intent.putExtra("LOADING", myLoading);
                        startActivity(intent);
                    }

                    @Override
                    public void onMakeCallCallback(@NonNull TLMyTeamEmpDetailsDialog tlMyTeamEmpDetailsDialog,
                                                   @NonNull TLMyTeamEmpDetailsResponse.EmpDetails empDetails) {
                        // Unlike the other callbacks, this one leaves the dialog open.
                        pendingCallNumber = empDetails.getContactNo();
                        // The call is placed from onRequestPermissionsResult once granted.
                        teamLeaderActivity.checkPermission(PERMISSION_REQUEST_CALL, teamLeaderActivity.callPermission);
                    }

                    @Override
                    public void onChangeOutletCallback(@NonNull TLMyTeamEmpDetailsDialog tlMyTeamEmpDetailsDialog,
                                                       @NonNull TLMyTeamEmpDetailsResponse.EmpDetails empDetails) {
                        tlMyTeamEmpDetailsDialog.dismiss();
                        Intent intent = new Intent(teamLeaderActivity, ShuffleDetailActivity.class);
                        intent.putExtra("EMP_ID", empDetails.getId());
                        intent.putExtra("EMPLOYEE_NAME", empDetails.getEmployeeName());
                        intent.putExtra("EMPLOYEE_DESIGNATION", empDetails.getRoleName());
                        intent.putExtra("EMPLOYEE_DISPLAY", empDetails.getEmpId());
                        intent.putExtra("EMPLOYEE_PROFILE_URL", empDetails.getProfilePicture());
                        // Started from the activity, not from this fragment, so the result reaches
                        // TeamLeaderActivity first and comes back here through its forwarding.
                        teamLeaderActivity.startActivityForResult(intent, INTENT_REQUEST_FOR_CHANGE);
                    }

                    @Override
                    public void onChangeManagerCallback(@NonNull TLMyTeamEmpDetailsDialog tlMyTeamEmpDetailsDialog,
                                                        @NonNull TLMyTeamEmpDetailsResponse.EmpDetails empDetails) {
                        tlMyTeamEmpDetailsDialog.dismiss();
                        Intent intent = new Intent(teamLeaderActivity, ChangeManagerActivity.class);
                        intent.putExtra("EMP_ID", empDetails.getId());
                        intent.putExtra("EMPLOYEE_DISPLAY_ID", empDetails.getEmpId());
                        intent.putExtra("EMPLOYEE_NAME", empDetails.getEmployeeName());
                        intent.putExtra("EMPLOYEE_DESIGNATION", empDetails.getRoleName());
                        intent.putExtra("EMPLOYEE_PROFILE_URL", empDetails.getProfilePicture());
                        teamLeaderActivity.startActivityForResult(intent, INTENT_REQUEST_FOR_CHANGE);
                    }
                });
        dialog.show();
    }

    /*
    ----------------------------------------------------
    **************Separation revoke***********************
    ----------------------------------------------------
    */
    private void showRevokeReasons(TLMyTeamResponse.TeamList member) {
        // With no reasons offered, the revoke is sent at once with -1, which leaves out reason_id.
        if (revokeReasonList.isEmpty()) {
            callRevokeAPI(member, -1);
            return;
        }
        CommonListBottomSheet bottomSheet = new CommonListBottomSheet(teamLeaderActivity, "Revoke Reason", false, "",
                revokeReasonList, (view, position) -> {
            if (position >= 0 && position < revokeReasonList.size()) {
                // The id of the picked reason is sent, not its position in the list.
                callRevokeAPI(member, revokeReasonList.get(position).getId());
            }
        });
        bottomSheet.show();
    }

    private void callRevokeAPI(TLMyTeamResponse.TeamList member, int reasonId) {
        lanvitiaProgressDialog = LanvitiaProgressDialog.showLoader(teamLeaderActivity, false);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("emp_id", member.getId());
            if (reasonId >= 0) {
                jsonObject.put("reason_id", reasonId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            lanvitiaDataHelper.postEnDataMss("attend", new String[]{LanvitiaConstant.URL_APPLY_TL_REVOKE}, jsonObject,
                    lanvitiaProgressDialog, new LanvitiaDataCallback() {
                        @Override
                        public void onSuccess(String result) {
                            SuccessResult successResult = NativeUtils.jsonToPojoParser(result, SuccessResult.class);
                            // A null or false response shows no confirmation and triggers no
                            // reload.
                            if (successResult == null || !successResult.getStatus()) {
                                NativeUtils.successNoAlert(teamLeaderActivity);
                                return;
                            }
                            // The counts, and then the member list, reload only after the user
                            // confirms the alert; the negative choice leaves the screen as it is.
                            teamLeaderActivity.commonHepAlertCallBack(successResult.getMessage(), new NativeDialogClickListener() {
                                @Override
                                public void onPositive(DialogInterface dialog) {
                                    callTabListAPI();
                                }

                                @Override
                                public void onNegative(DialogInterface dialog) {
                                }
                            });
                        }

                        @Override
                        public void onFailure(String errorMsg, CommonErrorResult commonErrorResult) {
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
    ----------------------------------------------------
    **************On behalf options***********************
    ----------------------------------------------------
    */
    private void callOnBehalfListAPI() {
        lanvitiaProgressDialog = LanvitiaProgressDialog.showLoader(teamLeaderActivity, false);
        try {
            // The request body is empty; the options do not depend on the selected card, filter or
            // search.
            lanvitiaDataHelper.postEnDataMss("attend", new String[]{LanvitiaConstant.URL_MY_TEAM_ONBEHALF_LIST}, new JSONObject(),
                    lanvitiaProgressDialog, new LanvitiaDataCallback() {
                        @Override
                        public void onSuccess(String result) {
                            TLOnBehalfResponse response = NativeUtils.jsonToPojoParser(result, TLOnBehalfResponse.class);
                            if (response == null || !response.getStatus()) {
                                NativeUtils.successNoAlert(teamLeaderActivity);
                                return;
                            }
                            // Options are built one to one from this list, so a sheet position
                            // indexes straight back into onBehalfList.
                            final List<TLOnBehalfResponse.OnBehalf> onBehalfList = response.getOnBehalfList();
                            List<ListDialogResponse> options = new ArrayList<>();
                            for (TLOnBehalfResponse.OnBehalf onBehalf : onBehalfList) {
                                ListDialogResponse option = new ListDialogResponse();
                                option.setId(onBehalf.getId());
                                option.setName(onBehalf.getTitle());
                                option.setDataType(onBehalf.getType());
                                options.add(option);
                            }
                            CommonListBottomSheet bottomSheet = new CommonListBottomSheet(teamLeaderActivity, "Update On Behalf",
                                    false, "", options, (view, position) -> {
                                if (position >= 0 && position < onBehalfList.size()) {
                                    TLOnBehalfResponse.OnBehalf picked = onBehalfList.get(position);
                                    // The picked option's own id and type are passed on to the
                                    // redirection.
                                    ProjectUtils.redirectApproveOnBehalf(teamLeaderActivity, "tl_activity", picked.getType(),
                                            picked.getTitle(), picked.getId(), new ArrayList<>(), "");
                                }
                            });
                            bottomSheet.show();
                        }

                        @Override
                        public void onFailure(String errorMsg, CommonErrorResult commonErrorResult) {
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
