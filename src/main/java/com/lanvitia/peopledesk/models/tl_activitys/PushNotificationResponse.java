/*
 * Parses a status and one title-and-content pair for the notification. getNotificationContent
 * creates and stores an empty NotificationContent when the key is absent, so callers can read
 * getTitle and getContent without a null check.
 */
package com.lanvitia.peopledesk.models.tl_activitys;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;

/**
 * Gson model for "api/view_notification": one team-leader notification opened from its push id.
 */
public class PushNotificationResponse {

    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("notification_content")
    @Expose
    private NotificationContent notificationContent;

    public Boolean getStatus() {
        return PojoUtils.checkBoolean(status);
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public NotificationContent getNotificationContent() {
        if (notificationContent == null) {
            notificationContent = new NotificationContent();
        }
        return notificationContent;
    }

    /**
     * Setting null only lasts until the next getNotificationContent call, which builds a fresh
     * empty object.
     */
    public void setNotificationContent(NotificationContent notificationContent) {
        this.notificationContent = notificationContent;
    }

    /**
     * This is a non-static inner class, so each instance holds a reference to an enclosing
     * response. The getter above builds it through that enclosing instance.
     */
    public class NotificationContent {

        @SerializedName("title")
        @Expose
        private String title;
        @SerializedName("content")
        @Expose
        private String content;

        public String getTitle() {
            return PojoUtils.checkResult(title);
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return PojoUtils.checkResult(content);
        }

        public void setContent(String content) {
            this.content = content;
        }

    }

}
