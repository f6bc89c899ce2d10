/*
 * Holds the server's automatic shift allocation reply as parsed by Gson, with each field filled
 * from the JSON key in its @SerializedName and the nested Shifts object carrying the allocated
 * shift's name and start and end times. Every getter except getShiftsData passes the stored value
 * through a PojoUtils check method instead of returning it as is, while setters store values
 * unchanged. getShiftsData instead creates an empty Shifts on first call when the key was absent.
 */
package com.lanvitia.peopledesk.checkin;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;

public class AutoShiftAllocationResponse {

    @SerializedName("full_day_hours")
    @Expose
    private Integer fullDayHours;
    @SerializedName("half_day_hours")
    @Expose
    private Integer halfDayHours;
    @SerializedName("work_duration_based_on_flag")
    @Expose
    private Integer workDurationBasedOnFlag;
    /**
     * The JSON key is shifts, but the field holds a single object, not a list.
     */
    @SerializedName("shifts")
    @Expose
    private Shifts shiftsData;
    @SerializedName("late_checkin_reason_flag")
    @Expose
    private Integer lateCheckinReasonFlag;
    @SerializedName("early_check_out_reason_flag")
    @Expose
    private Integer earlyCheckOutReasonFlag;
    @SerializedName("status")
    @Expose
    private Boolean status;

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

    public Integer getWorkDurationBasedOnFlag() {
        return PojoUtils.checkResultAsInt(workDurationBasedOnFlag);
    }

    public void setWorkDurationBasedOnFlag(Integer workDurationBasedOnFlag) {
        this.workDurationBasedOnFlag = workDurationBasedOnFlag;
    }

    public Boolean getStatus() {
        return PojoUtils.checkBoolean(status);
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    /**
     * Stores an empty Shifts in the field when none was parsed, so this never returns null and
     * later calls return that same instance; its getters then read the unset fields through
     * PojoUtils.
     */
    public Shifts getShiftsData() {
        if (shiftsData == null) {
            shiftsData = new Shifts();
        }
        return shiftsData;
    }

    public void setShiftsData(Shifts shiftsData) {
        this.shiftsData = shiftsData;
    }

    public Integer getLateCheckinReasonFlag() {
        return PojoUtils.checkResultAsInt(lateCheckinReasonFlag);
    }

    public void setLateCheckinReasonFlag(Integer lateCheckinReasonFlag) {
        this.lateCheckinReasonFlag = lateCheckinReasonFlag;
    }

    public Integer getEarlyCheckOutReasonFlag() {
        return PojoUtils.checkResultAsInt(earlyCheckOutReasonFlag);
    }

    public void setEarlyCheckOutReasonFlag(Integer earlyCheckOutReasonFlag) {
        this.earlyCheckOutReasonFlag = earlyCheckOutReasonFlag;
    }

    /**
     * Static nested class, so it can be built without an enclosing response; the times stay as the
     * strings the server sends and are not parsed here.
     */
    public static class Shifts {
        @SerializedName("shift_name")
        @Expose
        private String shiftName;
        @SerializedName("start_time")
        @Expose
        private String startTime;
        @SerializedName("end_time")
        @Expose
        private String endTime;

        public String getShiftName() {
            return PojoUtils.checkResult(shiftName);
        }

        public void setShiftName(String shiftName) {
            this.shiftName = shiftName;
        }

        public String getStartTime() {
            return PojoUtils.checkResult(startTime);
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return PojoUtils.checkResult(endTime);
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }
    }
}
