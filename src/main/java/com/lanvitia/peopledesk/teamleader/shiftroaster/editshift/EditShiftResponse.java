/*
 * Carries the edit-shift reply: the roles already chosen for a shift, each with a name and an
 * employee count, plus the designations offered for picking, all mapped by Gson from the annotated
 * JSON keys. Both list getters create and keep an empty ArrayList when the key was absent, so
 * callers can iterate or add items without a null check.
 */
package com.lanvitia.peopledesk.teamleader.shiftroaster.editshift;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse;

import java.util.ArrayList;
import java.util.List;

public class EditShiftResponse {

    @SerializedName("selected_roles")
    @Expose
    private List<SelectedRole> selectedRoles = null;
    @SerializedName("designation_list")
    @Expose
    private List<ListDialogResponse> designationList = null;


    public List<ListDialogResponse> getDesignationList() {
        if (designationList==null)
            designationList = new ArrayList<>();
        return designationList;
    }

    public void setDesignationList(List<ListDialogResponse> designationList) {
        this.designationList = designationList;
    }

    /**
     * The list is stored on first read, so items added to the returned list stay on this response.
     */
    public List<SelectedRole> getSelectedRoles() {
        if (selectedRoles==null)
            selectedRoles = new ArrayList<>();
        return selectedRoles;
    }

    public void setSelectedRoles(List<SelectedRole> selectedRoles) {
        this.selectedRoles = selectedRoles;
    }

    /**
     * One selected role entry; its getters run each raw field through the PojoUtils helpers, and
     * its setters store values as given.
     */
    public class SelectedRole {

        @SerializedName("role_id")
        @Expose
        private Integer roleId;
        @SerializedName("role_name")
        @Expose
        private String roleName;
        @SerializedName("employee_count")
        @Expose
        private Integer employeeCount;


        public Integer getRoleId() {
            return PojoUtils.checkResultAsInt(roleId);
        }

        public void setRoleId(Integer roleId) {
            this.roleId = roleId;
        }

        public String getRoleName() {
            return PojoUtils.checkResult(roleName);
        }

        public void setRoleName(String roleName) {
            this.roleName = roleName;
        }

        public Integer getEmployeeCount() {
            return PojoUtils.checkResultAsInt(employeeCount);
        }

        public void setEmployeeCount(Integer employeeCount) {
            this.employeeCount = employeeCount;
        }

    }
}
