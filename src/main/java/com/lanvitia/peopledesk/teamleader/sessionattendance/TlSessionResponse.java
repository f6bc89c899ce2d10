/*
 * Holds one day's session dashboard reply as Gson fills it: a status flag and a list of Response
 * entries, each with its own list of Session entries. Each field takes its JSON key from
 * @SerializedName. Scalar getters pass the raw field through PojoUtils, and list getters swap a
 * null list for an empty one, so callers can loop without a null check.
 */
package com.lanvitia.peopledesk.teamleader.sessionattendance;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson model for "api/session_wise_dashboard": the team members of one day with the state of each
 * of their sessions.
 */
public class TlSessionResponse {

    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("response")
    @Expose
    private List<Response> response = null;

    /**
     * Returns whatever PojoUtils.checkBoolean gives for the raw field, which may be null when the
     * key was absent.
     */
    public Boolean getStatus() {
        return PojoUtils.checkBoolean(status);
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    /**
     * A missing "response" key leaves the field null. The first call stores a new empty list, so
     * later calls, and any items a caller adds, share that same list.
     */
    public List<Response> getResponse() {
        if (response == null) {
            response = new ArrayList<>();
        }
        return response;
    }

    public void setResponse(List<Response> response) {
        this.response = response;
    }

    /**
     * As a non-static inner class, each instance is tied to an enclosing TlSessionResponse.
     */
    public class Response {

        /**
         * Sent on as the EMPLOYEE_ID string extra.
         */
        @SerializedName("id")
        @Expose
        private String id;
        @SerializedName("user_id")
        @Expose
        private String userId;
        @SerializedName("employee_name")
        @Expose
        private String employeeName;
        @SerializedName("profile_picture")
        @Expose
        private String profilePicture;
        @SerializedName("session")
        @Expose
        private List<Session> session = null;

        public String getId() {
            return PojoUtils.checkResult(id);
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUserId() {
            return PojoUtils.checkResult(userId);
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getEmployeeName() {
            return PojoUtils.checkResult(employeeName);
        }

        public void setEmployeeName(String employeeName) {
            this.employeeName = employeeName;
        }

        public String getProfilePicture() {
            return PojoUtils.checkResult(profilePicture);
        }

        public void setProfilePicture(String profilePicture) {
            this.profilePicture = profilePicture;
        }

        /**
         * Works like getResponse: an absent "session" key yields a stored empty list, kept in JSON
         * array order otherwise.
         */
        public List<Session> getSession() {
            if (session == null) {
                session = new ArrayList<>();
            }
            return session;
        }

        public void setSession(List<Session> session) {
            this.session = session;
        }

    }

    public class Session {

        @SerializedName("name")
        @Expose
        private String name;
        /**
         * 1 when the session is attended.
         */
        @SerializedName("status")
        @Expose
        private Integer status;

        public String getName() {
            return PojoUtils.checkResult(name);
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Callers get the PojoUtils result, not the raw Integer, which could be null.
         */
        public Integer getStatus() {
            return PojoUtils.checkResultAsInt(status);
        }

        public void setStatus(Integer status) {
            this.status = status;
        }

    }

}
