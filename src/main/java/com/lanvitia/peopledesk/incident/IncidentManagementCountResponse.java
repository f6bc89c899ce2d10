/*
 * Holds a decoded incident count response: a status flag, an error flag and a list of labelled
 * counts, each filled from its JSON key through Gson annotations. The getters pass scalar fields
 * through PojoUtils helpers, and the list getter puts an empty list in place of a missing one, so
 * callers can iterate without a null check.
 */
package com.lanvitia.peopledesk.incident;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;

import java.util.ArrayList;
import java.util.List;

public class IncidentManagementCountResponse {

    @SerializedName("status")
    @Expose
    public Boolean status;
    @SerializedName("error")
    @Expose
    public Boolean error;
    @SerializedName("list")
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
     * The new empty list is stored in the field, so later calls and anything added to it share
     * that one instance.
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


    /**
     * Inner class whose fields are decoded from each element of the JSON list array.
     */
    public class CountList {
        @SerializedName("label")
        @Expose
        public String label;
        @SerializedName("id")
        @Expose
        public Integer id;
        @SerializedName("name")
        @Expose
        public String name;
        @SerializedName("total_count")
        @Expose
        public Integer totalCount;

        public String getLabel() {
            return PojoUtils.checkResult(this.label);
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public Integer getId() {
            return PojoUtils.checkResultAsInt(this.id);
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getName() {
            return PojoUtils.checkResult(this.name);
        }

        public void setName(String name) {
            this.name = name;
        }

        public Integer getTotalCount() {
            return PojoUtils.checkResultAsInt(this.totalCount);
        }

        public void setTotalCount(Integer totalCount) {
            this.totalCount = totalCount;
        }

    }
}
