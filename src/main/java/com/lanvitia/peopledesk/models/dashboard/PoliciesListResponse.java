/*
 * Decodes a status flag and a list of policy entries. The list field and each entry's ID accept
 * two JSON key names each, so one class reads two response shapes. Entries are Serializable, and
 * every String and Integer getter on them passes through a PojoUtils checker. mandatoryAlertName
 * is the only field with no Gson annotations.
 */
package com.lanvitia.peopledesk.models.dashboard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PoliciesListResponse {
    @SerializedName("status")
    @Expose
    private Boolean status;
    /**
     * Gson reads either "policy_list" or "response" into this field, and writes "policy_list" when
     * serializing.
     */
    @SerializedName(value = "policy_list",alternate = "response")
    @Expose
    private List<PolicyList> policyList = null;


    public Boolean getStatus() {
        // Returned raw, so this is null when the key is absent, unlike MyTeamResponse.getStatus.
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    /**
     * Stores the empty list it creates, so repeated calls and any additions share one instance
     * instead of returning null.
     */
    public List<PolicyList> getPolicyList() {
        if (this.policyList==null)
        {
            this.policyList = new ArrayList<>();
        }
        return policyList;
    }

    public void setPolicyList(List<PolicyList> policyList) {
        this.policyList = policyList;
    }

    public class PolicyList implements Serializable {
        /**
         * Either "folder_id" or "log_id" fills this ID, so entries from either response shape
         * carry their identifier in one field.
         */
        @SerializedName(value = "folder_id",alternate = "log_id")
        @Expose
        private Integer folderId;
        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("type")
        @Expose
        private String type;
        @SerializedName("description")
        @Expose
        private String description;
        @SerializedName("icon")
        @Expose
        private String icon;
        @SerializedName("updated_at")
        @Expose
        private String updatedAt;

        private String mandatoryAlertName;

        public String getMandatoryAlertName() {
            return PojoUtils.checkResult(mandatoryAlertName);
        }

        public void setMandatoryAlertName(String mandatoryAlertName) {
            this.mandatoryAlertName = mandatoryAlertName;
        }

        public String getUpdatedAt() {
            return PojoUtils.checkResult(updatedAt);
        }

        public void setUpdatedAt(String updatedAt) {
            this.updatedAt = updatedAt;
        }

        public Integer getFolderId() {
            return PojoUtils.checkResultAsInt(folderId);
        }

        public void setFolderId(Integer folderId) {
            this.folderId = folderId;
        }

        public String getType() {
            return PojoUtils.checkResult(type);
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getName() {
            return PojoUtils.checkResult(name);
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDescription() {
            return PojoUtils.checkResult(description);
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getIcon() {
            return PojoUtils.checkResult(icon);
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }
    }
}
