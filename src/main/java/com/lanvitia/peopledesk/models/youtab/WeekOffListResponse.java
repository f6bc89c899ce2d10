/*
 * Decodes a status, message and total, a list of WeekOffCount name/count pairs and a list of
 * WeekOffList rows. List getters create and store an empty ArrayList on first read when the key is
 * missing, scalar getters go through PojoUtils, and setters store raw values.
 */
package com.lanvitia.peopledesk.models.youtab;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson model for api/weekoff_list: the per-status week-off counts and one page of applied week-offs.
 */
public class WeekOffListResponse {

    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * total comes from its own key and is never computed from weekOffList here, so it need not
     * equal the number of rows in that list.
     */
    @SerializedName("total")
    @Expose
    private Integer total;
    @SerializedName("weekoff_count")
    @Expose
    private List<WeekOffCount> weekOffCount;
    @SerializedName("weekoff_list")
    @Expose
    private List<WeekOffList> weekOffList;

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

    public Integer getTotal() {
        return PojoUtils.checkResultAsInt(total);
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    /**
     * Stores an empty ArrayList on the first read of a missing list and returns that same instance
     * afterwards.
     */
    public List<WeekOffCount> getweekOffCount() {
        if (weekOffCount == null) {
            weekOffCount = new ArrayList<>();
        }
        return weekOffCount;
    }

    /**
     * Setting null clears the list; the next getweekOffCount call stores a new empty one.
     */
    public void setWeekOffCount(List<WeekOffCount> weekOffCount) {
        this.weekOffCount = weekOffCount;
    }

    public List<WeekOffList> getweekOffList() {
        if (weekOffList == null) {
            weekOffList = new ArrayList<>();
        }
        return weekOffList;
    }

    public void setWeekOffList(List<WeekOffList> weekOffList) {
        this.weekOffList = weekOffList;
    }

    /**
     * One status bucket: a name and its count, both passed through PojoUtils by the getters.
     */
    public static class WeekOffCount {

        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("count")
        @Expose
        private Integer count;

        public String getName() {
            return PojoUtils.checkResult(name);
        }

        public void setName(String name) {
            this.name = name;
        }

        public Integer getCount() {
            return PojoUtils.checkResultAsInt(count);
        }

        public void setCount(Integer count) {
            this.count = count;
        }
    }

    /**
     * One applied week-off row; id and approval_flag are Integers, while the dates and no_of_days
     * are strings.
     */
    public static class WeekOffList {

        @SerializedName("id")
        @Expose
        private Integer id;
        @SerializedName("from_date")
        @Expose
        private String fromDate;
        @SerializedName("to_date")
        @Expose
        private String toDate;
        /**
         * Day count kept as text, so summing across rows needs parsing by the caller.
         */
        @SerializedName("no_of_days")
        @Expose
        private String noOfDays;
        @SerializedName("reason")
        @Expose
        private String reason;
        /**
         * The row's approval state as an Integer; this class attaches no meaning to its values.
         */
        @SerializedName("approval_flag")
        @Expose
        private Integer approvalFlag;

        public Integer getId() {
            return PojoUtils.checkResultAsInt(id);
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getFromDate() {
            return PojoUtils.checkResult(fromDate);
        }

        public void setFromDate(String fromDate) {
            this.fromDate = fromDate;
        }

        public String getToDate() {
            return PojoUtils.checkResult(toDate);
        }

        public void setToDate(String toDate) {
            this.toDate = toDate;
        }

        public String getNoOfDays() {
            return PojoUtils.checkResult(noOfDays);
        }

        public void setNoOfDays(String noOfDays) {
            this.noOfDays = noOfDays;
        }

        public String getReason() {
            return PojoUtils.checkResult(reason);
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public Integer getApprovalFlag() {
            return PojoUtils.checkResultAsInt(approvalFlag);
        }

        public void setApprovalFlag(Integer approvalFlag) {
            this.approvalFlag = approvalFlag;
        }
    }
}
