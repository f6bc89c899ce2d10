/*
 * Shows a team leader a paged, searchable list of employees with per-session attendance markers
 * for one date, and opens a detail screen for a tapped employee. Every trigger first updates the
 * shared page, search_key and date fields and then calls callSessionList. The triggers are the
 * first load, typing, the done key, clearing the search, picking a date and scrolling to the end.
 * callSessionList posts those fields to the session-wise dashboard endpoint. Its success callback
 * replaces or extends the list that the adapter also holds, then calls notifyDataSetChanged so the
 * rows follow the list.
 */
package com.lanvitia.peopledesk.teamleader.sessionattendance;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.interfaces.LanvitiaDataCallback;
import com.lanvitia.peopledesk.models.CommonErrorResult;
import com.lanvitia.peopledesk.teamleader.TeamLeaderActivity;
import com.lanvitia.peopledesk.utils.LanvitiaProgressDialog;
import com.lanvitia.peopledesk.utils.LanvitiaRestDataHelper;
import com.lanvitia.peopledesk.utils.LangUtils;
import com.lanvitia.peopledesk.utils.NativeUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class TLSessionAttendanceFragment extends Fragment {
    /**
     * Host activity captured in onAttach; it stays null when the fragment is attached to any other
     * context, which the row click handler checks for.
     */
    TeamLeaderActivity teamLeaderActivity;
    String search_key = "";
    /**
     * Date sent in each request and passed to the detail screen; it stays empty until a date is
     * picked, even though the filter label shows today's date from the start.
     */
    String date = "";
    /**
     * One formatter serves both the filter label and the request date, so both use the dd-MM-yyyy
     * pattern with US locale digits.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
    LanvitiaRestDataHelper lanvitiaDataHelper;
    RecyclerView rv_emp_list;
    LinearLayout ll_empty, ll_filter_date;
    TextView tv_filter, tv_lbl_not_marked;
    ImageView iv_close;
    EditText et_search;
    Dialog lanvitiaProgressDialog;
    LinearLayout ll_parent, ll_info;

    /**
     * The same list instance is handed to the adapter, so rows change only by editing this list
     * and then calling notifyDataSetChanged.
     */
    List<TlSessionResponse.Response> list = new ArrayList<>();
    /**
     * Recomputed on every scroll event for the end-of-list check.
     */
    private int pastVisiblesItems, visibleItemCount, totalItemCount;
    /**
     * page is 1-based and reset to 1 by every new query; LIMIT is sent as "limit" and is also the
     * threshold that decides whether another page may exist.
     */
    private int page = 1, LIMIT = 15;
    TlSessionAdapter tlSessionAdapter;
    /**
     * Set true only when a page comes back with LIMIT rows or more; the scroll listener clears it
     * before asking for the next page, so one scroll burst issues one request.
     */
    private boolean myLoading = false;

    public static TLSessionAttendanceFragment newInstance() {

        return new TLSessionAttendanceFragment();

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_session_attendance, container, false);
        rv_emp_list = view.findViewById(R.id.rv_emp_list);
        ll_empty = view.findViewById(R.id.ll_empty);
        et_search = view.findViewById(R.id.et_search);
        iv_close = view.findViewById(R.id.iv_close);
        ll_filter_date = view.findViewById(R.id.ll_filter_date);
        tv_filter = view.findViewById(R.id.tv_filter);
        ll_info = view.findViewById(R.id.ll_info);
        ll_parent = view.findViewById(R.id.ll_parent);
        tv_lbl_not_marked = view.findViewById(R.id.tv_lbl_not_marked);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        tv_lbl_not_marked.setText(LangUtils.getLangData("not_marked"));
        lanvitiaDataHelper = new LanvitiaRestDataHelper(teamLeaderActivity);
        // Kept final so the scroll listener can read the child count and first visible position
        // from it.
        final LinearLayoutManager lLayout = new LinearLayoutManager(teamLeaderActivity);
        rv_emp_list.setLayoutManager(lLayout);
        tlSessionAdapter = new TlSessionAdapter(teamLeaderActivity, list);
        rv_emp_list.setAdapter(tlSessionAdapter);

        // for set date
        Calendar calendar = Calendar.getInstance();
        // Only the label shows today's date; the date field used in requests is left empty here.
        tv_filter.setText(sdf.format(calendar.getTime()));

        tlSessionAdapter.setonClickListener(new TlSessionAdapter.SessionOnClick() {
            @Override
            public void onClick(int position) {
                if (teamLeaderActivity != null) {
                    Intent intent = new Intent(teamLeaderActivity, ViewSessionAttendanceActivity.class);
                    // These extras are read back by ViewSessionAttendanceActivity under the same
                    // keys; DATE is the picked filter date, or empty if none was picked.
                    intent.putExtra("EMPLOYEE_ID", list.get(position).getId());
                    intent.putExtra("PROFILE_PICTURE", list.get(position).getProfilePicture());
                    intent.putExtra("NAME", list.get(position).getEmployeeName());
                    intent.putExtra("USER_ID", list.get(position).getUserId());
                    intent.putExtra("DATE", date);
                    startActivity(intent);
                }
            }
        });
        rv_emp_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                visibleItemCount = lLayout.getChildCount();
                totalItemCount = lLayout.getItemCount();
                pastVisiblesItems = lLayout.findFirstVisibleItemPosition();

                // Worked example: with 15 rows loaded, 7 on screen and the first visible at
                // position 8, 7 + 8 = 15 >= 15, so if the last page was full, page 2 is requested.
                if ((myLoading && ((visibleItemCount + pastVisiblesItems)
                        >= totalItemCount))) {
                    // Cleared before the call so further scroll events do nothing until a full
                    // page sets it again.
                    myLoading = false;
                    page++;
                    callSessionList(true);

                }
            }
        });
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (lanvitiaDataHelper != null) {
                    // Marks the helper cancelled; the success callback returns early while
                    // getCancelStatus reports this.
                    lanvitiaDataHelper.setCancel();
                }
                // Each keystroke starts a new query from page 1 and fetches without a progress
                // dialog.
                page = 1;
                search_key = charSequence.toString().trim();
                if (search_key.length() > 0) {
                    iv_close.setVisibility(View.VISIBLE);
                } else {
                    iv_close.setVisibility(View.GONE);
                }
                callSessionList(false);
            }

            @Override
            public void afterTextChanged(Editable editable) {


            }
        });
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Done reuses search_key, which the text watcher has already set, so it repeats
                // the current query from page 1 instead of reading the field again.
                if (i == EditorInfo.IME_ACTION_DONE) {
                    page = 1;
                    if (search_key.length() > 0) {
                        iv_close.setVisibility(View.VISIBLE);
                    } else {
                        iv_close.setVisibility(View.GONE);
                    }
                    callSessionList(false);
                    return true;
                }
                return false;
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (lanvitiaDataHelper != null) {
                    lanvitiaDataHelper.setCancel();
                }
                // Setting empty text also fires onTextChanged, which runs the same cancel, reset
                // and fetch as the lines below.
                et_search.setText("");
                iv_close.setVisibility(View.GONE);
                page = 1;
                search_key = "";
                callSessionList(false);
            }
        });
        ll_filter_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DatePickerDialog datePickerDialog = NativeUtils.showDatePickerWithReturn(teamLeaderActivity, false, "", "", false, null, new NativeUtils.ShowCalendarCallBack() {
                    @Override
                    public void onDataSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        Calendar calendar = Calendar.getInstance();
                        // DatePicker and Calendar both count months from 0, so monthOfYear passes
                        // straight through; the time of day stays at the current time, which the
                        // day-only format drops.
                        calendar.set(year, monthOfYear, dayOfMonth);
                        date = sdf.format(calendar.getTime());
                        tv_filter.setText(date);
                        page = 1;
                        callSessionList(true);

                    }
                });
                Calendar calendar = Calendar.getInstance();
                // Caps selection at the current moment so future days cannot be chosen; it is
                // applied to the dialog after the helper returns it.
                datePickerDialog.getDatePicker().setMaxDate(calendar.getTimeInMillis());
            }
        });
        // Initial load: page 1, empty search and empty date, with a progress dialog.
        callSessionList(true);
    }

    public void callSessionList(boolean show_progress) {
        if (show_progress) {
            // The dialog field is reassigned only here; when show_progress is false, the request
            // receives whatever reference the field already held, which is null before the first
            // load.
            lanvitiaProgressDialog = LanvitiaProgressDialog.showLoader(teamLeaderActivity, false);
        }
        JSONObject params = new JSONObject();
        try {
            params.put("search", search_key);
            params.put("date", date);
            // page and limit are sent as strings, not numbers.
            params.put("page", String.valueOf(page));
            params.put("limit", String.valueOf(LIMIT));
            params.put("NO_ALERT", "NO_ALERT");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            lanvitiaDataHelper.postEnDataMss("attend", new String[]{"api/session_wise_dashboard"}, params, lanvitiaProgressDialog, new LanvitiaDataCallback() {
                @Override
                public void onSuccess(String json_data) {
                    // Returns without touching any view while the helper reports cancelled status.
                    if (lanvitiaDataHelper.getCancelStatus())
                        return;
                    TlSessionResponse tlSessionResponse = NativeUtils.jsonToPojoParser(json_data, TlSessionResponse.class);
                    if (tlSessionResponse != null) {
                        if (tlSessionResponse.getStatus()) {
                            ll_parent.setVisibility(View.VISIBLE);
                            // An empty first page clears the rows and shows the empty view; an
                            // empty later page keeps the rows already loaded.
                            if (tlSessionResponse.getResponse().size() <= 0) {
                                if (page == 1) {
                                    list.clear();
                                    if (tlSessionAdapter != null) {
                                        tlSessionAdapter.notifyDataSetChanged();
                                    }
                                    ll_empty.setVisibility(View.VISIBLE);
                                    ll_info.setVisibility(View.GONE);
                                }
                                return;
                            }
                            ll_empty.setVisibility(View.GONE);
                            ll_info.setVisibility(View.VISIBLE);
                            // The first page replaces the list; later pages are appended.
                            if (page == 1) {
                                list.clear();
                            }
                            list.addAll(tlSessionResponse.getResponse());
                            // Example: with LIMIT 15, a page of 15 rows sets this true, so
                            // scrolling to the end fetches page 2; a page of 9 sets it false and
                            // paging stops until a new query.
                            myLoading = tlSessionResponse.getResponse().size() >= LIMIT;
                            if (tlSessionAdapter != null) {
                                tlSessionAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // A false status or an unparseable body goes to successNoAlert and
                            // leaves the list as it was.
                            NativeUtils.successNoAlert(teamLeaderActivity);
                        }
                    } else {
                        NativeUtils.successNoAlert(teamLeaderActivity);
                    }
                }

                @Override
                public void onFailure(String error_code, CommonErrorResult common_error_result) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The instanceof check means the cast cannot fail; any other host leaves the field null.
        if (context instanceof TeamLeaderActivity) {
            teamLeaderActivity = (TeamLeaderActivity) context;
        }
    }
}
