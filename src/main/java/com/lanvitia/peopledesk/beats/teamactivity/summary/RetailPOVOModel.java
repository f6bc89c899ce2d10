/*
 * Gson model for one page of the planned-versus-covered outlet report: a status flag, a message, a
 * page of per-employee rows and an overall row count. The activity checks status first, then
 * appends getResult() to its list, and compares that list's size with getTotal() to decide whether
 * more pages remain. Every field is mapped by @SerializedName, so renaming a Java field leaves the
 * JSON keys unchanged.
 */
package com.lanvitia.peopledesk.beats.teamactivity.summary;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;

import java.util.ArrayList;
import java.util.List;

public class RetailPOVOModel {

    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("result")
    @Expose
    private List<Result> result = null;
    /**
     * Row count across all pages, not just this one; the activity stops paging once its
     * accumulated list reaches it.
     */
    @SerializedName("total")
    @Expose
    private Integer total;

    public Boolean getStatus() {
        return status;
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

    /**
     * Stores the new empty list in the field, so later calls return that same list. Callers can
     * call size() or addAll() on it without a null check; the activity relies on this.
     */
    public List<Result> getResult() {
        if (result == null) {
            result = new ArrayList<>();
        }
        return result;
    }

    public void setResult(List<Result> result) {
        this.result = result;
    }

    public Integer getTotal() {
        return PojoUtils.checkResultAsInt(total);
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    /**
     * One employee's row, with totals, covered counts and an achievement string for beats and for
     * jumps. The achievement fields are strings, so the shown code does no arithmetic on them. It
     * is a non-static inner class, so each instance is tied to an enclosing RetailPOVOModel.
     */
    public class Result {

        @SerializedName("id")
        @Expose
        private Integer id;
        @SerializedName("employee_name")
        @Expose
        private String employeeName;
        @SerializedName("beat_total")
        @Expose
        private Integer beatTotal;
        @SerializedName("beat_covered")
        @Expose
        private Integer beatCovered;
        @SerializedName("beat_ach")
        @Expose
        private String beatAch;
        @SerializedName("jump_total")
        @Expose
        private Integer jumpTotal;
        @SerializedName("jump_covered")
        @Expose
        private Integer jumpCovered;
        @SerializedName("jump_ach")
        @Expose
        private String jumpAch;

        /**
         * Every Integer getter in this class goes through PojoUtils.checkResultAsInt and every
         * String getter through PojoUtils.checkResult, rather than returning the raw field.
         */
        public Integer getId() {
            return PojoUtils.checkResultAsInt(id);
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getEmployeeName() {
            return PojoUtils.checkResult(employeeName);
        }

        public void setEmployeeName(String employeeName) {
            this.employeeName = employeeName;
        }

        public Integer getBeatTotal() {
            return PojoUtils.checkResultAsInt(beatTotal);
        }

        public void setBeatTotal(Integer beatTotal) {
            this.beatTotal = beatTotal;
        }

        public Integer getBeatCovered() {
            return PojoUtils.checkResultAsInt(beatCovered);
        }

        public void setBeatCovered(Integer beatCovered) {
            this.beatCovered = beatCovered;
        }

        public String getBeatAch() {
            return PojoUtils.checkResult(beatAch);
        }

        public void setBeatAch(String beatAch) {
            this.beatAch = beatAch;
        }

        public Integer getJumpTotal() {
            return PojoUtils.checkResultAsInt(jumpTotal);
        }

        public void setJumpTotal(Integer jumpTotal) {
            this.jumpTotal = jumpTotal;
        }

        public Integer getJumpCovered() {
            return PojoUtils.checkResultAsInt(jumpCovered);
        }

        public void setJumpCovered(Integer jumpCovered) {
            this.jumpCovered = jumpCovered;
        }

        public String getJumpAch() {
            return PojoUtils.checkResult(jumpAch);
        }

        public void setJumpAch(String jumpAch) {
            this.jumpAch = jumpAch;
        }

    }
}
