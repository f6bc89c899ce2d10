/*
 * Holds the parsed reply with per-tab totals for query management. Gson fills the public fields
 * from the JSON keys named in @SerializedName, and each CountList entry pairs a type code and a
 * name with its total_count. Each getter passes its raw field through PojoUtils rather than
 * returning it directly. getCountList replaces a missing list with an empty one.
 */
package com.lanvitia.peopledesk.query_management;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;

import java.util.ArrayList;
import java.util.List;

public class QueryManagementCountResponse {

    @SerializedName("error")
    @Expose
    public Boolean error;
    @SerializedName("status")
    @Expose
    public Boolean status;
    /**
     * The JSON key is "tablist", though the field, getter and setter use list and CountList.
     */
    @SerializedName("tablist")
    @Expose
    public List<CountList> list = null;

    public Boolean getError() {
        return PojoUtils.checkBoolean(error);
    }

    public void setError(Boolean error) {
        this.error = error;
    }

    public Boolean getStatus() {
        return PojoUtils.checkBoolean(status);
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    /**
     * The new empty list is stored in the field, so later calls return that same list and anything
     * a caller adds to it stays in this response.
     */
    public List<CountList> getCountList() {
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    public void setList(List<CountList> list) {
        this.list = list;
    }

    public static class CountList {
        @SerializedName("type")
        @Expose
        public Integer type;
        @SerializedName("name")
        @Expose
        public String name;
        @SerializedName("total_count")
        @Expose
        public Integer totalCount;

        public Integer getType() {
            return PojoUtils.checkResultAsInt(type);
        }

        public void setType(Integer type) {
            this.type = type;
        }

        public String getName() {
            return PojoUtils.checkResult(name);
        }

        public void setName(String name) {
            this.name = name;
        }

        public Integer getTotalCount() {
            return PojoUtils.checkResultAsInt(totalCount);
        }

        public void setTotalCount(Integer totalCount) {
            this.totalCount = totalCount;
        }
    }
}
