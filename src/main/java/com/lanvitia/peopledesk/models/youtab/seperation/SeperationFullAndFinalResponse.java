/*
 * Carries one JSON reply that Gson builds by matching each @SerializedName key: integer flags and
 * ids, several text fields, and a list of entries typed as SeperationResponce.Seperation, so both
 * files share one entry shape. Scalar getters pass their raw field to PojoUtils first,
 * checkResultAsInt for integers and checkResult for text. Setters store the given value unchanged.
 * The list getter creates and keeps a list when none is present, so callers need no null check. No
 * call order is required.
 */
package com.lanvitia.peopledesk.models.youtab.seperation;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * There is no constructor with arguments; Gson fills the private fields by reflection, so a new
 * value needs a field, its key annotation and accessors.
 */
public class SeperationFullAndFinalResponse {

    /**
     * Gson matches JSON by the annotation string, not the Java name, so renaming fullAndFinalFlag
     * changes no wire key, while editing the string does.
     */
    @SerializedName("full_and_final_flag")
    @Expose
    private Integer fullAndFinalFlag;
    @SerializedName("applied_flag")
    @Expose
    private Integer appliedFlag;
    @SerializedName("separation_id")
    @Expose
    private Integer separationId;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("alert_text")
    @Expose
    private String alerttext;

    @SerializedName("status")
    @Expose
    private Integer status;

    @SerializedName("admin_approval_flag")
    @Expose
    private Integer adminApprovalFlag;
    @SerializedName("admin_full_and_final_flag")
    @Expose
    private Integer adminFullAndFinalFlag;
    /**
     * The underscore spelling carries into getRevoke_flag and setRevoke_flag; the JSON key stays
     * revoke_flag whatever the field is called.
     */
    @SerializedName("revoke_flag")
    @Expose
    private Integer revoke_flag;
    @SerializedName("alert_flag")
    @Expose
    private Integer alertFlag;
    @SerializedName("employee_full_and_final_filled_flag")
    @Expose
    private Integer employeeFullAndFinalFilledFlag;

    @SerializedName("reject_reason")
    @Expose
    private String rejectReason;
    @SerializedName("reject_flag")
    @Expose
    private Integer rejectFlag;

    @SerializedName("cancel_flag")
    @Expose
    private Integer cancelFlag;

    /**
     * Returns the result of PojoUtils.checkResultAsInt rather than rejectFlag itself, so a field
     * Gson left null because the key was absent reaches that helper before any caller sees it.
     */
    public Integer getRejectFlag() {
        return PojoUtils.checkResultAsInt(rejectFlag);
    }

    public void setRejectFlag(Integer rejectFlag) {
        this.rejectFlag = rejectFlag;
    }

    public Integer getCancelFlag() {
        return PojoUtils.checkResultAsInt(cancelFlag);
    }

    public void setCancelFlag(Integer cancelFlag) {
        this.cancelFlag = cancelFlag;
    }

    /**
     * These fields sit below some accessors; their position does not matter to Gson, which matches
     * each key by name.
     */
    @SerializedName("last_working_date")
    @Expose
    private String last_working_date;

    @SerializedName("last_working_alert_text")
    @Expose
    private String last_working_alert_text;

    @SerializedName("response")
    @Expose
    private String response;
    @SerializedName("title")
    @Expose
    private String title;
    /**
     * Entries reuse the nested type from SeperationResponce, so a change there changes what this
     * reply can hold; an absent key leaves the field at this null.
     */
    @SerializedName("seperations")
    @Expose
    private List<SeperationResponce.Seperation> seperations = null;

    public String getLast_working_date() {
        return PojoUtils.checkResult(last_working_date);
    }

    public void setLast_working_date(String last_working_date) {
        this.last_working_date = last_working_date;
    }

    public String getLast_working_alert_text() {
        return PojoUtils.checkResult(last_working_alert_text);
    }

    public void setLast_working_alert_text(String last_working_alert_text) {
        this.last_working_alert_text = last_working_alert_text;
    }

    public String getResponse() {
        return PojoUtils.checkResult(response);
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public String getTitle() {
        return PojoUtils.checkResult(title);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<SeperationResponce.Seperation> getSeperations() {
        // Worked case: if the reply had no seperations key, the first call stores a new empty
        // ArrayList and returns it, and later calls return that same list, so items a caller adds
        // stay on this object; after setSeperations(null) the next read creates a fresh list.
        if (seperations == null) {
            seperations = new ArrayList<>();
        }
        return seperations;
    }

    public void setSeperations(List<SeperationResponce.Seperation> seperations) {
        this.seperations = seperations;
    }


    public Integer getAppliedFlag() {
        return PojoUtils.checkResultAsInt(appliedFlag);
    }

    public void setAppliedFlag(Integer appliedFlag) {
        this.appliedFlag = appliedFlag;
    }


    public Integer getSeparationId() {
        return PojoUtils.checkResultAsInt(separationId);
    }

    public void setSeparationId(Integer separationId) {
        this.separationId = separationId;
    }


    public Integer getFullAndFinalFlag() {
        return PojoUtils.checkResultAsInt(fullAndFinalFlag);
    }

    public void setFullAndFinalFlag(Integer fullAndFinalFlag) {
        this.fullAndFinalFlag = fullAndFinalFlag;
    }

    public String getDescription() {
        return PojoUtils.checkResult(description);
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Integer getStatus() {
        return PojoUtils.checkResultAsInt(status);
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getAdminApprovalFlag() {
        return PojoUtils.checkResultAsInt(adminApprovalFlag);
    }

    public void setAdminApprovalFlag(Integer adminApprovalFlag) {
        this.adminApprovalFlag = adminApprovalFlag;
    }

    public Integer getAdminFullAndFinalFlag() {
        return PojoUtils.checkResultAsInt(adminFullAndFinalFlag);
    }

    public void setAdminFullAndFinalFlag(Integer adminFullAndFinalFlag) {
        this.adminFullAndFinalFlag = adminFullAndFinalFlag;
    }

    public Integer getRevoke_flag() {
        return PojoUtils.checkResultAsInt(revoke_flag);
    }

    public void setRevoke_flag(Integer revoke_flag) {
        this.revoke_flag = revoke_flag;
    }

    public Integer getAlertFlag() {
        return PojoUtils.checkResultAsInt(alertFlag);
    }

    public void setAlertFlag(Integer alertFlag) {
        this.alertFlag = alertFlag;
    }

    /**
     * Filled from the alert_text key; the getter name follows the field, not the key.
     */
    public String getAlerttext() {
        return PojoUtils.checkResult(alerttext);
    }

    public void setAlerttext(String alerttext) {
        this.alerttext = alerttext;
    }

    public Integer getEmployeeFullAndFinalFilledFlag() {
        return PojoUtils.checkResultAsInt(employeeFullAndFinalFilledFlag);
    }

    public void setEmployeeFullAndFinalFilledFlag(Integer employeeFullAndFinalFilledFlag) {
        this.employeeFullAndFinalFilledFlag = employeeFullAndFinalFilledFlag;
    }

    /**
     * Like every text getter here, this reads through PojoUtils.checkResult, while the setter
     * stores exactly what it is given, so a null passed in is screened only when read back.
     */
    public String getRejectReason() {
        return PojoUtils.checkResult(rejectReason);
    }

    public void setRejectReason(String rejectReason) {
        this.rejectReason = rejectReason;
    }
}
