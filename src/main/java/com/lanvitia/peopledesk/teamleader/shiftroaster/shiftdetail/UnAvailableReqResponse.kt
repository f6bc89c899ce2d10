/*
 * Gson model for the unavailability list response. It carries the pending requests and the total
 * count that the activity compares against the loaded rows to decide whether more pages remain.
 */
package com.lanvitia.peopledesk.teamleader.shiftroaster.shiftdetail

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.lanvitia.peopledesk.models.PojoUtils
import com.lanvitia.peopledesk.teamleader.shiftroaster.SREmployeeListResponse

class UnAvailableReqResponse {

    @SerializedName("employee_shift_unavailability_approval_pending_list")
    @Expose
    var employeeList: List<SREmployeeListResponse.EmployeeList>? = null

    get() {
        // If the JSON has no list, an empty list is stored and returned, so readers never get
        // null.
        if (field==null){
            field= ArrayList()
        }
        return field
    }

    @SerializedName("error")
    @Expose
    var error: Boolean? = null
        get() = PojoUtils.checkBoolean(field)

    @SerializedName("status")
    @Expose
    var status: Boolean? = null
        get() = PojoUtils.checkBoolean(field)

    /**
     * Read through PojoUtils.checkResultAsInt and compared with the loaded row count to set
     * loadMoreFlag.
     */
    @SerializedName("total")
    @Expose
    var total: Int? = null
        get() = PojoUtils.checkResultAsInt(field)
}
