/*
 * Holds a reply that Gson fills from JSON by key: a status flag, a regularize count, a
 * proceed-regularize flag and a regularize message. Each getter passes its field through a
 * PojoUtils check. Each setter stores the value exactly as given.
 */
package com.lanvitia.peopledesk.models.youtab;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;

public class AttendanceLimitResponse {

    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("regularize_count")
    @Expose
    private Integer regularizeCount;
    /**
     * This flag is an Integer, not a Boolean, so it goes through checkResultAsInt rather than
     * checkBoolean.
     */
    @SerializedName("proceed_regularize_flag")
    @Expose
    private Integer proceedRegularizeFlag;
    @SerializedName("regularize_message")
    @Expose
    private String regularizeMessage;

    public Boolean getStatus() {
        return PojoUtils.checkBoolean(status);
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public Integer getRegularizeCount() {
        return PojoUtils.checkResultAsInt(regularizeCount);
    }

    public void setRegularizeCount(Integer regularizeCount) {
        this.regularizeCount = regularizeCount;
    }

    public Integer getProceedRegularizeFlag() {
        return PojoUtils.checkResultAsInt(proceedRegularizeFlag);
    }

    public void setProceedRegularizeFlag(Integer proceedRegularizeFlag) {
        this.proceedRegularizeFlag = proceedRegularizeFlag;
    }

    public String getRegularizeMessage() {
        return PojoUtils.checkResult(regularizeMessage);
    }

    public void setRegularizeMessage(String regularizeMessage) {
        this.regularizeMessage = regularizeMessage;
    }
}
