/*
 * Decodes status, message, a week-off count flag with an available count, the attendance cycle
 * start, a geo-data flag and an apply-date flag. Each getter returns its field through PojoUtils
 * and each setter stores the raw value, so a field set to null reads like a missing key.
 */
package com.lanvitia.peopledesk.models.youtab;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;

/**
 * Gson model for api/apply_weekoff_flags: the settings the apply-week-off screen starts from.
 */
public class WeekOffFlagResponse {

    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * weekoff_count_flag and available_weekoff_count are separate keys; nothing in this class
     * makes the count depend on the flag, so callers decide when the count applies.
     */
    @SerializedName("weekoff_count_flag")
    @Expose
    private Integer weekoffCountFlag;
    @SerializedName("available_weekoff_count")
    @Expose
    private Integer availableWeekoffCount;
    /**
     * Kept as text; this model does no parsing of the cycle start.
     */
    @SerializedName("attendance_start_cycle")
    @Expose
    private String attendanceStartCycle;
    @SerializedName("geo_data_flag")
    @Expose
    private Integer geoDataFlag;
    /**
     * Unlike geoDataFlag, applyDateFlag is a String, so it is read with checkResult, and a numeric
     * JSON value arrives as its text form.
     */
    @SerializedName("apply_date_flag")
    @Expose
    private String applyDateFlag;

    public Boolean getStatus() {
        return PojoUtils.checkBoolean(status);
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public String getMessage() {
        return PojoUtils.checkResult(message);
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Integer getWeekoffCountFlag() {
        return PojoUtils.checkResultAsInt(weekoffCountFlag);
    }

    public void setWeekoffCountFlag(Integer weekoffCountFlag) {
        this.weekoffCountFlag = weekoffCountFlag;
    }

    public Integer getAvailableWeekoffCount() {
        return PojoUtils.checkResultAsInt(availableWeekoffCount);
    }

    public void setAvailableWeekoffCount(Integer availableWeekoffCount) {
        this.availableWeekoffCount = availableWeekoffCount;
    }

    public String getAttendanceStartCycle() {
        return PojoUtils.checkResult(attendanceStartCycle);
    }

    public void setAttendanceStartCycle(String attendanceStartCycle) {
        this.attendanceStartCycle = attendanceStartCycle;
    }

    public Integer getGeoDataFlag() {
        return PojoUtils.checkResultAsInt(geoDataFlag);
    }

    public void setGeoDataFlag(Integer geoDataFlag) {
        this.geoDataFlag = geoDataFlag;
    }

    public String getApplyDateFlag() {
        return PojoUtils.checkResult(applyDateFlag);
    }

    public void setApplyDateFlag(String applyDateFlag) {
        this.applyDateFlag = applyDateFlag;
    }
}
