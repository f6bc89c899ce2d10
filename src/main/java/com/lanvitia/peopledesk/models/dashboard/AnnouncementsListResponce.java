/*
 * Holds a page of announcements: a status, the total count and a list of Response items, each with
 * id, subject, message, creation time and image. Gson fills it. Scalars go through PojoUtils
 * helpers, and the list getter keeps an empty list when the key is absent.
 */
package com.lanvitia.peopledesk.models.dashboard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Response of "api/employee_announcement_list" (one page of announcements and the total count)
 * and of "api/update_employee_announcement" (the opened announcement as the first item).
 */
public class AnnouncementsListResponce {

    @SerializedName("status")
    @Expose
    private Boolean status;
    /**
     * The total across all pages. It is read separately from the list size because one page holds
     * only part of the announcements.
     */
    @SerializedName("total_count")
    @Expose
    private Integer totalCount;
    /**
     * For the update reply only the first element is used. Calling get(0) on the empty list that
     * getResponse supplies for an absent key throws IndexOutOfBoundsException.
     */
    @SerializedName("response")
    @Expose
    private List<Response> response = null;

    public Boolean getStatus() {
        return PojoUtils.checkBoolean(status);
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public Integer getTotalCount() {
        return PojoUtils.checkResultAsInt(totalCount);
    }

    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * Never null; a missing list becomes an empty one.
     */
    public List<Response> getResponse() {
        if (response == null) {
            response = new ArrayList<>();
        }
        return response;
    }

    public void setResponse(List<Response> response) {
        this.response = response;
    }

    public class Response {

        @SerializedName("id")
        @Expose
        private Integer id;
        @SerializedName("subject")
        @Expose
        private String subject;
        @SerializedName("message")
        @Expose
        private String message;
        /**
         * The creation time stays as the server's text; nothing in this class parses it into a
         * date.
         */
        @SerializedName("created_at")
        @Expose
        private String createdAt;
        /**
         * An image reference held as text; this class neither loads nor checks it.
         */
        @SerializedName("announcement_image")
        @Expose
        private String announcementImage;

        public Integer getId() {
            return PojoUtils.checkResultAsInt(id);
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getSubject() {
            return PojoUtils.checkResult(subject);
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public String getMessage() {
            return PojoUtils.checkResult(message);
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getCreatedAt() {
            return PojoUtils.checkResult(createdAt);
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }

        public String getAnnouncementImage() {
            return PojoUtils.checkResult(announcementImage);
        }

        public void setAnnouncementImage(String announcementImage) {
            this.announcementImage = announcementImage;
        }
    }
}
