/*
 * Loads employees page by page from api/get_notification_employees, lets the user mark rows one at
 * a time or all at once, and opens a send-notification dialog for the marked ones. Marked employee
 * ids are kept as strings in selectedEmployee. Each reload re-applies those marks to the rows it
 * gets back. Search text, scroll position and the filter levels passed to setFilterData all end in
 * callGetEmployees, which either restarts at page 1 or fetches the next page. myLoading lets the
 * scroll listener request a page only after the last response reported more rows, and
 * checkSelectionStatus runs after every change to keep the select-all button and submit bar in
 * step with the marks.
 */
package com.lanvitia.peopledesk.teamleader.notification;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.common.CommonListBottomSheet;
import com.lanvitia.peopledesk.interfaces.LanvitiaDataCallback;
import com.lanvitia.peopledesk.interfaces.OnItemRecycleViewClickListener;
import com.lanvitia.peopledesk.models.CommonErrorResult;
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse;
import com.lanvitia.peopledesk.models.tl_activitys.NotificationFilterResponse;
import com.lanvitia.peopledesk.teamleader.TeamLeaderActivity;
import com.lanvitia.peopledesk.teamleader.TeamLeaderCommonActivity;
import com.lanvitia.peopledesk.teamleader.myteammss.TLMyTeamResponse;
import com.lanvitia.peopledesk.teamleader.notification.geofilter.TLNotificationFilterActivity;
import com.lanvitia.peopledesk.teamleader.teams.TLEmpListSelectionAdapter;
import com.lanvitia.peopledesk.utils.LanvitiaProgressDialog;
import com.lanvitia.peopledesk.utils.LanvitiaRestDataHelper;
import com.lanvitia.peopledesk.utils.NativeUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TLNotificationFragment extends Fragment {

    /**
     * Set only in onAttach, and only when the host is one of the two team leader activity types;
     * every helper, loader and intent below is built from it.
     */
    private Activity teamLeaderActivity;

    /**
     * "GEO" or "GEO_CHILD" makes callGetEmployees send the geo-level filter; any other value sends
     * state and city ids instead.
     */
    public String notifyType = "";
    /**
     * Filter levels in order; while empty, no filter fields are sent and callFilterOptions asks
     * for a filter type first.
     */
    public List<NotificationFilterResponse.GeoStructure> filterDataList = new ArrayList<>();

    LinearLayout ll_parent, ll_empty;
    LinearLayout ll_submit;
    TextView tv_select;
    RecyclerView rv_emp_list;
    EditText et_search;
    ImageView iv_close;

    Dialog lanvitiaProgressDialog;
    TLEmpListSelectionAdapter teamAdapter;
    LanvitiaRestDataHelper lanvitiaDataHelper;

    /**
     * The adapter holds this same list, so it is changed in place with clear and addAll and never
     * reassigned.
     */
    List<TLMyTeamResponse.TeamList> teamLists = new ArrayList<>();
    /**
     * Ids are stored as strings, so remove(String) deletes by value rather than by index.
     */
    List<String> selectedEmployee = new ArrayList<>();

    private int pastVisiblesItems, visibleItemCount, totalItemCount;
    /**
     * True only while the server has more rows and no page request is pending; it is cleared
     * before a request so further scroll events cannot ask for the same page twice.
     */
    private boolean myLoading = false;
    private boolean is_selected_all = false;

    /**
     * One-based page number sent as page_no; every reset to 1 makes the next response replace the
     * list instead of appending.
     */
    private int page = 1;
    private int LIMIT = 15;
    private String searchText = "";

    public TLNotificationFragment() {
    }

    public static TLNotificationFragment newInstance() {
        TLNotificationFragment fragment = new TLNotificationFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Views are only bound here; their listeners are attached in onActivityCreated, once the
        // host activity is available.
        View view = inflater.inflate(R.layout.fragment_tl_notification, container, false);
        ll_parent = (LinearLayout) view.findViewById(R.id.ll_parent);
        ll_empty = (LinearLayout) view.findViewById(R.id.ll_empty);
        ll_submit = (LinearLayout) view.findViewById(R.id.ll_submit);
        tv_select = (TextView) view.findViewById(R.id.tv_select);
        rv_emp_list = (RecyclerView) view.findViewById(R.id.rv_emp_list);
        et_search = (EditText) view.findViewById(R.id.et_search);
        iv_close = (ImageView) view.findViewById(R.id.iv_close);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        lanvitiaDataHelper = new LanvitiaRestDataHelper(teamLeaderActivity);
        LinearLayoutManager lLayout = new LinearLayoutManager(teamLeaderActivity);
        rv_emp_list.setLayoutManager(lLayout);
        teamAdapter = new TLEmpListSelectionAdapter(teamLeaderActivity, teamLists);
        rv_emp_list.setAdapter(teamAdapter);
        rv_emp_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Example: with 15 rows loaded, 5 visible and the first visible at position 10, 10
                // + 5 >= 15, so page 2 is requested if myLoading allows it.
                visibleItemCount = lLayout.getChildCount();
                totalItemCount = lLayout.getItemCount();
                pastVisiblesItems = lLayout.findFirstVisibleItemPosition();
                if (myLoading) {
                    if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                        myLoading = false;
                        page++;
                        callGetEmployees(true);
                    }
                }
            }
        });

        teamAdapter.SetOnItemClickListener(new OnItemRecycleViewClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Unmarking always clears is_selected_all, but marking leaves it to
                // checkSelectionStatus, which sets it only when every loaded row is marked.
                if (teamLists.get(position).isMarked()) {
                    teamLists.get(position).setMarked(false);
                    selectedEmployee.remove(String.valueOf(teamLists.get(position).getEmpId()));
                    is_selected_all = false;
                } else {
                    teamLists.get(position).setMarked(true);
                    selectedEmployee.add(String.valueOf(teamLists.get(position).getEmpId()));
                }
                if (teamAdapter != null) {
                    teamAdapter.notifyDataSetChanged();
                }
                checkSelectionStatus();
            }
        });

        tv_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Select-all rebuilds the selection from scratch and covers only rows loaded so
                // far. The flag is assigned inside the loops, so with no rows loaded it keeps its
                // old value.
                if (selectedEmployee != null) {
                    selectedEmployee.clear();
                }
                if (is_selected_all) {
                    for (TLMyTeamResponse.TeamList list : teamLists) {
                        list.setMarked(false);
                        is_selected_all = false;
                        selectedEmployee.remove(String.valueOf(list.getEmpId()));
                    }
                } else {
                    for (TLMyTeamResponse.TeamList list : teamLists) {
                        list.setMarked(true);
                        is_selected_all = true;
                        selectedEmployee.add(String.valueOf(list.getEmpId()));
                    }
                }
                if (teamAdapter != null) {
                    teamAdapter.notifyDataSetChanged();
                }
                checkSelectionStatus();
            }
        });

        ll_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog gets the live selection list and the select-all flag. On success the
                // selection is emptied and page 1 is reloaded with a loader, so no row comes back
                // marked.
                new TLSendNotificationDialog(teamLeaderActivity, selectedEmployee, is_selected_all, new TLSendNotificationDialog.TLNotifyCallback() {
                    @Override
                    public void onSuccessCallback(TLSendNotificationDialog dialog) {
                        dialog.dismiss();
                        page = 1;
                        selectedEmployee.clear();
                        callGetEmployees(true);
                    }
                }).show();
            }
        });

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Every keystroke cancels the pending request, so its late result is dropped by
                // the getCancelStatus check in onSuccess. A new page 1 request then goes out
                // without a loader.
                if (lanvitiaDataHelper != null) {
                    lanvitiaDataHelper.setCancel();
                }
                page = 1;
                searchText = charSequence.toString().trim();
                if (searchText.length() > 0) {
                    iv_close.setVisibility(View.VISIBLE);
                } else {
                    iv_close.setVisibility(View.GONE);
                }
                callGetEmployees(false);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search key re-sends the current searchText without cancelling any request
                // already in flight.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    page = 1;
                    if (searchText.length() > 0) {
                        iv_close.setVisibility(View.VISIBLE);
                    } else {
                        iv_close.setVisibility(View.GONE);
                    }
                    callGetEmployees(false);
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
                // setText("") also fires the TextWatcher above, which cancels and sends its own
                // page 1 request.
                et_search.setText("");
                iv_close.setVisibility(View.GONE);
                page = 1;
                searchText = "";
                callGetEmployees(false);
            }
        });

        // First load of page 1, shown with a blocking loader.
        callGetEmployees(true);

    }

    /**
     * When b is true, a blocking loader is shown and handed to postEnData. Otherwise
     * lanvitiaProgressDialog keeps whatever it last held.
     */
    public void callGetEmployees(boolean b) {
        if (b) {
            lanvitiaProgressDialog = LanvitiaProgressDialog.showLoader(teamLeaderActivity, false);
        }
        // page_no and per_page_count go out as strings, not numbers.
        JSONObject temp = new JSONObject();
        try {
            temp.put("page_no", String.valueOf(page));
            temp.put("per_page_count", String.valueOf(LIMIT));
            temp.put("search", searchText);
            temp.put("NO_ALERT", "NO_ALERT");
            temp.put("list_key", 0);
            // Only the last filter level is sent. Example: levels [State, District] with District
            // items 4 and 7 give geo_level = District's level order, geo_final_value [4,7] and
            // filter_type 2.
            if (notifyType.equals("GEO") || notifyType.equals("GEO_CHILD")) {
                if (filterDataList != null) {
                    if (filterDataList.size() > 0) {
                        List<Integer> fids = new ArrayList<>();
                        for (NotificationFilterResponse.FilterItemList fl : filterDataList.get(filterDataList.size() - 1).getFilterItemLists()) {
                            fids.add(fl.getId());
                        }
                        temp.put("geo_level", filterDataList.get(filterDataList.size() - 1).getLevelOrder());
                        temp.put("geo_final_value", new JSONArray(fids));
                        temp.put("filter_type", 2);
                    }
                }
            } else {
                if (filterDataList != null) {
                    if (filterDataList.size() > 0) {
                        List<Integer> s_ids = new ArrayList<>();
                        List<Integer> c_ids = new ArrayList<>();
                        // Levels are picked by the exact names "State" and "City"; levels with
                        // other names are ignored. Both arrays are sent even when empty, with
                        // filter_type 1.
                        for (NotificationFilterResponse.GeoStructure gs : filterDataList) {
                            if (gs.getName().equals("State")) {
                                for (NotificationFilterResponse.FilterItemList fs : gs.getFilterItemLists()) {
                                    s_ids.add(fs.getId());
                                }
                            }
                            if (gs.getName().equals("City")) {
                                for (NotificationFilterResponse.FilterItemList fc : gs.getFilterItemLists()) {
                                    c_ids.add(fc.getId());
                                }
                            }

                        }
                        temp.put("state_id", new JSONArray(s_ids));
                        temp.put("city_id", new JSONArray(c_ids));
                        temp.put("filter_type", 1);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            lanvitiaDataHelper.postEnData(new String[]{"api/get_notification_employees"}, temp, lanvitiaProgressDialog, new LanvitiaDataCallback() {
                @Override
                public void onSuccess(String result) {
                    // A result that arrives after setCancel is ignored, so an older search cannot
                    // overwrite a newer one.
                    if (!lanvitiaDataHelper.getCancelStatus()) {
                        TLMyTeamResponse response = NativeUtils.jsonToPojoParser(result, TLMyTeamResponse.class);
                        if (response != null) {
                            if (response.getStatus()) {
                                // Page 1 replaces the list and later pages append to it.
                                if (page == 1) {
                                    teamLists.clear();
                                }
                                teamLists.addAll(response.getTeamList());
                                // Every loaded row is checked again, not just the new page, so ids
                                // selected before a reload show as marked.
                                for (int i = 0; i < teamLists.size(); i++) {
                                    if (selectedEmployee.contains(String.valueOf(teamLists.get(i).getEmpId()))) {
                                        teamLists.get(i).setMarked(true);
                                    }
                                }
                                // The empty-state view is decided only on page 1, since a short
                                // later page does not mean the list is empty.
                                if (page == 1) {
                                    if (teamLists.size() > 0) {
                                        ll_empty.setVisibility(View.GONE);
                                        ll_parent.setVisibility(View.VISIBLE);
                                    } else {
                                        ll_empty.setVisibility(View.VISIBLE);
                                        ll_parent.setVisibility(View.GONE);
                                    }
                                    is_selected_all = false;
                                }
                                if (teamAdapter != null) {
                                    teamAdapter.notifyDataSetChanged();
                                }
                                checkSelectionStatus();
                                // Example: total_count 40 with 30 rows loaded sets true; once page
                                // 3 brings 40 rows it becomes false and scrolling stops
                                // requesting.
                                myLoading = teamLists.size() < response.getTotal_count();
                            } else {
                                // Because myLoading was cleared before the request, a rejected or
                                // unparsable response leaves paging stopped.
                                NativeUtils.successNoAlert(teamLeaderActivity);
                            }
                        } else {
                            NativeUtils.successNoAlert(teamLeaderActivity);
                        }
                    }
                }

                @Override
                public void onFailure(String aFalse, CommonErrorResult errorResult) {
                    // A failed later page is rolled back so the next scroll requests it again.
                    if (page > 1 && !lanvitiaDataHelper.getCancelStatus() && !"408".equals(aFalse)) {
                        // This rollback is skipped for page 1, for cancelled requests and when
                        // aFalse is "408"; in those cases myLoading stays false.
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
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any other host leaves teamLeaderActivity null.
        if (context instanceof TeamLeaderActivity) {
            this.teamLeaderActivity = (TeamLeaderActivity) context;
        }
        if (context instanceof TeamLeaderCommonActivity) {
            this.teamLeaderActivity = (TeamLeaderCommonActivity) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * A null list is ignored and the previous filter is kept. Otherwise the filter is replaced and
     * page 1 is reloaded while the current selection is kept.
     */
    public void setFilterData(List<NotificationFilterResponse.GeoStructure> geoStructures, String type) {
        if (geoStructures != null) {
            this.notifyType = type;
            this.filterDataList = geoStructures;
            page = 1;
            callGetEmployees(true);
        }

    }

    /**
     * With a filter already set, the filter screen opens pre-filled with the current type and
     * levels. Otherwise a bottom sheet first asks for "Default" or "Geo" and passes that as TYPE
     * and TITLE.
     */
    public void callFilterOptions() {
        if (filterDataList.size() > 0) {
            Intent in = new Intent(teamLeaderActivity, TLNotificationFilterActivity.class);
            in.putExtra("NOTIFY_TYPE", notifyType);
            in.putExtra("SELECTED_FILTER_LIST", (Serializable) filterDataList);
            // The request is started from the activity, so the result for code 117 goes to the
            // host activity's onActivityResult, not to this fragment.
            teamLeaderActivity.startActivityForResult(in, 117);
        } else {
            List<ListDialogResponse> list = new ArrayList<>();
            ListDialogResponse response = new ListDialogResponse();
            response.setName("Default");
            response.setDataType("DEFAULT");
            list.add(response);

            response = new ListDialogResponse();
            response.setName("Geo");
            response.setDataType("GEO");
            list.add(response);

            CommonListBottomSheet listBottomSheet = new CommonListBottomSheet(teamLeaderActivity, "Filter", false, "", list, (view, position) -> {
                Intent in = new Intent(teamLeaderActivity, TLNotificationFilterActivity.class);
                in.putExtra("TYPE", list.get(position).getDataType());
                in.putExtra("TITLE", list.get(position).getName());
                teamLeaderActivity.startActivityForResult(in, 117);
            });
            listBottomSheet.show();
        }
    }

    private void checkSelectionStatus() {
        // Stops at the first unmarked row. Example: marked, marked, unmarked gives true, true,
        // then false. With no rows loaded the loop does nothing and the flag keeps its value.
        for (TLMyTeamResponse.TeamList tl : teamLists) {
            if (!tl.isMarked()) {
                is_selected_all = false;
                break;
            } else {
                is_selected_all = true;
            }
        }

        // The button shows "deselect all" in grey when everything is marked, and "select all" in
        // green otherwise.
        if (is_selected_all) {
            tv_select.setText(getString(R.string.act_monthly_atten_deselect_all));
            GradientDrawable sh = new GradientDrawable();
            sh.setColor(ContextCompat.getColor(teamLeaderActivity, R.color.white));
            sh.setCornerRadius(5);
            sh.setStroke(2, ContextCompat.getColor(teamLeaderActivity, R.color.w_search_grey));
            tv_select.setBackground(sh);
            tv_select.setTextColor(ContextCompat.getColor(teamLeaderActivity, R.color.w_search_grey));
        } else {
            tv_select.setText(getString(R.string.act_monthly_atten_select_all));
            GradientDrawable sh = new GradientDrawable();
            sh.setColor(Color.parseColor("#e4f1ea"));
            sh.setCornerRadius(5);
            sh.setStroke(2, ContextCompat.getColor(teamLeaderActivity, R.color.new_green));
            tv_select.setBackground(sh);
            tv_select.setTextColor(ContextCompat.getColor(teamLeaderActivity, R.color.new_green));
        }

        // The submit bar is shown only while at least one employee id is selected.
        if (selectedEmployee.size() > 0) {
            ll_submit.setVisibility(View.VISIBLE);
        } else {
            ll_submit.setVisibility(View.GONE);
        }
    }
}
