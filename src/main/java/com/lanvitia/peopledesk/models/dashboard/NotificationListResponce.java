/*
 * Gson model for the notification list: a status flag wraps a Response holding the total and one
 * page of ListNotification rows. Callers reach the rows through getResponse().getList(). Both
 * steps create and store empty objects on first read when the JSON lacks them, so the chain does
 * not hit null. Scalar getters route each field through a PojoUtils check.
 */
package com.lanvitia.peopledesk.models.dashboard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Response of "api/notification_list": one page of notifications and the total count.
 */
public class NotificationListResponce {

    @SerializedName("status")
    @Expose
    private Boolean status;
    /**
     * Nested object under "response". The page data lives here, not at the top level.
     */
    @SerializedName("response")
    @Expose
    private Response response;

    public Boolean getStatus() {
        return PojoUtils.checkBoolean(status);
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    /**
     * Never null; a missing response becomes an empty one.
     */
    public Response getResponse() {
        // A Response built with its default constructor has a null total and list, which its own
        // getters then handle. Because it is stored, later calls and setters on it change this
        // object.
        if (response == null) {
            response = new Response();
        }
        return response;
    }

    public void setResponse(Response response) {
        this.response = response;
    }

    public class Response {

        /**
         * Whole count from the server, kept separate from the size of list, which holds only this
         * page.
         */
        @SerializedName("total")
        @Expose
        private Integer total;
        @SerializedName("list")
        @Expose
        private List<ListNotification> list = null;

        public Integer getTotal() {
            return PojoUtils.checkResultAsInt(total);
        }

        public void setTotal(Integer total) {
            this.total = total;
        }

        public List<ListNotification> getList() {
            // Same lazy pattern as the outer getter: an absent "list" key becomes a stored empty
            // ArrayList.
            if (list == null) {
                list = new ArrayList<>();
            }
            return list;
        }

        public void setList(List<ListNotification> list) {
            this.list = list;
        }
    }

    /**
     * One notification row. A readFlag of 1 marks it unread.
     */
    public class ListNotification {

        @SerializedName("id")
        @Expose
        private Integer id;
        @SerializedName("type")
        @Expose
        private String type;
        @SerializedName("push_id")
        @Expose
        private String pushId;
        @SerializedName("title")
        @Expose
        private String title;
        @SerializedName("body")
        @Expose
        private String body;
        @SerializedName("date_format")
        @Expose
        private String date_format;
        @SerializedName("image")
        @Expose
        private String image;
        @SerializedName("redirect_url")
        @Expose
        private String redirectUrl;
        /**
         * Integer rather than int, so an absent "read_flag" stays null in the field and is only
         * passed through PojoUtils.checkResultAsInt in the getter.
         */
        @SerializedName("read_flag")
        @Expose
        private Integer readFlag;

        public Integer getId() {
            return PojoUtils.checkResultAsInt(id);
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getType() {
            return PojoUtils.checkResult(type);
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getPushId() {
            return PojoUtils.checkResult(pushId);
        }

        public void setPushId(String pushId) {
            this.pushId = pushId;
        }

        public String getTitle() {
            return PojoUtils.checkResult(title);
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getBody() {
            return PojoUtils.checkResult(body);
        }

        public void setBody(String body) {
            this.body = body;
        }

        public String getDate_format() {
            return PojoUtils.checkResult(date_format);
        }

        public void setDate_format(String date_format) {
            this.date_format = date_format;
        }

        public String getImage() {
            return PojoUtils.checkResult(image);
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getRedirectUrl() {
            return PojoUtils.checkResult(redirectUrl);
        }

        public void setRedirectUrl(String redirectUrl) {
            this.redirectUrl = redirectUrl;
        }

        public Integer getReadFlag() {
            return PojoUtils.checkResultAsInt(readFlag);
        }

        public void setReadFlag(Integer readFlag) {
            this.readFlag = readFlag;
        }
    }
}
