package com.lanvitia.peopledesk.teamleader.filters;

import android.app.Activity;
import android.content.Intent;

import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse;
import com.lanvitia.peopledesk.utils.NativeUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds the filter categories of a list screen (date, shift, manager, claim category and sub
 * category, branch), shows them in a FilterBottomDialog, lets FilterOptionActivity pick the values
 * of one category, and writes the chosen values into a request with addFilterParams. The screen
 * forwards its onActivityResult here and reloads from onSubmitCallback.
 */
public class FilterUtils {

    /**
     * Request code of FilterOptionActivity.
     */
    public static final int INTENT_FILTER_OPTION = 4501;

    /**
     * Id of the "Date Range" option; its from and to dates travel with it.
     */
    public static final int DATE_RANGE_ID = 4;

    public interface FilterSubmitCallback {
        void onSubmitCallback();
    }

    private final Activity activity;
    private final String filterFor;
    private final FilterSubmitCallback filterSubmitCallback;
    private final List<ListDialogResponse> filterList = new ArrayList<>();
    private FilterBottomDialog filterBottomDialog;

    /**
     * filterFor names the list for the server's filter setup (e.g. "attendance_approval").
     */
    public FilterUtils(Activity activity, String filterFor, FilterSubmitCallback filterSubmitCallback) {
        this.activity = activity;
        this.filterFor = filterFor;
        this.filterSubmitCallback = filterSubmitCallback;
    }

    public void addDateFilter() {
        addFilter("DATE", "Date", 0);
    }

    /**
     * A date filter whose only option is a custom range, picked on a calendar.
     */
    public void addCustomDateFilter() {
        addFilter("DATE_CUSTOM", "Date", 0);
    }

    public void addShiftFilter() {
        addFilter("SHIFT", "Shift", 1);
    }

    /**
     * The shift filter of the on-behalf screens: one shift at a time.
     */
    public void addOnBehalfShiftFilter() {
        addFilter("SHIFT", "Shift", 0);
    }

    public void addManagerFilter() {
        addFilter("MANAGER", "Manager", 1);
    }

    public void addClaimCategoryFilter() {
        addFilter("CLAIM_CATEGORY", "Category", 1);
    }

    /**
     * Options depend on the chosen categories, so add it after addClaimCategoryFilter; clearing a
     * category then clears the sub categories too.
     */
    public void addClaimSubCategoryFilter() {
        int subPosition = addFilter("CLAIM_SUB_CATEGORY", "Sub Category", 1);
        for (int i = 0; i < filterList.size(); i++) {
            if (filterList.get(i).getDataType().equals("CLAIM_CATEGORY")) {
                filterList.get(i).setClaimFilterNxtRefId(String.valueOf(subPosition));
                filterList.get(subPosition).setClaimFilterPrevRefId(String.valueOf(i));
                break;
            }
        }
    }

    public void addBehalfBranchFilter() {
        addFilter("BEHALF_BRANCH", "Branch", 1);
    }

    /**
     * Adds a category once; a type already present is kept as it is. Returns its position.
     * newTypeFlag 1 lets the category hold several values.
     */
    private int addFilter(String dataType, String name, int newTypeFlag) {
        for (int i = 0; i < filterList.size(); i++) {
            if (filterList.get(i).getDataType().equals(dataType)) {
                return i;
            }
        }
        ListDialogResponse filter = new ListDialogResponse();
        filter.setId(filterList.size());
        filter.setDataType(dataType);
        filter.setName(name);
        filter.setNewTypeFlag(newTypeFlag);
        filterList.add(filter);
        if (filterBottomDialog != null) {
            filterBottomDialog.refresh();
        }
        return filterList.size() - 1;
    }

    /**
     * The categories with their chosen values, the same instances the dialog edits.
     */
    public List<ListDialogResponse> getCreatedFilterList() {
        return filterList;
    }

    public void show() {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (filterBottomDialog == null) {
            filterBottomDialog = new FilterBottomDialog(activity, filterList);
            filterBottomDialog.setOnItemClickListener(new FilterClickListener() {
                @Override
                public void onSubmitClickListener() {
                    if (filterSubmitCallback != null) {
                        filterSubmitCallback.onSubmitCallback();
                    }
                }

                @Override
                public void onFilterClickListener(int selectedPosition) {
                    openOptions(selectedPosition);
                }

                @Override
                public void onTagRemoveListener(int listPosition, int selectedTagPosition) {
                    // The dialog removes the tag itself.
                }

                @Override
                public void onMoreClickListener(int selectedPosition) {
                    openOptions(selectedPosition);
                }
            });
        }
        filterBottomDialog.show();
    }

    public void dismiss() {
        if (filterBottomDialog != null && filterBottomDialog.isShowing()) {
            filterBottomDialog.dismiss();
        }
    }

    /**
     * Opens FilterOptionActivity for the category at position, with its chosen ids preselected.
     */
    private void openOptions(int position) {
        if (position < 0 || position >= filterList.size()) {
            return;
        }
        ListDialogResponse filter = filterList.get(position);
        ArrayList<Integer> selectedIds = new ArrayList<>();
        for (ListDialogResponse value : filter.getValues()) {
            selectedIds.add(value.getId());
        }
        ArrayList<Integer> referenceIds = new ArrayList<>();
        if (!filter.getClaimFilterPrevRefId().isEmpty()) {
            int previous = Integer.parseInt(filter.getClaimFilterPrevRefId());
            if (previous >= 0 && previous < filterList.size()) {
                for (ListDialogResponse value : filterList.get(previous).getValues()) {
                    referenceIds.add(value.getId());
                }
            }
        }
        Intent intent = new Intent(activity, FilterOptionActivity.class);
        intent.putExtra("FILTER_TYPE", filter.getDataType());
        intent.putExtra("FILTER_FOR", filterFor);
        intent.putExtra("SELECTION_TYPE", filter.getNewTypeFlag() == 1 ? "MULTIPLE" : "SINGLE");
        intent.putExtra("SELECTED_LIST", selectedIds);
        intent.putExtra("REF_LIST", referenceIds);
        intent.putExtra("FILTER_SEARCH", filter.getDataType().equals("BEHALF_BRANCH"));
        activity.startActivityForResult(intent, INTENT_FILTER_OPTION);
    }

    /**
     * Takes the values FilterOptionActivity returned into the category it was opened for; other
     * results are ignored.
     */
    @SuppressWarnings("unchecked")
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != INTENT_FILTER_OPTION || resultCode != Activity.RESULT_OK || data == null
                || filterBottomDialog == null || filterBottomDialog.getSelectedListPos() < 0) {
            return;
        }
        try {
            if (data.hasExtra("FILTER_OPTIONS_ARRAY")) {
                Serializable serializable = data.getSerializableExtra("FILTER_OPTIONS_ARRAY");
                if (serializable instanceof List) {
                    filterBottomDialog.addMultipleSubFilterDetailsData((List<ListDialogResponse>) serializable);
                }
            } else {
                ListDialogResponse value = new ListDialogResponse();
                String id = data.getStringExtra("FILTER_OPTIONS_ID");
                value.setId(id == null || id.trim().isEmpty() ? 0 : Integer.parseInt(id.trim()));
                String name = data.getStringExtra("FILTER_OPTIONS");
                value.setName(name == null ? "" : name);
                if (data.hasExtra("FILTER_FROM_DATE")) {
                    value.setStartTime(data.getStringExtra("FILTER_FROM_DATE"));
                    value.setEndTime(data.getStringExtra("FILTER_TO_DATE"));
                }
                filterBottomDialog.addSubFilterDetailsData(value);
            }
            // A new category choice makes the categories that depend on it stale.
            ListDialogResponse changed = filterList.get(filterBottomDialog.getSelectedListPos());
            if (!changed.getClaimFilterNxtRefId().isEmpty()) {
                int next = Integer.parseInt(changed.getClaimFilterNxtRefId());
                if (next >= 0 && next < filterList.size()) {
                    filterList.get(next).getValues().clear();
                    filterBottomDialog.refresh();
                }
            }
        } catch (Exception e) {
            NativeUtils.ErrorLog("FilterUtils", "" + e.getMessage());
        }
    }

    /**
     * Writes the chosen values into params: filter_for, date_filter_id (with from_date and to_date
     * for a date range), shift_id, manager_id, category_id, sub_category_id and branch_id as id
     * arrays. Categories without values add nothing.
     */
    public void addFilterParams(JSONObject params) {
        try {
            params.put("filter_for", filterFor);
            for (ListDialogResponse filter : filterList) {
                List<ListDialogResponse> values = filter.getValues();
                if (values.isEmpty()) {
                    continue;
                }
                switch (filter.getDataType()) {
                    case "DATE":
                    case "DATE_CUSTOM":
                        ListDialogResponse date = values.get(0);
                        params.put("date_filter_id", date.getId());
                        if (date.getId() == DATE_RANGE_ID || !date.getStartTime().isEmpty()) {
                            params.put("from_date", date.getStartTime());
                            params.put("to_date", date.getEndTime());
                        }
                        break;
                    case "SHIFT":
                        params.put("shift_id", toIdArray(values));
                        break;
                    case "MANAGER":
                        params.put("manager_id", toIdArray(values));
                        break;
                    case "CLAIM_CATEGORY":
                        params.put("category_id", toIdArray(values));
                        break;
                    case "CLAIM_SUB_CATEGORY":
                        params.put("sub_category_id", toIdArray(values));
                        break;
                    case "BEHALF_BRANCH":
                        params.put("branch_id", toIdArray(values));
                        break;
                    default:
                        break;
                }
            }
        } catch (JSONException e) {
            NativeUtils.ErrorLog("FilterUtils", "" + e.getMessage());
        }
    }

    private static JSONArray toIdArray(List<ListDialogResponse> values) {
        JSONArray ids = new JSONArray();
        for (ListDialogResponse value : values) {
            ids.put(value.getId());
        }
        return ids;
    }
}
