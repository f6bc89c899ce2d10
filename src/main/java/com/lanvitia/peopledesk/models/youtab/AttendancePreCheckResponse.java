/*
 * Holds a reply that Gson fills from JSON: status, previous action, prompt message and a
 * block-checkin flag. The fields keep the JSON keys' own spelling, so the getter and setter names
 * carry underscores. Each getter passes its field through a PojoUtils check, and each setter
 * stores the value as given.
 */
package com.lanvitia.peopledesk.models.youtab;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;

public class AttendancePreCheckResponse {

    @SerializedName("status")
    @Expose
    private Boolean status;
    /**
     * The JSON key "previous_Action" has a capital A. Gson matches SerializedName keys
     * case-sensitively, so this annotation must keep that exact spelling.
     */
    @SerializedName("previous_Action")
    @Expose
    private Boolean previous_Action;
    @SerializedName("prompt_message")
    @Expose
    private String prompt_message;
    @SerializedName("block_checkin")
    @Expose
    private Boolean block_checkin;

    public Boolean getStatus() {
        return PojoUtils.checkBoolean(status);
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public Boolean getPrevious_Action() {
        return PojoUtils.checkBoolean(previous_Action);
    }

    public void setPrevious_Action(Boolean previous_Action) {
        this.previous_Action = previous_Action;
    }

    public String getPrompt_message() {
        return PojoUtils.checkResult(prompt_message);
    }

    public void setPrompt_message(String prompt_message) {
        this.prompt_message = prompt_message;
    }

    public Boolean getBlock_checkin() {
        return PojoUtils.checkBoolean(block_checkin);
    }

    public void setBlock_checkin(Boolean block_checkin) {
        this.block_checkin = block_checkin;
    }
}
