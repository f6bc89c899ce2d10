package com.lanvitia.peopledesk.beats.visualmerchand.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Response of "api/get_first_level_hierarchy_values" and "api/get_next_level_hierarchy_values": the
 * values of one product hierarchy level (brand, sub category, third level) as id/name pairs, with
 * the level's label for the screen.
 */
public class FirstLevelHierarchyListResponse {
    @Expose
    @SerializedName("status")
    private Boolean status;
    @Expose
    @SerializedName("label")
    private String label;
    @Expose
    @SerializedName("response")
    private List<ListDialogResponse> response = null;

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public String getLabel() {
        return PojoUtils.checkResult(label);
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public List<ListDialogResponse> getResponse() {
        if (response == null)
            response = new ArrayList<>();
        return response;
    }

    public void setResponse(List<ListDialogResponse> response) {
        this.response = response;
    }
}
