/*
 * Gson model of a chat-list entry, an Integer id and a message string, mapped from the keys "id"
 * and "message"; each getter passes the raw field to PojoUtils.
 */
package com.lanvitia.peopledesk.dashboard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;

/**
 * One entry of the chat list's "response" array (see ChatListResponse).
 */
public class DataResponse {
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("message")
    @Expose
    private String message;

    /**
     * The getter returns the value of PojoUtils.checkResultAsInt, not the raw field, which may be
     * null.
     */
    public Integer getId() {
        return PojoUtils.checkResultAsInt(id);
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getMessage() {
        return PojoUtils.checkResult(message);
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
