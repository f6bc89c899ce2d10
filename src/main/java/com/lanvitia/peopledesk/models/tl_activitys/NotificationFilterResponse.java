package com.lanvitia.peopledesk.models.tl_activitys;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Gson model for "api/geo_structure" and "api/default_structure": the levels a team-leader
 * notification can be filtered by. GeoStructure and FilterItemList are Serializable because the
 * picks travel between screens as intent extras.
 */
public class NotificationFilterResponse implements Serializable {

    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("geo_structure")
    @Expose
    private List<GeoStructure> geoStructures = null;

    public Boolean getStatus() {
        return PojoUtils.checkBoolean(status);
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public List<GeoStructure> getGeoStructures() {
        if (geoStructures == null) {
            geoStructures = new ArrayList<>();
        }
        return geoStructures;
    }

    public void setGeoStructures(List<GeoStructure> geoStructures) {
        this.geoStructures = geoStructures;
    }

    /**
     * One filter level (for example "State" or "City") with the items picked for it.
     */
    public class GeoStructure implements Serializable {

        @SerializedName("id")
        @Expose
        private Integer id;
        @SerializedName("name")
        @Expose
        private String name;
        /**
         * Depth of the level; picks below a changed level are cleared.
         */
        @SerializedName("level_order")
        @Expose
        private Integer levelOrder;
        @SerializedName("filter_item_lists")
        @Expose
        private List<FilterItemList> filterItemLists = null;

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

        public Integer getLevelOrder() {
            return PojoUtils.checkResultAsInt(levelOrder);
        }

        public void setLevelOrder(Integer levelOrder) {
            this.levelOrder = levelOrder;
        }

        public List<FilterItemList> getFilterItemLists() {
            if (filterItemLists == null) {
                filterItemLists = new ArrayList<>();
            }
            return filterItemLists;
        }

        public void setFilterItemLists(List<FilterItemList> filterItemLists) {
            this.filterItemLists = filterItemLists;
        }

    }

    /**
     * One value of a level.
     */
    public class FilterItemList implements Serializable {

        @SerializedName("id")
        @Expose
        private Integer id;
        @SerializedName("value")
        @Expose
        private String value;
        /**
         * Selection state in the picker. Set on the device only.
         */
        private boolean marked;

        public Integer getId() {
            return PojoUtils.checkResultAsInt(id);
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getValue() {
            return PojoUtils.checkResult(value);
        }

        public void setValue(String value) {
            this.value = value;
        }

        public boolean isMarked() {
            return marked;
        }

        public void setMarked(boolean marked) {
            this.marked = marked;
        }

    }

}
