/*
 * Carries a status, an already-applied flag with its alert message, and a list of
 * SurveyClaimFields; scalar getters pass values through PojoUtils and getFields never returns
 * null.
 */
package com.lanvitia.peopledesk.models.youtab;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson model for api/sub_category_fields: the fields of a claim sub category, or an alert when it was already applied.
 */
public class SubCategoryFieldsResponse {

    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("already_applied_flag")
    @Expose
    private Integer alreadyAppliedFlag;
    @SerializedName("alert_message")
    @Expose
    private String alertMessage;
    /**
     * Null when the key is absent; getFields then stores an empty ArrayList here, so later reads
     * return that same list.
     */
    @SerializedName("fields")
    @Expose
    private List<SurveyClaimFields> fields = null;

    public Boolean getStatus() {
        return PojoUtils.checkBoolean(status);
    }

    public Integer getAlreadyAppliedFlag() {
        return PojoUtils.checkResultAsInt(alreadyAppliedFlag);
    }

    public String getAlertMessage() {
        return PojoUtils.checkResult(alertMessage);
    }

    public List<SurveyClaimFields> getFields() {
        if (fields == null) {
            fields = new ArrayList<>();
        }
        return fields;
    }

}
