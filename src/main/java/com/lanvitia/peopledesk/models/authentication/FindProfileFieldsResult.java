/*
 * Holds the JSON description of a single field sent by the server: a status, several display
 * texts, a key and type, two integer flags and a list of selectable entries. Each string getter
 * routes through PojoUtils.checkResult and each integer getter through checkResultAsInt, while
 * getStatus returns its field untouched. getValues swaps a null list for a stored empty one, so
 * callers can iterate the entries without a null check.
 */
package com.lanvitia.peopledesk.models.authentication;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse;

import java.util.ArrayList;
import java.util.List;

public class FindProfileFieldsResult {

    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("common_description")
    @Expose
    private String commonDescription;
    @SerializedName("back_label_name")
    @Expose
    private String backLabelName;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("field_key")
    @Expose
    private String fieldKey;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("placeholder")
    @Expose
    private String placeholder;
    /**
     * Typed Integer rather than Boolean, so JSON 0 or 1 parses here, while true or false makes the
     * whole parse fail; readOnlyFlag follows the same rule.
     */
    @SerializedName("mandatory")
    @Expose
    private Integer mandatory;
    @SerializedName("read_only_flag")
    @Expose
    private Integer readOnlyFlag;
    /**
     * The explicit null matches Java's default, so a reply without "values" leaves it null until
     * getValues replaces it.
     */
    @SerializedName("values")
    @Expose
    private List<ListDialogResponse> values = null;


    /**
     * Returns the parsed value as is, so it is null when the reply omits status, and unboxing it
     * then throws NullPointerException.
     */
    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public String getCommonDescription() {
        return PojoUtils.checkResult(commonDescription);
    }

    public void setCommonDescription(String commonDescription) {
        this.commonDescription = commonDescription;
    }

    public String getBackLabelName() {
        return PojoUtils.checkResult(backLabelName);
    }

    public void setBackLabelName(String backLabelName) {
        this.backLabelName = backLabelName;
    }

    public String getTitle() {
        return PojoUtils.checkResult(title);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFieldKey() {
        return PojoUtils.checkResult(fieldKey);
    }

    public void setFieldKey(String fieldKey) {
        this.fieldKey = fieldKey;
    }

    public String getType() {
        return PojoUtils.checkResult(type);
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPlaceholder() {
        return PojoUtils.checkResult(placeholder);
    }

    public void setPlaceholder(String placeholder) {
        this.placeholder = placeholder;
    }

    public Integer getMandatory() {
        return PojoUtils.checkResultAsInt(mandatory);
    }

    public void setMandatory(Integer mandatory) {
        this.mandatory = mandatory;
    }

    public Integer getReadOnlyFlag() {
        return PojoUtils.checkResultAsInt(readOnlyFlag);
    }

    public void setReadOnlyFlag(Integer readOnlyFlag) {
        this.readOnlyFlag = readOnlyFlag;
    }

    /**
     * Keeps the created list in the field, so later calls and any caller additions share one
     * instance.
     */
    public List<ListDialogResponse> getValues() {
        if (values == null)
            values = new ArrayList<>();
        return values;
    }

    /**
     * Stores the caller's own list reference, so later changes to that list show through
     * getValues. Passing null is tolerated because the next getValues call replaces it.
     */
    public void setValues(List<ListDialogResponse> values) {
        this.values = values;
    }
}
