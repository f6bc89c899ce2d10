package com.lanvitia.peopledesk.models.beatstab;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Response of "api/retail/list_beat_outlet": the outlets of the chosen beat, as id/name pairs for
 * the outlet picker. Same "outlet_list" key and item type as BeatRewampListResponse.
 */
public class RetailOutletListResponse {
    @Expose
    @SerializedName("status")
    private Boolean status;

    @Expose
    @SerializedName("outlet_list")
    private List<ListDialogResponse> outletList = null;

    /**
     * A boxed Boolean with no wrapper in its getter. A missing "status" key leaves it null.
     */
    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    /**
     * A missing "outlet_list" becomes a stored empty list rather than null, since the caller
     * passes it straight to addAll.
     */
    public List<ListDialogResponse> getOutletList() {
        if (outletList == null)
            outletList = new ArrayList<>();
        return outletList;
    }

    public void setOutletList(List<ListDialogResponse> outletList) {
        this.outletList = outletList;
    }
}
