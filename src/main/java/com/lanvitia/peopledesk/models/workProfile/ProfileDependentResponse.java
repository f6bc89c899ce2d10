/*
 * Holds a single SectionInnerData entry and a status flag read from JSON through Gson field
 * annotations. getSectionDetail builds an empty entry on first call when none was set, so callers
 * receive a non-null object.
 */
package com.lanvitia.peopledesk.models.workProfile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProfileDependentResponse {
    @SerializedName("SectionDetail")
    @Expose
    private WorkProfileResponse.SectionInnerData sectionDetail = null;
    @SerializedName("status")
    @Expose
    private boolean status;

    public WorkProfileResponse.SectionInnerData getSectionDetail() {
        if (sectionDetail == null){
            // SectionInnerData is a non-static inner class, so an enclosing WorkProfileResponse
            // instance has to be created first.
            sectionDetail = new WorkProfileResponse().new SectionInnerData();
        }
        return sectionDetail;
    }

    public void setSectionDetail(WorkProfileResponse.SectionInnerData sectionDetail) {
        this.sectionDetail = sectionDetail;
    }

    public boolean getStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
