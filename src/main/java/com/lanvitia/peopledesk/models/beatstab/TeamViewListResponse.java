/*
 * Models a reply with a status and one nested Response block. That block holds a date range, min
 * and max dates, a title and a list of activities, and each activity has a name, product count,
 * date and total amount. Dates are kept as the strings sent, with no parsing here. String and
 * integer getters pass values through PojoUtils helpers, the activities getter creates an empty
 * list when null, and status and response are returned as stored.
 */
package com.lanvitia.peopledesk.models.beatstab;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;

import java.util.ArrayList;
import java.util.List;

public class TeamViewListResponse {

    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("response")
    @Expose
    private Response response;

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    /**
     * No default is created, so this returns null when the reply lacks a "response" object, and
     * callers must check it before reading dates or activities.
     */
    public Response getResponse() {
        return response;
    }

    public void setResponse(Response response) {
        this.response = response;
    }

    /**
     * Non-static inner class of the outer reply. Its "activities" array maps into Activity, which
     * is a sibling inner class rather than one nested inside Response.
     */
    public class Response {

        @SerializedName("from_date")
        @Expose
        private String fromDate;
        @SerializedName("to_date")
        @Expose
        private String toDate;
        @SerializedName("min_date")
        @Expose
        private String minDate;
        @SerializedName("max_date")
        @Expose
        private String maxDate;
        @SerializedName("title")
        @Expose
        private String title;
        @SerializedName("activities")
        @Expose
        private List<Activity> activities = null;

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

        public String getMinDate() {
            return PojoUtils.checkResult(minDate);
        }

        public void setMinDate(String minDate) {
            this.minDate = minDate;
        }

        public String getMaxDate() {
            return PojoUtils.checkResult(maxDate);
        }

        public void setMaxDate(String maxDate) {
            this.maxDate = maxDate;
        }

        public String getTitle() {
            return PojoUtils.checkResult(title);
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Creates and stores an empty list when the field is null, so iteration needs no null
         * check and added items stay on this block.
         */
        public List<Activity> getActivities() {
            if (activities == null) {
                activities = new ArrayList<>();
            }
            return activities;
        }

        public void setActivities(List<Activity> activities) {
            this.activities = activities;
        }

    }

    public class Activity {

        @SerializedName("activity_name")
        @Expose
        private String activityName;
        /**
         * Kept as a String while totalAmount is an Integer, so the count and the amount from the
         * same row come back as different types.
         */
        @SerializedName("total_products")
        @Expose
        private String totalProducts;
        @SerializedName("activity_date")
        @Expose
        private String activityDate;
        @SerializedName("total_amount")
        @Expose
        private Integer totalAmount;

        public String getActivityName() {
            return PojoUtils.checkResult(activityName);
        }

        public void setActivityName(String activityName) {
            this.activityName = activityName;
        }

        public String getTotalProducts() {
            return PojoUtils.checkResult(totalProducts);
        }

        public void setTotalProducts(String totalProducts) {
            this.totalProducts = totalProducts;
        }

        public String getActivityDate() {
            return PojoUtils.checkResult(activityDate);
        }

        public void setActivityDate(String activityDate) {
            this.activityDate = activityDate;
        }

        public Integer getTotalAmount() {
            return PojoUtils.checkResultAsInt(totalAmount);
        }

        public void setTotalAmount(Integer totalAmount) {
            this.totalAmount = totalAmount;
        }

    }

}
