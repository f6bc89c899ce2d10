/*
 * Decodes a status, one CategoryLimit object and a list of ListDialogResponse entries. The object
 * getter and the list getter each create and store an empty default on first read when the key was
 * missing, so neither returns null.
 */
package com.lanvitia.peopledesk.models.youtab;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson model for api/claim_sub_category: the sub categories of the chosen claim category and that category's limit details.
 */
public class SubCategoryResponse {

    @SerializedName("status")
    @Expose
    private Boolean status;
    /**
     * When category_limit is missing, getCategoryLimit stores a new CategoryLimit with every field
     * unset, so callers can still call its getters without a null check on the holder.
     */
    @SerializedName("category_limit")
    @Expose
    private CategoryLimit categoryLimit;
    @SerializedName("sub_category")
    @Expose
    private List<ListDialogResponse> subCategory = null;

    public Boolean getStatus() {
        return PojoUtils.checkBoolean(status);
    }

    public CategoryLimit getCategoryLimit() {
        if (categoryLimit == null) {
            categoryLimit = new CategoryLimit();
        }
        return categoryLimit;
    }

    public List<ListDialogResponse> getSubCategory() {
        if (subCategory == null) {
            subCategory = new ArrayList<>();
        }
        return subCategory;
    }

    /**
     * Static nested, so Gson builds it without an outer instance; only employee_id and alert_text
     * are mapped, and Gson ignores any other keys inside category_limit.
     */
    public static class CategoryLimit {

        @SerializedName("employee_id")
        @Expose
        private Integer employeeId;
        @SerializedName("alert_text")
        @Expose
        private String alertText;

        public Integer getEmployeeId() {
            return PojoUtils.checkResultAsInt(employeeId);
        }

        public String getAlertText() {
            return PojoUtils.checkResult(alertText);
        }

    }

}
