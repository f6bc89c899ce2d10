/*
 * Gson-mapped model of a filter response: a status, a message, a list of filters, a flat list of
 * filter values and a SKU-scan flag, plus a list of chosen filters kept by the app and not mapped
 * from any key. Each Filter carries its own values, level data and a next-level URL, along with
 * unannotated fields for what the user picked. FilterSelection is a static holder for one chosen
 * filter, built by id or by value. List getters for filters and values swap a null for a stored
 * empty ArrayList, whereas selectedFilters stays null until set.
 */
package com.lanvitia.peopledesk.models.beatstab;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BeatFilterResponse implements Serializable {

    @SerializedName(value = "status", alternate = {})
    @Expose
    private Boolean status;
    @SerializedName(value = "message", alternate = {})
    @Expose
    private String message;

    @SerializedName(value = "filters", alternate = {})
    @Expose
    private List<Filter> filters = null;

    /**
     * Read from the top-level values key, the same key name that fills Filter.values inside each
     * filter; in Java this field is named filtervalues.
     */
    @SerializedName(value = "values", alternate = {})
    @Expose
    private List<Filter.Value> filtervalues = null;

    /**
     * Unlike most getters here, getSkuProductScanFlag returns this raw, so it is null when the key
     * is absent.
     */
    @SerializedName(value = "sku_product_scan_flag", alternate = {})
    @Expose
    private Integer skuProductScanFlag;

    /**
     * Not annotated, so it is not filled from the response; getSelectedFilters returns null until
     * setSelectedFilters is called, since it has no lazy empty-list fallback.
     */
    private List<FilterSelection> selectedFilters = null;

    public Integer getSkuProductScanFlag() {
        return skuProductScanFlag;
    }

    public void setSkuProductScanFlag(Integer skuProductScanFlag) {
        this.skuProductScanFlag = skuProductScanFlag;
    }

    public List<FilterSelection> getSelectedFilters() {
        return selectedFilters;
    }

    public void setSelectedFilters(List<FilterSelection> selectedFilters) {
        this.selectedFilters = selectedFilters;
    }

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public String getMessage() {
        return PojoUtils.checkResult(message);
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Creates and keeps an empty list when null, so callers can add filters to the returned list
     * and later calls see them.
     */
    public List<Filter> getFilters() {
        if (filters == null){
            filters = new ArrayList<>();
        }
        return filters;
    }

    public void setFilters(List<Filter> filters) {
        this.filters = filters;
    }

    public List<Filter.Value> getFiltervalues() {
        if (filtervalues == null){
            filtervalues = new ArrayList<>();
        }
        return filtervalues;
    }

    public void setFiltervalues(List<Filter.Value> filtervalues) {
        this.filtervalues = filtervalues;
    }

    /**
     * Non-static inner class: code outside Gson builds one through a response, as in response.new
     * Filter().
     */
    public class Filter implements Serializable {

        @SerializedName(value = "id", alternate = {})
        @Expose
        private Integer id;

        @SerializedName(value = "name", alternate = {})
        @Expose
        private String name;

        @SerializedName(value = "values", alternate = {})
        @Expose
        private List<Filter.Value> values = null;

        @SerializedName(value = "title", alternate = {})
        @Expose
        private String title;

        @SerializedName(value = "key", alternate = {})
        @Expose
        private String key;

        /**
         * next_level and next_level_url together with level are read from the response; the
         * getters run them through PojoUtils helpers.
         */
        @SerializedName(value = "next_level", alternate = {})
        @Expose
        private Integer nextLevel;

        @SerializedName(value = "next_level_url", alternate = {})
        @Expose
        private String next_level_url;

        /**
         * This field and those after it, up to selected_name (apart from level), carry no
         * annotations and hold the user's choice for this filter: the chosen value text and its
         * id, a selected flag that starts false, and the selected category and name.
         */
        private String selectdValue;

        private Integer selectdValueId;

        @SerializedName(value = "level", alternate = {})
        @Expose
        private Integer level;

        private boolean isSelected = false;

        private String selected_catagory;
        private String selected_name;

        public String getNext_level_url() {
            return PojoUtils.checkResult(next_level_url);
        }

        public void setNext_level_url(String next_level_url) {
            this.next_level_url = next_level_url;
        }

        public String getSelectdValue() {
            return PojoUtils.checkResult(selectdValue);
        }

        public void setSelectdValue(String selectdValue) {
            this.selectdValue = selectdValue;
        }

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

        public List<Filter.Value> getValues() {
            if (values == null){
                values = new ArrayList<>();
            }
            return values;
        }

        public void setValues(List<Filter.Value> values) {
            this.values = values;
        }

        public String getTitle() {
            return PojoUtils.checkResult(title);
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getKey() {
            return PojoUtils.checkResult(key);
        }

        public void setKey(String key) {
            this.key = key;
        }

        public Integer getNextLevel() {
            return PojoUtils.checkResultAsInt(nextLevel);
        }

        public void setNextLevel(Integer nextLevel) {
            this.nextLevel = nextLevel;
        }

        public Integer getLevel() {
            return PojoUtils.checkResultAsInt(level);
        }

        public void setLevel(Integer level) {
            this.level = level;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        public String getSelected_catagory() {
            return PojoUtils.checkResult(selected_catagory);
        }

        public void setSelected_catagory(String selected_catagory) {
            this.selected_catagory = selected_catagory;
        }

        public String getSelected_name() {
            return PojoUtils.checkResult(selected_name);
        }

        public void setSelected_name(String selected_name) {
            this.selected_name = selected_name;
        }

        public Integer getSelectdValueId() {
            return PojoUtils.checkResultAsInt(selectdValueId);
        }

        public void setSelectdValueId(Integer selectdValueId) {
            this.selectdValueId = selectdValueId;
        }

        /**
         * Nested inside the inner Filter class, so it needs a Filter instance to create, as in
         * filter.new Value().
         */
        public class Value implements Serializable {

            /**
             * The response may send either name or title for this value; both fill this field.
             */
            @SerializedName(value = "name", alternate = {"title"})
            @Expose
            private String name;

            @SerializedName(value = "id", alternate = {})
            @Expose
            private Integer id;

            @SerializedName(value = "value", alternate = {})
            @Expose
            private String value;

            public String getValue() {
                return PojoUtils.checkResult(value);
            }

            public void setValue(String value) {
                this.value = value;
            }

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

    /**
     * Static, unlike the other nested classes here, so it can be built with new
     * BeatFilterResponse.FilterSelection(...) without an enclosing response.
     */
    public static class FilterSelection implements Serializable {

        private Integer id;
        private String name;
        private String key;
        private String value;

        /**
         * The two constructors differ only in the first argument: new FilterSelection(3, "Brand",
         * "brand") boxes 3 into id and leaves value null, while new FilterSelection("red",
         * "Colour", "colour") sets value and leaves id null. A bare null first argument matches
         * both and does not compile without a cast.
         */
        public FilterSelection(Integer id, String name, String key) {
            this.id = id;
            this.name = name;
            this.key = key;
        }
        public FilterSelection(String value, String name, String key) {
            this.value = value;
            this.name = name;
            this.key = key;
        }

        public String getValue() {
            return PojoUtils.checkResult(value);
        }

        public void setValue(String value) {
            this.value = value;
        }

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

        public String getKey() {
            return PojoUtils.checkResult(key);
        }

        public void setKey(String key) {
            this.key = key;
        }
    }
}
