/*
 * Shows a tabular performance report for the tabs passed in the starting intent. Selecting a tab
 * sets the endpoint, and callList posts outlet_id plus any chosen filters to it. onSuccessResponse
 * parses the reply into PerfomanceResult, refills the shared heading, row, extra-column and filter
 * lists, and addHeaders rebuilds the table from scratch. The filter icon opens
 * BeatProductFilterActivity with the server's last filter list, and its result replaces the
 * selected filters and reloads. Tapping a data row that is not bold-flagged draws its text bold
 * and restores the previously tapped row.
 */
package com.lanvitia.peopledesk.dashboard.stockperformance;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.lanvitia.peopledesk.LanvitiaBaseActivity;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.beats.products.BeatProductFilterActivity;
import com.lanvitia.peopledesk.models.beatstab.BeatFilterResponse;
import com.lanvitia.peopledesk.models.beatstab.BeatRewampListResponse;
import com.lanvitia.peopledesk.utils.NativeUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class PerfomanceActivity extends LanvitiaBaseActivity {


    TabLayout tabLayout;
    TableLayout tl_data;

    CardView cv_additional;
    RecyclerView rv_additional_value;
    ImageView iv_product_list_filter;

    /**
     * Endpoint suffix of the selected tab; callList prefixes it with "api/".
     */
    String api = "";
    List<BeatRewampListResponse.Tabs> tabsList = new ArrayList<>();
    List<PerfomanceResult.Heading> headingList = new ArrayList<>();

    /**
     * Report rows. Row i appears as table child i + 1, because the heading row is child 0.
     */
    List<PerfomanceResult.ReportDatum> valueList = new ArrayList<>();

    List<PerfomanceResult.AdditionalColumn>  additionalColumns =  new ArrayList<>();
    AdditionalInformationListAdapter additionalInformationListAdapter;

    /**
     * Filter definitions from the last response, handed to the filter screen. filtersArrayList
     * holds the user's chosen key/value pairs, which are sent with each request.
     */
    List<BeatFilterResponse.Filter> filterArrayList = new ArrayList<>();
    List<BeatFilterResponse.FilterSelection> filtersArrayList = new ArrayList<>();

    public static final int INTENT_FILTER = 201;
    /**
     * -1 means no outlet. callList sends outlet_id only when this is above zero.
     */
    int outletId = -1;
    Typeface faceBold = null, face = null;

    /**
     * The row currently drawn bold by a tap; it is restored to the regular face on the next
     * accepted tap.
     */
    private View lastSelectedRow = null;
    /**
     * Indices into valueList of bold-flagged rows; taps on these rows are ignored.
     */
    private Set<Integer> boldFlagIndex = new HashSet<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_perfomance, this);
    }

    @Override
    protected void initViews() {

        tabLayout = findViewById(R.id.tabLayout);
        tl_data = findViewById(R.id.tl_data);

        cv_additional = findViewById(R.id.cv_additional);
        rv_additional_value = findViewById(R.id.rv_additional_value);
        iv_product_list_filter = findViewById(R.id.iv_product_list_filter);

        // Two columns, so the title/value cells fill a grid two per row.
        rv_additional_value.setLayoutManager(new GridLayoutManager(this, 2));
        additionalInformationListAdapter = new AdditionalInformationListAdapter(this, additionalColumns);
        rv_additional_value.setAdapter(additionalInformationListAdapter);

        faceBold = ResourcesCompat.getFont(this, R.font.montserrat_bold);
        face = ResourcesCompat.getFont(this, R.font.montserrat);

        if (getIntent() != null) {
            setHeaderCustomActionBar(getIntent().getStringExtra("NAME"));

            outletId = getIntent().getIntExtra("OUTLET_ID", -1);

            // TAB_LIST must be present. Each entry adds one tab labelled with getTab, in list
            // order, so tab position equals list index.
            tabsList = (List<BeatRewampListResponse.Tabs>) getIntent().getSerializableExtra("TAB_LIST");
            for (int i = 0; i < tabsList.size(); i++) {
                tabLayout.addTab(tabLayout.newTab().setText(tabsList.get(i).getTab()));

            }
            try {
                // The listener is attached only afterwards, so this selection fires no request.
                // getTabAt returns null when there are no tabs, and the exception is only logged.
                tabLayout.getTabAt(0).select();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }

        // Both selecting and reselecting a tab reset the filters and reload, so tapping the
        // current tab refreshes it.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                tabClickOperation();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                tabClickOperation();
            }
        });

        // The first load uses the first tab's endpoint with no filters.
        api = tabsList.get(0).getApi();
        callList();
        NativeUtils.allotEachTabWithEqualWidth(tabLayout);


        iv_product_list_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                callBeatProductFilterActivity();
            }
        });
    }

    /**
     * Filters are cleared first because they belong to the previous tab's report. The selected
     * position picks the api from tabsList.
     */
    private void tabClickOperation() {

        filtersArrayList.clear();

        if (tabLayout.getSelectedTabPosition() == 0) {

            api = tabsList.get(0).getApi();
            callList();

        } else {
            api = tabsList.get(tabLayout.getSelectedTabPosition()).getApi();
            callList();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK result from the filter screen is handled; cancelling keeps the current
        // filters and data.
        if (requestCode == INTENT_FILTER && resultCode == RESULT_OK && data != null) {

            // A REFRESH extra resets the screen: all filters are dropped and the unfiltered report
            // is reloaded.
            if (data.hasExtra("REFRESH")) {
                filtersArrayList.clear();
                callList();
                return;
            }

            filtersArrayList.clear();

            // FILTERED_VALUES replaces the previous selection rather than adding to it.
            filtersArrayList.addAll((List<BeatFilterResponse.FilterSelection>) data.getSerializableExtra("FILTERED_VALUES"));

            // An empty selection clears the filters but does not reload, so the table keeps its
            // last filtered data until the next load.
            if (filtersArrayList.size() > 0) {
                callList();
            }
        }
    }

    private void callBeatProductFilterActivity() {

        Intent intent = new Intent(this, BeatProductFilterActivity.class);
        intent.putExtra("FROM_PERFOMANCE", "Y");

        // Carries the server's filter definitions from the last response.
        intent.putExtra("FILTER_LIST", (Serializable) filterArrayList);
        startActivityForResult(intent, INTENT_FILTER);
    }

    /**
     * Builds the JSON body and posts it to "api/" + api. Both branches build the same body, except
     * that the filter branch adds each selected key/value after outlet_id, so a filter keyed
     * outlet_id would overwrite it. Example: outletId 12 with one selection keyed zone posts
     * {outlet_id: 12, zone: its value}. With outletId -1 and no filters, the body is {}.
     */
    public void callList() {

        try {

            if (filtersArrayList.size() > 0) {

                JSONObject jsonObject = new JSONObject();

                if (outletId > 0)
                    jsonObject.put("outlet_id", outletId);

                for (int i = 0; i < filtersArrayList.size(); i++)
                    jsonObject.put(filtersArrayList.get(i).getKey(), filtersArrayList.get(i).getValue());

                callPostData("api/" + api, jsonObject, true, false);
                return;
            }

            JSONObject jsonObject = new JSONObject();
            if (outletId > 0)
                jsonObject.put("outlet_id", outletId);

            callPostData("api/" + api, jsonObject, true, false);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean callLocationMain() {
        return false;
    }

    @Override
    public void onLocationResponse() {

    }

    @Override
    public void onSuccessResponse(String url, String response) {
        PerfomanceResult perfomanceResult;
        Gson gson = new Gson();
        // A null parse result leaves the screen unchanged.
        JsonReader reader = NativeUtils.getJsonReader(response);
        perfomanceResult = gson.fromJson(reader, PerfomanceResult.class);

        if (perfomanceResult != null) {

            // Everything is cleared and the adapter is notified before refilling, so the adapter
            // never reports a count from the old list.
            headingList.clear();
            valueList.clear();
            additionalColumns.clear();
            additionalInformationListAdapter.notifyDataSetChanged();
            filterArrayList.clear();

            // getHeading and getReportData never return null; getFilter returns the field as
            // parsed.
            headingList.addAll(perfomanceResult.getHeading());
            valueList.addAll(perfomanceResult.getReportData());
            filterArrayList.addAll(perfomanceResult.getFilter());

            // With no additional section, the card keeps the visibility it already had. A flag of
            // 1 shows the extra pairs, and any other value hides the card.
            if (perfomanceResult.getAdditional() != null) {

                if (perfomanceResult.getAdditional().getAdditionalFlag() == 1) {
                    additionalColumns.addAll(perfomanceResult.getAdditional().getAdditionalColumn());
                    additionalInformationListAdapter.notifyDataSetChanged();
                    cv_additional.setVisibility(View.VISIBLE);
                } else {
                    cv_additional.setVisibility(View.GONE);
                }
            }
            // The table is rebuilt after every parse; when there are no headings or rows, only an
            // empty header row remains.
            addHeaders();
        }
    }

    @Override
    public void onFailureResponse(String url, String errorMessage) {

    }

    @Override
    public void onRequestPermissionsResult(boolean isGranted, int code) {

    }

    /**
     * Rebuilds the whole table. It adds one heading row, whose cells use the column index as view
     * id, and then one clickable row per report datum with a cell for each value. Plain rows
     * alternate backgrounds by even and odd index. Bold-flagged rows take their text and
     * background colors from the server's text_color and bg_color, prefixed with "#" for
     * Color.parseColor, which throws on anything that is not a hex color.
     */
    public void addHeaders() {

        // Reset on each build, since the indices refer to the new valueList.
        boldFlagIndex.clear();
        tl_data.removeAllViews();
        // The same view as tl_data; the click handler below captures it to find a row's child
        // index.
        TableLayout tl = findViewById(R.id.tl_data);
        TableRow row = new TableRow(this);
        TableRow.LayoutParams layoutParams = getLayoutParams();

        row.setLayoutParams(layoutParams);
        for (int k = 0; k < headingList.size(); k++) {

            TextView tv = getTextView(k, headingList.get(k).getTitle(),
                    Color.parseColor("#353535"), -1, null, null, true);
            row.addView(tv);
        }
        tl.addView(row, getTblLayoutParams());

        for (int i = 0; i < valueList.size(); i++) {

            TableRow row1 = new TableRow(this);
            row1.setClickable(true);
            row1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The heading row is child 0, so tapping data row i yields i + 1.
                    int position = tl.indexOfChild(v);

                    highlightSelectedRow(v, position);
                }
            });

            for (int j = 0; j < valueList.get(i).getValues().size(); j++) {
                if (valueList.get(i).getBold_flag() == 1) {
                    // Recorded inside the cell loop, so a bold row with no values is never added
                    // to the set.
                    boldFlagIndex.add(i);
                    if (i % 2 == 0) {
                        // Bold cells pass the parsed server colors as textColorBold and bg, and
                        // getTextView prefers these over the alternating defaults.
                        TextView tv1 = getTextView(i, "" + valueList.get(i).getValues().get(j),
                                Color.parseColor("#353535"),
                                Color.parseColor("#F6F6F6"),
                                Color.parseColor("#" + valueList.get(i).getTextColor()),
                                Color.parseColor("#" + valueList.get(i).getBgColor()), true);
                        row1.addView(tv1);
                    } else {
                        TextView tv1 = getTextView(i, "" + valueList.get(i).getValues().get(j),
                                Color.parseColor("#353535"),
                                Color.parseColor("#FFFFFF"),
                                Color.parseColor("#" + valueList.get(i).getTextColor()),
                                Color.parseColor("#" + valueList.get(i).getBgColor()), true);
                        row1.addView(tv1);
                    }
                } else {
                    if (i % 2 == 0) {
                        // Plain rows use the regular face and the alternating background for their
                        // index.
                        TextView tv1 = getTextView(i, "" + valueList.get(i).getValues().get(j),
                                Color.parseColor("#353535"),
                                Color.parseColor("#F6F6F6"),
                                null, null, false);
                        row1.addView(tv1);
                    } else {
                        TextView tv1 = getTextView(i, "" + valueList.get(i).getValues().get(j),
                                Color.parseColor("#353535"),
                                Color.parseColor("#FFFFFF"),
                                null, null, false);
                        row1.addView(tv1);
                    }
                }

            }
            tl.addView(row1, getTblLayoutParams());
        }
    }

    /**
     * The child index is reduced by 1 to get the valueList index checked against boldFlagIndex.
     * Example: tapping the third data row gives child index 3, so index 2 is checked; if row 2 is
     * bold, the tap is ignored and the previous highlight stays.
     */
    private void highlightSelectedRow(View v, int position) {

        try {
            if (!boldFlagIndex.contains(position - 1)) {

                TableRow selectedRow = (TableRow) v;
                // The previous row is restored first, so at most one row is bold at a time.
                // Tapping the same row again restores it and then bolds it again.
                gonePreviousHighlightedRow(lastSelectedRow);

                if (selectedRow.getChildCount() > 0) {
                    for (int m = 0; m < selectedRow.getChildCount(); m++) {

                        TextView tv = (TextView) selectedRow.getChildAt(m);
                        tv.setTextColor(getResources().getColor(R.color.black));
                        tv.setTypeface(faceBold);
                    }
                    lastSelectedRow = selectedRow;
                }
            }
        } catch (Exception e) {
            // Any failure, such as a cast of a child that is not a TextView, is only logged.
            e.printStackTrace();
        }
    }

    /**
     * Resets each cell of the given row to black text in the regular face. A null row, as before
     * the first accepted tap, is ignored.
     */
    private void gonePreviousHighlightedRow(View lastSelectedRow) {

        if (lastSelectedRow != null) {
            TableRow previousRow = (TableRow) lastSelectedRow;

            if (previousRow.getChildCount() > 0) {

                for (int m = 0; m < previousRow.getChildCount(); m++) {
                    TextView tv = (TextView) previousRow.getChildAt(m);
                    tv.setTextColor(getResources().getColor(R.color.black));
                    tv.setTypeface(face);
                }
            }
        }
    }

    @NonNull
    private TableLayout.LayoutParams getTblLayoutParams() {
        return new TableLayout.LayoutParams(
                TableLayout.LayoutParams.MATCH_PARENT,
                TableLayout.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Creates one cell with uppercased text, 40 px padding and centered gravity. color and bgColor
     * are the defaults. When isBold is true, a non-null textColorBold or bg replaces the matching
     * default; otherwise these are ignored. id is a row or column index, so several cells share
     * one id. Example: the header passes isBold true with two nulls, so it gets the bold face with
     * the default colors.
     */
    @NonNull
    private TextView getTextView(int id, String title, int color, int bgColor, Integer textColorBold, Integer bg, boolean isBold) {
        TextView tv = new TextView(this);

        tv.setId(id);
        tv.setText(title.toUpperCase());
        // The non-bold path keeps this color; the bold branch below may replace it.
        tv.setTextColor(color);

        tv.setTypeface((isBold) ? faceBold : face);

        if (isBold) {
            if (textColorBold != null) {
                tv.setTextColor(textColorBold);
            } else
                tv.setTextColor(color);
        }

        tv.setPadding(40, 40, 40, 40);

        if (isBold) {
            if (bg != null)
                tv.setBackgroundColor(bg);
            else
                tv.setBackgroundColor(bgColor);
        } else
            tv.setBackgroundColor(bgColor);

        tv.setGravity(Gravity.CENTER);
        tv.setLayoutParams(getLayoutParams());

        return tv;
    }

    /**
     * Cell params with 2 px left and bottom margins, which separate neighbouring cells.
     */
    @NonNull
    private TableRow.LayoutParams getLayoutParams() {
        TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(
                TableRow.LayoutParams.MATCH_PARENT,
                TableRow.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(2, 0, 0, 2);
        return layoutParams;
    }

}
