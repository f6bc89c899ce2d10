/*
 * Models a JSON reply holding a status flag and a list of activity entries, read by Gson through
 * the @SerializedName keys and @Expose markers. Each TlActivity carries a title, a type, a
 * sub-type, a list of Value rows and a list of date format strings. String getters pass the raw
 * field through PojoUtils.checkResult and return its result. List getters replace a missing list
 * with a stored empty one, so callers can iterate without checking for null.
 */
package com.lanvitia.peopledesk.models.tl_activitys;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TLActivitiesResponce {

    /**
     * Boxed, so it stays null when the key is absent from the JSON; callers that unbox it must
     * allow for that.
     */
    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("tl_activities")
    @Expose
    private List<TlActivity> tlActivities = null;

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public List<TlActivity> getTlActivities() {
        // The empty list is stored back in the field, so items a caller adds to the returned list
        // stay on this object and later calls return that same list.
        if (tlActivities == null) {
            tlActivities = new ArrayList<>();
        }
        return tlActivities;
    }

    public void setTlActivities(List<TlActivity> tlActivities) {
        // Accepts null; the next getTlActivities call then replaces it with a fresh empty list.
        this.tlActivities = tlActivities;
    }

    /**
     * One row of an activity. Every field is read as a string, including count and id, so any
     * numeric use needs a parse by the caller.
     */
    public class Value implements Serializable {

        @SerializedName("list_key")
        @Expose
        private String listKey;
        @SerializedName("color")
        @Expose
        private String color;
        @SerializedName("count")
        @Expose
        private String count;
        @SerializedName("desc")
        @Expose
        private String desc;
        @SerializedName("icon")
        @Expose
        private String icon;
        @SerializedName("id")
        @Expose
        private String id;
        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("title")
        @Expose
        private String title;
        @SerializedName("type")
        @Expose
        private String type;

        public String getListKey() {
            // Each getter in this class returns what PojoUtils.checkResult gives back for the
            // field, not the field itself; setters store values unchanged.
            return PojoUtils.checkResult(listKey);
        }

        public void setListKey(String listKey) {
            this.listKey = listKey;
        }

        public String getColor() {
            return PojoUtils.checkResult(color);
        }

        public void setColor(String color) {
            this.color = color;
        }

        public String getCount() {
            return PojoUtils.checkResult(count);
        }

        public void setCount(String count) {
            this.count = count;
        }

        public String getDesc() {
            return PojoUtils.checkResult(desc);
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getIcon() {
            return PojoUtils.checkResult(icon);
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getId() {
            return PojoUtils.checkResult(id);
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return PojoUtils.checkResult(name);
        }

        public void setName(String name) {
            this.name = name;
        }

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

    }

    /**
     * One activity block: its labels plus the Value rows and date format strings that belong to
     * it.
     */
    public class TlActivity {

        @SerializedName("title")
        @Expose
        private String title;
        @SerializedName("sub_type")
        @Expose
        private String subType;
        @SerializedName("type")
        @Expose
        private String type;
        @SerializedName("values")
        @Expose
        private List<Value> values = null;
        @SerializedName("date_format")
        @Expose
        private List<String> dateFormat = null;

        public String getTitle() {
            return PojoUtils.checkResult(title);
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSubType() {
            return PojoUtils.checkResult(subType);
        }

        public void setSubType(String subType) {
            this.subType = subType;
        }

        public String getType() {
            return PojoUtils.checkResult(type);
        }

        public void setType(String type) {
            this.type = type;
        }

        public List<Value> getValues() {
            // Same lazy fill as getTlActivities: a null list becomes a stored empty list that
            // later calls keep returning.
            if (values == null) {
                values = new ArrayList<>();
            }
            return values;
        }

        public void setValues(List<Value> values) {
            this.values = values;
        }

        public List<String> getDateFormat() {
            // date_format is a list of strings, not a single pattern; an absent key yields an
            // empty list here.
            if (dateFormat == null) {
                dateFormat = new ArrayList<>();
            }
            return dateFormat;
        }

        public void setDateFormat(List<String> dateFormat) {
            this.dateFormat = dateFormat;
        }

    }
}
