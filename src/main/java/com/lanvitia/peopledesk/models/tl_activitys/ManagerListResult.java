/*
 * Deserializes one page of candidate managers along with a status flag and a total. Getters pass
 * scalars through PojoUtils and replace a missing list with an empty one that they keep. Setters
 * store values as given.
 */
package com.lanvitia.peopledesk.models.tl_activitys;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson model for "api/shuffle_manager_list": one page of managers an employee can be moved to and
 * the server total used for paging.
 */
public class ManagerListResult {

    @SerializedName("status")
    @Expose
    private Boolean status;
    /**
     * Count across all pages from the server, not the size of this page.
     */
    @SerializedName("total")
    @Expose
    private Integer total;
    @SerializedName("manager_list")
    @Expose
    private List<ManagerList> managerList = null;

    public Boolean getStatus() {
        return PojoUtils.checkBoolean(status);
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public Integer getTotal() {
        return PojoUtils.checkResultAsInt(total);
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    /**
     * Creates and stores an empty list when "manager_list" was absent or null, so repeated calls
     * share one instance.
     */
    public List<ManagerList> getManagerList() {
        if (managerList == null) {
            managerList = new ArrayList<>();
        }
        return managerList;
    }

    /**
     * Stores the list as given. If null is stored, the next getManagerList call creates a fresh
     * empty list.
     */
    public void setManagerList(List<ManagerList> managerList) {
        this.managerList = managerList;
    }

    public class ManagerList {

        /**
         * The JSON "id" fills mangerId. It is a separate value from the string "user_id" below.
         */
        @SerializedName("id")
        @Expose
        private Integer mangerId;
        @SerializedName("user_id")
        @Expose
        private String userId;
        /**
         * Names come in two parts. This model does not join them.
         */
        @SerializedName("first_name")
        @Expose
        private String firstName;
        @SerializedName("last_name")
        @Expose
        private String lastName;

        /**
         * Returned as int: it is passed on as the MANAGER_ID int extra.
         */
        public int getMangerId() {
            return PojoUtils.checkResultAsInt(mangerId);
        }

        public void setMangerId(Integer mangerId) {
            this.mangerId = mangerId;
        }

        public String getUserId() {
            return PojoUtils.checkResult(userId);
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getFirstName() {
            return PojoUtils.checkResult(firstName);
        }

        public void setFirstName(String firstName) {
            this.firstName = firstName;
        }

        public String getLastName() {
            return PojoUtils.checkResult(lastName);
        }

        public void setLastName(String lastName) {
            this.lastName = lastName;
        }
    }
}
