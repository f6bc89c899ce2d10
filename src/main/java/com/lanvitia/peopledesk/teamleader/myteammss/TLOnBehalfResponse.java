/*
 * Models a JSON response that holds a status flag and an "onbehalf" list of entries, each with a
 * title, type, icon and integer id. getOnBehalfList swaps a null list for a stored empty
 * ArrayList. The status and string getters go through PojoUtils helpers.
 */
package com.lanvitia.peopledesk.teamleader.myteammss;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TLOnBehalfResponse {

    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("onbehalf")
    @Expose
    private List<OnBehalf> onBehalfList = null;

    public Boolean getStatus() {
        return PojoUtils.checkBoolean(status);
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    /**
     * Creates and keeps an empty list when the field is null, so repeat calls share one instance
     * and additions persist.
     */
    public List<OnBehalf> getOnBehalfList() {
        if (onBehalfList == null) {
            onBehalfList = new ArrayList<>();
        }
        return onBehalfList;
    }

    public void setOnBehalfList(List<OnBehalf> onBehalfList) {
        this.onBehalfList = onBehalfList;
    }

    public class OnBehalf implements Serializable {

        @SerializedName("title")
        @Expose
        private String title;
        @SerializedName("type")
        @Expose
        private String type;
        @SerializedName("icon")
        @Expose
        private String icon;
        /**
         * This is a primitive int, so an unset id reads as 0 rather than null.
         */
        @SerializedName("id")
        @Expose
        private int id;

        public String getTitle() {
            return PojoUtils.checkResult(title);
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getType() {
            return PojoUtils.checkResult(type);
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getIcon() {
            return PojoUtils.checkResult(icon);
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        /**
         * The int is boxed to call PojoUtils.checkResultAsInt, which decides the returned value.
         */
        public int getId() {
            return PojoUtils.checkResultAsInt(id);
        }

        public void setId(int id) {
            this.id = id;
        }

    }
}
