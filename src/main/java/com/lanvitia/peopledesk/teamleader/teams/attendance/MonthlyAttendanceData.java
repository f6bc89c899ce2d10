/*
 * Holds a monthly attendance flag based on attendance type and the on-behalf attendance limit. The
 * limit data covers whether it is restricted, the total, the count applied, and messages for
 * remaining, left and reached. Being Serializable, it can travel in an Intent or Bundle extra.
 * Each getter returns its field through PojoUtils (checkResultAsInt for numbers, checkResult for
 * text) rather than raw. Setters store the raw value, so a field can hold null while readers see
 * PojoUtils' result.
 */
package com.lanvitia.peopledesk.teamleader.teams.attendance;

import com.lanvitia.peopledesk.models.PojoUtils;

import java.io.Serializable;

public class MonthlyAttendanceData implements Serializable {

    /**
     * The boxed Integer fields start as null, and no getter returns a raw field.
     */
    private Integer attendanceTypeBasedFlag;
    private String onbehalfLimitRemainingMessage;
    private Integer onbehalfLimitRestrictionFlag;
    private Integer onbehalfLimitTotalLimit;
    private Integer onbehalfLimitAppliedCounts;
    private String onbehalfLimitLeftMessage;
    private String onbehalfLimitReachedMessage;

    public Integer getAttendanceTypeBasedFlag() {
        return PojoUtils.checkResultAsInt(attendanceTypeBasedFlag);
    }

    public void setAttendanceTypeBasedFlag(Integer attendanceTypeBasedFlag) {
        this.attendanceTypeBasedFlag = attendanceTypeBasedFlag;
    }

    public String getOnbehalfLimitRemainingMessage() {
        return PojoUtils.checkResult(onbehalfLimitRemainingMessage);
    }

    public void setOnbehalfLimitRemainingMessage(String onbehalfLimitRemainingMessage) {
        this.onbehalfLimitRemainingMessage = onbehalfLimitRemainingMessage;
    }

    public Integer getOnbehalfLimitRestrictionFlag() {
        return PojoUtils.checkResultAsInt(onbehalfLimitRestrictionFlag);
    }

    public void setOnbehalfLimitRestrictionFlag(Integer onbehalfLimitRestrictionFlag) {
        this.onbehalfLimitRestrictionFlag = onbehalfLimitRestrictionFlag;
    }

    public Integer getOnbehalfLimitTotalLimit() {
        return PojoUtils.checkResultAsInt(onbehalfLimitTotalLimit);
    }

    public void setOnbehalfLimitTotalLimit(Integer onbehalfLimitTotalLimit) {
        this.onbehalfLimitTotalLimit = onbehalfLimitTotalLimit;
    }

    /**
     * The applied count and the total limit are separate fields; nothing here works out a
     * remaining count from them.
     */
    public Integer getOnbehalfLimitAppliedCounts() {
        return PojoUtils.checkResultAsInt(onbehalfLimitAppliedCounts);
    }

    public void setOnbehalfLimitAppliedCounts(Integer onbehalfLimitAppliedCounts) {
        this.onbehalfLimitAppliedCounts = onbehalfLimitAppliedCounts;
    }

    public String getOnbehalfLimitLeftMessage() {
        return PojoUtils.checkResult(onbehalfLimitLeftMessage);
    }

    public void setOnbehalfLimitLeftMessage(String onbehalfLimitLeftMessage) {
        this.onbehalfLimitLeftMessage = onbehalfLimitLeftMessage;
    }

    public String getOnbehalfLimitReachedMessage() {
        return PojoUtils.checkResult(onbehalfLimitReachedMessage);
    }

    public void setOnbehalfLimitReachedMessage(String onbehalfLimitReachedMessage) {
        this.onbehalfLimitReachedMessage = onbehalfLimitReachedMessage;
    }
}
