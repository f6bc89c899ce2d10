/*
 * Lets a team leader choose filter values one level at a time and hands the chosen levels back to
 * the calling screen. The list of levels either arrives in the intent (a selection applied
 * earlier) or is fetched from one of two endpoints, chosen by the TYPE extra. The adapter shows
 * each level. Tapping a level opens NotificationCountryZoneListActivity with request code 100, and
 * the items it returns are stored on the level at selectedItemPosition. Removing a tag clears
 * every deeper level, and stateId mirrors the selected State ids so the City level can be opened.
 */
package com.lanvitia.peopledesk.teamleader.notification.geofilter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lanvitia.peopledesk.LanvitiaBaseActivity;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.models.tl_activitys.NotificationFilterResponse;
import com.lanvitia.peopledesk.utils.LangUtils;
import com.lanvitia.peopledesk.utils.NativeUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class TLNotificationFilterActivity extends LanvitiaBaseActivity implements TLNotificationFilterAdapter.ApprovalListener {
    RelativeLayout rl_parent;
    LinearLayout ll_empty;

    RecyclerView rv_content;
    TLNotificationFilterAdapter tlNotificationFilterAdapter;

    TextView tv_clear, tv_submit;
    /**
     * Index of the level whose picker was opened last, and where onActivityResult stores the
     * returned items; it stays -1 until a level is tapped.
     */
    int selectedItemPosition = -1;

    /**
     * The kind of pick made last (GEO, GEO_CHILD, DEFAULT_STATE or DEFAULT_CITY); apply returns
     * it, and on reopen it decides the header and the filterType.
     */
    String notifyType = "";
    String filterType = "";
    /**
     * The adapter holds this same list object, so levels are changed in place and then shown again
     * with notifyDataSetChanged.
     */
    List<NotificationFilterResponse.GeoStructure> geoStructureList = new ArrayList<>();
    /**
     * Ids of the items currently selected on the level named State; a pick, a tag removal and
     * clear all keep it in step, and City cannot be opened while it is empty.
     */
    List<Integer> stateId = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_tl_notification_filter, this);
    }

    @Override
    protected void initViews() {
        tv_clear = (TextView) findViewById(R.id.tv_clear);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        rl_parent = (RelativeLayout) findViewById(R.id.rl_parent);
        ll_empty = (LinearLayout) findViewById(R.id.ll_empty);
        rv_content = (RecyclerView) findViewById(R.id.rv_content);

        tv_submit.setText(LangUtils.getLangData("apply"));

        if (getIntent().hasExtra("NOTIFY_TYPE")) {
            notifyType = getIntent().getStringExtra("NOTIFY_TYPE");
        }

        if (getIntent().hasExtra("TYPE")) {
            filterType = getIntent().getStringExtra("TYPE");
        }

        if (getIntent().hasExtra("TITLE")) {
            setHeaderCustomActionBar(getIntent().getStringExtra("TITLE"));
        }
        // A restored selection brings back its levels and items, which makes the list non-empty
        // and skips the fetch at the end of initViews.
        if (getIntent().hasExtra("SELECTED_FILTER_LIST")) {
            geoStructureList = (List<NotificationFilterResponse.GeoStructure>) getIntent().getSerializableExtra("SELECTED_FILTER_LIST");
        }

        // Only levels with at least one selected item are returned; for example, Country with 2
        // items and Zone with 0 returns just Country, and if no level has items an alert shows and
        // the screen stays open.
        tv_submit.setOnClickListener((view) -> {
            List<NotificationFilterResponse.GeoStructure> geoStructureList1 = new ArrayList<>();
            for (NotificationFilterResponse.GeoStructure geoStructure : geoStructureList) {
                if (geoStructure.getFilterItemLists().size() > 0) {
                    geoStructureList1.add(geoStructure);
                }
            }

            if (geoStructureList1.size() == 0) {
                commonHepAlert("Please select filter");
                return;
            }

            Intent intent = new Intent();
            intent.putExtra("NOTIFY_TYPE", notifyType);
            intent.putExtra("SELECTED_FILTER_LIST", (Serializable) geoStructureList1);
            setResult(RESULT_OK, intent);
            finish();
        });

        // Clear empties every level's items and then returns RESULT_OK at once, with an empty
        // notify type and an empty list.
        tv_clear.setOnClickListener((view) -> {
            for (NotificationFilterResponse.GeoStructure geoStructure : geoStructureList) {
                geoStructure.getFilterItemLists().clear();
            }
            stateId.clear();
            tlNotificationFilterAdapter.notifyDataSetChanged();
            Intent intent = new Intent();
            intent.putExtra("NOTIFY_TYPE", "");
            intent.putExtra("SELECTED_FILTER_LIST", (Serializable) new ArrayList<NotificationFilterResponse.GeoStructure>());
            setResult(RESULT_OK, intent);
            finish();

        });

        rv_content.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        ViewCompat.setNestedScrollingEnabled(rv_content, false);

        // The adapter is built after the intent extra may have replaced geoStructureList, so it
        // holds the list that later code changes.
        tlNotificationFilterAdapter = new TLNotificationFilterAdapter(geoStructureList, this, this);
        rv_content.setAdapter(tlNotificationFilterAdapter);

        // A non-empty list means a restored selection, so the header and stateId are rebuilt from
        // it; an empty list means the structure has to be fetched.
        if (geoStructureList.size() > 0) {
            setHeaderType();
        } else {
            callFilterData();
        }

    }

    /**
     * For GEO, position 0 opens with its own id, and each deeper level sends the ids chosen on the
     * level above as PARENT_ID; tapping position 2 reads position 1's items, and with none it
     * alerts and returns. For DEFAULT, levels are matched by name, and City needs stateId. Any
     * other name only sends TITLE. notifyType is changed even on the early returns.
     */
    @Override
    public void approvalListener(NotificationFilterResponse.GeoStructure geoStructureType, boolean isMainIcon, int position) {
        selectedItemPosition = position;

        Intent intent = new Intent(this, NotificationCountryZoneListActivity.class);
        intent.putExtra("TITLE", geoStructureType.getName());
        if (filterType.equals("GEO")) {
            if (position == 0) {
                notifyType = "GEO";
                intent.putExtra("NOTIFY_TYPE", "GEO");
                intent.putExtra("GEO_ID", geoStructureType.getId());
                intent.putExtra("NAME", geoStructureType.getName());
            } else {
                notifyType = "GEO_CHILD";
                List<Integer> parentId = new ArrayList<>();
                for (NotificationFilterResponse.FilterItemList filterItemList : geoStructureList.get(position - 1).getFilterItemLists()) {
                    parentId.add(filterItemList.getId());
                }
                if (parentId.size() == 0) {
                    commonHepAlert("Select " + geoStructureList.get(position - 1).getName());
                    return;
                }
                intent.putExtra("NOTIFY_TYPE", notifyType);
                intent.putExtra("PARENT_ID", (Serializable) parentId);
            }

        } else if (filterType.equals("DEFAULT")) {

            if (geoStructureType.getName().equals("State")) {
                notifyType = "DEFAULT_STATE";
                intent.putExtra("NOTIFY_TYPE", "DEFAULT_STATE");
            } else if (geoStructureType.getName().equals("City")) {
                notifyType = "DEFAULT_CITY";

                if (stateId.size() == 0) {
                    commonHepAlert("Select State");
                    return;
                }
                intent.putExtra("NOTIFY_TYPE", notifyType);
                intent.putExtra("STATE_ID", (Serializable) stateId);
            }

        }
        startActivityForResult(intent, 100);
    }

    /**
     * filterType is filled from notifyType only when TYPE was empty, so approvalListener picks the
     * right branch later; a notifyType outside the four cases leaves the header and filterType
     * unchanged.
     */
    private void setHeaderType() {
        switch (notifyType) {
            case "GEO":
            case "GEO_CHILD": {
                if (filterType.equals("")) {
                    filterType = "GEO";
                }
                setHeaderCustomActionBar("Geo");
                break;
            }
            case "DEFAULT_STATE":
            case "DEFAULT_CITY": {
                if (filterType.equals("")) {
                    filterType = "DEFAULT";
                }
                setHeaderCustomActionBar("Default");
                break;
            }
        }

        // This only adds to stateId; it starts empty here because this runs once, from initViews.
        for (NotificationFilterResponse.GeoStructure geoStructure : geoStructureList) {
            if (geoStructure.getName().equals("State")) {
                for (NotificationFilterResponse.FilterItemList filterItemList : geoStructure.getFilterItemLists()) {
                    stateId.add(filterItemList.getId());
                }
            }
        }

    }

    @Override
    public boolean callLocationMain() {
        return false;
    }

    @Override
    public void onRequestPermissionsResult(boolean allPermissionsGranted, int requestCode) {

    }

    @Override
    public void onLocationResponse() {

    }

    /**
     * The picker's NOTIFY_TYPE replaces notifyType, and a missing or null SELECTED_LIST becomes an
     * empty list, which clears that level's items.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                notifyType = data.getStringExtra("NOTIFY_TYPE");
                List<NotificationFilterResponse.FilterItemList> filterItemLists = new ArrayList<>();
                if (data.hasExtra("SELECTED_LIST")) {
                    filterItemLists = (List<NotificationFilterResponse.FilterItemList>) data.getSerializableExtra("SELECTED_LIST");
                }

                if (filterItemLists == null) {
                    filterItemLists = new ArrayList<>();
                }

                // A NOTIFY_TYPE outside these cases leaves every level unchanged, but the list is
                // still shown again.
                switch (notifyType) {
                    case "GEO":
                    case "GEO_CHILD":
                    case "DEFAULT_CITY":
                        geoStructureList.get(selectedItemPosition).setFilterItemLists(filterItemLists);
                        break;

                    case "DEFAULT_STATE":
                        geoStructureList.get(selectedItemPosition).setFilterItemLists(filterItemLists);

                        // Rebuilt from the returned list, so states the picker dropped leave
                        // stateId too.
                        stateId.clear();
                        for (NotificationFilterResponse.FilterItemList filterItemList : filterItemLists) {
                            stateId.add(filterItemList.getId());
                        }
                        break;
                }
                tlNotificationFilterAdapter.notifyDataSetChanged();

            }
        }
    }

    /**
     * Removes the item at selectedTagPosition from the level at position. If that level is State,
     * stateId is rebuilt. Every deeper level is then cleared because its picks depended on this
     * one; removing a tag on level order 2 clears levels 3 and up.
     */
    @Override
    public void onTagRemoveListener(int position, int selectedTagPosition) {
        geoStructureList.get(position).getFilterItemLists().remove(selectedTagPosition);

        if (geoStructureList.get(position).getName().equals("State")) {
            stateId.clear();
            for (NotificationFilterResponse.FilterItemList filterItemList : geoStructureList.get(position).getFilterItemLists()) {
                stateId.add(filterItemList.getId());
            }
        }

        removeChildFilterData(geoStructureList.get(position).getLevelOrder());
    }

    // Clears the selections of every level below the given level order
    private void removeChildFilterData(int tagPosition) {
        for (NotificationFilterResponse.GeoStructure geoStructure : geoStructureList) {
            // The check is strictly greater, so the level just edited keeps its other tags.
            if (geoStructure.getLevelOrder() > tagPosition) {
                geoStructure.getFilterItemLists().clear();
            }
        }
        tlNotificationFilterAdapter.notifyDataSetChanged();
    }

    /**
     * Both endpoints give the same response shape. A null or false-status response leaves the list
     * as it was; on success the list's contents are replaced in place so the shared adapter list
     * shows the new levels.
     */
    @Override
    public void onSuccessResponse(String tag, String result) {
        switch (tag) {
            case "api/geo_structure":
            case "api/default_structure": {
                NotificationFilterResponse response = new Gson().fromJson(NativeUtils.getJsonReader(result), NotificationFilterResponse.class);
                if (response == null) {
                    NativeUtils.successNoAlert(this);
                    return;
                }
                if (!response.getStatus()) {
                    NativeUtils.successNoAlert(this);
                    return;
                }

                rv_content.setVisibility(View.VISIBLE);
                geoStructureList.clear();
                geoStructureList.addAll(response.getGeoStructures());
                if (tlNotificationFilterAdapter != null) {
                    tlNotificationFilterAdapter.notifyDataSetChanged();
                }

            }
            break;
        }
    }

    @Override
    public void onFailureResponse(String tag, String result) {

    }

    /**
     * DEFAULT is checked first, and any other TYPE sends no request, which leaves the list empty.
     */
    private void callFilterData() {
        if (filterType.equals("DEFAULT")) {
            callPostData("api/default_structure", new JSONObject(), true, false);
            return;
        }

        if (filterType.equals("GEO")) {
            callPostData("api/geo_structure", new JSONObject(), true, false);
        }
    }
}
