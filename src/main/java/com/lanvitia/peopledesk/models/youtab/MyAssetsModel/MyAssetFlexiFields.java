/*
 * Holds the extra form fields for receiving or returning an asset. getFields swaps a missing list
 * for an empty one kept in the field, so a reply without fields yields an empty form.
 */
package com.lanvitia.peopledesk.models.youtab.MyAssetsModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;
import com.lanvitia.peopledesk.models.youtab.SurveyClaimFields;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson model for api/asset_flexi_fields: the extra fields to fill when receiving or returning an asset.
 */
public class MyAssetFlexiFields {

    @SerializedName("status")
    @Expose
    private Boolean status;
    /**
     * Reuses SurveyClaimFields, so any change to that class also reaches this form.
     */
    @SerializedName("fields")
    @Expose
    private List<SurveyClaimFields> fields = null;

    public Boolean getStatus() {
        return PojoUtils.checkBoolean(status);
    }

    public List<SurveyClaimFields> getFields() {
        if (fields == null) {
            fields = new ArrayList<>();
        }
        return fields;
    }

}
