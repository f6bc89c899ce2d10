/*
 * Decodes a notification permission popup payload: an integer flag and a nested
 * NotificationPopupData holding title, description, notes, image, button text and duration. Scalar
 * getters at both levels pass the value through a PojoUtils checker, while the nested object is
 * returned exactly as decoded.
 */
package com.lanvitia.peopledesk.models.dashboard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;

public class NotificationPermissionPopup {

    @SerializedName("notification_popup_flag")
    @Expose
    private Integer notificationPopupFlag;
    @SerializedName("notification_popup_data")
    @Expose
    private NotificationPopupData notificationPopupData;

    public Integer getNotificationPopupFlag() {
        return PojoUtils.checkResultAsInt(notificationPopupFlag);
    }

    public void setNotificationPopupFlag(Integer notificationPopupFlag) {
        this.notificationPopupFlag = notificationPopupFlag;
    }

    /**
     * Returned raw, so this is null when the JSON has no notification_popup_data; callers must
     * check it before reading its fields.
     */
    public NotificationPopupData getNotificationPopupData() {
        return notificationPopupData;
    }

    public void setNotificationPopupData(NotificationPopupData notificationPopupData) {
        this.notificationPopupData = notificationPopupData;
    }

    /**
     * A static nested class, unlike the inner entry classes in the other responses, so it can be
     * created and decoded without an enclosing NotificationPermissionPopup instance.
     */
    public static class NotificationPopupData {

        @SerializedName("title")
        @Expose
        private String title;
        @SerializedName("description")
        @Expose
        private String description;
        @SerializedName("notes")
        @Expose
        private String notes;
        @SerializedName("image")
        @Expose
        private String image;
        @SerializedName("button_text")
        @Expose
        private String buttonText;
        @SerializedName("duration")
        @Expose
        private Integer duration;

        public String getTitle() {
            return PojoUtils.checkResult(title);
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDescription() {
            return PojoUtils.checkResult(description);
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getNotes() {
            return PojoUtils.checkResult(notes);
        }

        public void setNotes(String notes) {
            this.notes = notes;
        }

        public String getImage() {
            return PojoUtils.checkResult(image);
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getButtonText() {
            return PojoUtils.checkResult(buttonText);
        }

        public void setButtonText(String buttonText) {
            this.buttonText = buttonText;
        }

        /**
         * duration is an Integer that goes through checkResultAsInt, like the popup flag on the
         * outer class.
         */
        public Integer getDuration() {
            return PojoUtils.checkResultAsInt(duration);
        }

        public void setDuration(Integer duration) {
            this.duration = duration;
        }

    }
}
