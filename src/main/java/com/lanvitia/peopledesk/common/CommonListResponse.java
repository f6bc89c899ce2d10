/*
 * Gson model for a list response: a status flag, a list of ListDialogResponse items, a total count
 * and a distance string. Getters for the scalar fields pass through PojoUtils helpers, while
 * getDataM always returns a list.
 */
package com.lanvitia.peopledesk.common;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse;

import java.util.ArrayList;
import java.util.List;

public class CommonListResponse {
    @SerializedName("status")
    @Expose
    private Boolean status;

    /**
     * Filled from "data" or from "city_list", "branch_list" or "task_lists", so one class can
     * parse several list endpoints.
     */
    @SerializedName(alternate = {"city_list", "branch_list", "task_lists"}, value = "data")
    @Expose
    private List<ListDialogResponse> dataM = null;

    /**
     * Accepts either "total_count" or "total".
     */
    @SerializedName(alternate = {"total"}, value = "total_count")
    @Expose
    private Integer totalCount;
    @SerializedName("total_meter_travelled")
    @Expose
    private String totalMeterTravelled;

    public String getTotalMeterTravelled() {
        return PojoUtils.checkResult(totalMeterTravelled);
    }

    public void setTotalMeterTravelled(String totalMeterTravelled) {
        this.totalMeterTravelled = totalMeterTravelled;
    }

    public Boolean getStatus() {
        return PojoUtils.checkBoolean(status);
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public Integer getTotalCount() {
        return PojoUtils.checkResultAsInt(totalCount);
    }

    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * Creates and stores an empty list when none was parsed, so callers can iterate over it or add
     * to it without a null check.
     */
    public List<ListDialogResponse> getDataM() {
        if (dataM == null) {
            dataM = new ArrayList<>();
        }
        return dataM;
    }

    public void setDataM(List<ListDialogResponse> dataM) {
        this.dataM = dataM;
    }
}
