/*
 * Gson model of an upload reply: a status flag, a message, and the uploaded file's location in
 * attachments. Each getter passes its raw field through PojoUtils, so a field absent from the JSON
 * goes to that helper and does not reach callers directly.
 */
package com.lanvitia.peopledesk.videoupload.service;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;

/**
 * Reply of api/upload_video_resume: the URL of the uploaded video in attachments.
 */
public class FileUploadResult {
    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("attachments")
    @Expose
    private String attachments;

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

    public String getAttachments() {
        return PojoUtils.checkResult(attachments);
    }

    public void setAttachments(String attachments) {
        this.attachments = attachments;
    }
}
