/*
 * Carries label texts and half-day settings for leave and attendance, decoded by Gson through the
 * @SerializedName keys. Six String fields hold label texts and three Integer fields hold a
 * half-day flag and two hour counts. Each getter returns its field through PojoUtils.checkResult
 * or checkResultAsInt, and each setter stores its argument unchanged.
 */
package com.lanvitia.peopledesk.models.dashboard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;

public class DashboardLabelData {

    /**
     * The label fields are plain strings stored as received; no formatting or placeholder
     * substitution is done on them here.
     */
    @SerializedName("leave_attendance")
    @Expose
    private String leaveAttendance;
    @SerializedName("common_absent_validation_label")
    @Expose
    private String commonAbsentValidationLabel;
    @SerializedName("common_half_day_warning_label")
    @Expose
    private String commonHalfDayWarningLabel;
    @SerializedName("half_day_validation_label")
    @Expose
    private String halfDayValidationLabel;
    @SerializedName("half_day_absent_label")
    @Expose
    private String halfDayAbsentLabel;
    @SerializedName("half_day_warning_label")
    @Expose
    private String halfDayWarningLabel;

    /**
     * Integer rather than int, so that a missing key leaves null; the getters hand that null to
     * PojoUtils.checkResultAsInt instead of returning it.
     */
    @SerializedName("half_day_flag")
    @Expose
    private Integer halfDayFlag;
    /**
     * The hour counts must be whole numbers in the JSON. A value such as 4.5 does not fit an
     * Integer field and makes Gson fail the whole parse. The class does not check that
     * half_day_hours is below full_day_hours.
     */
    @SerializedName("half_day_hours")
    @Expose
    private Integer halfDayHours;
    @SerializedName("full_day_hours")
    @Expose
    private Integer fullDayHours;

    public Integer getHalfDayFlag() {
        return PojoUtils.checkResultAsInt(halfDayFlag);
    }

    public void setHalfDayFlag(Integer halfDayFlag) {
        this.halfDayFlag = halfDayFlag;
    }

    public Integer getHalfDayHours() {
        return PojoUtils.checkResultAsInt(halfDayHours);
    }

    public void setHalfDayHours(Integer halfDayHours) {
        this.halfDayHours = halfDayHours;
    }

    public Integer getFullDayHours() {
        return PojoUtils.checkResultAsInt(fullDayHours);
    }

    public void setFullDayHours(Integer fullDayHours) {
        this.fullDayHours = fullDayHours;
    }

    public String getCommonAbsentValidationLabel() {
        return PojoUtils.checkResult(commonAbsentValidationLabel);
    }

    public void setCommonAbsentValidationLabel(String commonAbsentValidationLabel) {
        this.commonAbsentValidationLabel = commonAbsentValidationLabel;
    }

    public String getCommonHalfDayWarningLabel() {
        return PojoUtils.checkResult(commonHalfDayWarningLabel);
    }

    public void setCommonHalfDayWarningLabel(String commonHalfDayWarningLabel) {
        this.commonHalfDayWarningLabel = commonHalfDayWarningLabel;
    }

    public String getLeaveAttendance() {
        return PojoUtils.checkResult(leaveAttendance);
    }

    public void setLeaveAttendance(String leaveAttendance) {
        this.leaveAttendance = leaveAttendance;
    }

    public String getHalfDayWarningLabel() {
        return PojoUtils.checkResult(halfDayWarningLabel);
    }

    public void setHalfDayWarningLabel(String halfDayWarningLabel) {
        this.halfDayWarningLabel = halfDayWarningLabel;
    }

    public String getHalfDayValidationLabel() {
        return PojoUtils.checkResult(halfDayValidationLabel);
    }

    public void setHalfDayValidationLabel(String halfDayValidationLabel) {
        this.halfDayValidationLabel = halfDayValidationLabel;
    }

    public String getHalfDayAbsentLabel() {
        return PojoUtils.checkResult(halfDayAbsentLabel);
    }

    public void setHalfDayAbsentLabel(String halfDayAbsentLabel) {
        this.halfDayAbsentLabel = halfDayAbsentLabel;
    }
}
