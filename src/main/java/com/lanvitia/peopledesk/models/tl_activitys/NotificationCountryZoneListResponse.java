/*
 * Parses one level of filter values, with a status flag, into
 * NotificationFilterResponse.FilterItemList, the same element type a GeoStructure holds. Values
 * from these calls therefore carry the same id, value and device-side marked state as the ones
 * nested in a level.
 */
package com.lanvitia.peopledesk.models.tl_activitys;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson model shared by "api/list_states", "api/list_cities", "api/geo_structure_values" and
 * "api/geo_child_values": the values of one notification filter level.
 */
public class NotificationCountryZoneListResponse {

    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("values")
    @Expose
    private List<NotificationFilterResponse.FilterItemList> filterItemLists = null;

    public Boolean getStatus() {
        return PojoUtils.checkBoolean(status);
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public List<NotificationFilterResponse.FilterItemList> getFilterItemLists() {
        // A missing "values" key leaves the field null. The getter then stores a new empty list,
        // so every later call returns that same instance and items added to it stay.
        if (filterItemLists == null) {
            filterItemLists = new ArrayList<>();
        }
        return filterItemLists;
    }

    public void setFilterItemLists(List<NotificationFilterResponse.FilterItemList> filterItemLists) {
        this.filterItemLists = filterItemLists;
    }
}
