/*
 * Gson model for the language list response, whose getters replace absent fields: getLanguages
 * swaps a null list for an empty one, and status and data pass through PojoUtils checks.
 */
package com.lanvitia.peopledesk.utils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LanguageResponse implements Serializable {

    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("languages")
    @Expose
    private List<ListDialogResponse> languages = null;
    @SerializedName("data")
    @Expose
    private String data;

    public Boolean getStatus() {
        return PojoUtils.checkBoolean(status);
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public List<ListDialogResponse> getLanguages() {
        // The empty list is stored back, so later calls return the same instance and callers can
        // iterate without a null check.
        if (languages == null) {
            languages = new ArrayList<>();
        }
        return languages;
    }

    public void setLanguages(List<ListDialogResponse> languages) {
        this.languages = languages;
    }

    public String getData() {
        return PojoUtils.checkResult(data);
    }

    public void setData(String data) {
        this.data = data;
    }
}
