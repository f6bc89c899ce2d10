/*
 * Gson model for a JSON object whose response field holds a list of DataResponse entries, read and
 * written through getStatus and setStatus.
 */
package com.lanvitia.peopledesk.dashboard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ChatListResponse {
    @SerializedName("response")
    @Expose
    private List<DataResponse> response;

    public List<DataResponse> getStatus() {
        // A missing or null list is replaced by a new empty list that is stored, so getStatus
        // never returns null and repeated calls return the same list.
        if (response == null) {
            response = new ArrayList<>();
        }
        return response;
    }

    public void setStatus(List<DataResponse> status) {
        this.response = status;
    }

}
