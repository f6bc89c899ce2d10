/*
 * Carries a status flag and one list of id and name pairs read from "filter_list"; the list getter
 * never returns null, and every setter stores its argument unchanged.
 */
package com.lanvitia.peopledesk.models.tl_activitys;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson model shared by "api/get_states_list" and "api/state_base_city_list": the states, or the
 * cities of one state, offered in the outlet search filter.
 */
public class StateCityResponse {

    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("filter_list")
    @Expose
    private List<FilterLists> filterLists = null;

    public Boolean getStatus() {
        return PojoUtils.checkBoolean(status);
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    /**
     * The first call on an absent list stores an empty one, so callers can iterate at once.
     */
    public List<FilterLists> getFilterLists() {
        if (filterLists == null) {
            filterLists = new ArrayList<>();
        }
        return filterLists;
    }

    public void setFilterLists(List<FilterLists> filterLists) {
        this.filterLists = filterLists;
    }

    /**
     * Each entry pairs an Integer id from "id" with a String name from "name". A quoted id such as
     * "12" still parses to 12, while a non-numeric one fails the whole parse.
     */
    public class FilterLists {

        @SerializedName("id")
        @Expose
        private Integer id;
        @SerializedName("name")
        @Expose
        private String name;

        public Integer getId() {
            return PojoUtils.checkResultAsInt(id);
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getName() {
            return PojoUtils.checkResult(name);
        }

        public void setName(String name) {
            this.name = name;
        }

    }

}
