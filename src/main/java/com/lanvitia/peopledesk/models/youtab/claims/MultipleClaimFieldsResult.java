/*
 * Wraps a response holding a status flag and a list of ListDialogResponse entries that Gson reads
 * from the claim_policy_details key. The list getter swaps a missing list for a stored empty one.
 */
package com.lanvitia.peopledesk.models.youtab.claims;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse;

import java.util.ArrayList;
import java.util.List;

public class MultipleClaimFieldsResult {

    @Expose
    @SerializedName("status")
    private Boolean status;
    @Expose
    @SerializedName("claim_policy_details")
    private List<ListDialogResponse> claimPolicyDetails = null;

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    /**
     * On null, an empty list is stored and returned, so callers can loop without a null check and
     * later calls return the same instance.
     */
    public List<ListDialogResponse> getClaimPolicyDetails() {
        if (claimPolicyDetails == null){
            claimPolicyDetails = new ArrayList<>();
        }
        return claimPolicyDetails;
    }

    public void setClaimPolicyDetails(List<ListDialogResponse> claimPolicyDetails) {
        this.claimPolicyDetails = claimPolicyDetails;
    }
}
