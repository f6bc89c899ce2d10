/*
 * Gson model for the performance report reply. It holds a status, the table headings, rows of
 * string values with optional bold styling, an optional additional section of title/value pairs,
 * and filter definitions. PerfomanceActivity reads the headings and rows to build its table, shows
 * the additional pairs when additional_flag is 1, and passes the filters to the filter screen. The
 * getters for heading, report_data, additional_column and a row's values replace a missing list
 * with an empty one stored in the field, so callers can iterate without null checks. The filter
 * getter returns its field as parsed.
 */
package com.lanvitia.peopledesk.dashboard.stockperformance;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;
import com.lanvitia.peopledesk.models.beatstab.BeatFilterResponse;

import java.util.ArrayList;
import java.util.List;

public class PerfomanceResult {

    @SerializedName("status")
    @Expose
    private Boolean status;

    @SerializedName("heading")
    @Expose
    private List<Heading> heading = null;

    @SerializedName("report_data")
    @Expose
    private List<ReportDatum> reportData = null;

    @SerializedName("additional")
    @Expose
    private Additional additional;

    /**
     * Typed as BeatFilterResponse.Filter, not the nested Filter below, so it can go straight into
     * the activity's filterArrayList and the FILTER_LIST extra.
     */
    @SerializedName("filter")
    @Expose
    private List<BeatFilterResponse.Filter> filter = null;

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    /**
     * On the first call with no parsed list, creates and stores an empty list, so later calls
     * return that same instance.
     */
    public List<Heading> getHeading() {
        if (heading == null) {
            heading = new ArrayList<>();
        }
        return heading;
    }

    public void setHeading(List<Heading> heading) {
        this.heading = heading;
    }

    public List<ReportDatum> getReportData() {
        if (reportData == null) {
            reportData = new ArrayList<>();
        }
        return reportData;
    }

    public void setReportData(List<ReportDatum> reportData) {
        this.reportData = reportData;
    }

    public Additional getAdditional() {
        return additional;
    }

    public void setAdditional(Additional additional) {
        this.additional = additional;
    }

    /**
     * Unlike the other list getters, this one returns null when the reply has no filter key.
     */
    public List<BeatFilterResponse.Filter> getFilter() {
        return filter;
    }

    public void setFilter(List<BeatFilterResponse.Filter> filter) {
        this.filter = filter;
    }

    /**
     * The activity shows additionalColumn only when additionalFlag equals 1. The Integer stays
     * null if the key is missing.
     */
    public class Additional {

        @SerializedName("additional_flag")
        @Expose
        private Integer additionalFlag;

        @SerializedName("additional_column")
        @Expose
        private List<AdditionalColumn> additionalColumn = null;

        public Integer getAdditionalFlag() {
            return additionalFlag;
        }

        public void setAdditionalFlag(Integer additionalFlag) {
            this.additionalFlag = additionalFlag;
        }

        public List<AdditionalColumn> getAdditionalColumn() {

            // Stores an empty list on first access, so the activity's addAll sees zero items
            // instead of null.
            if (additionalColumn == null) {
                additionalColumn = new ArrayList<>();
            }
            return additionalColumn;
        }

        public void setAdditionalColumn(List<AdditionalColumn> additionalColumn) {
            this.additionalColumn = additionalColumn;
        }
    }

    /**
     * One title/value pair shown by AdditionalInformationListAdapter. Both getters pass the raw
     * field through PojoUtils.checkResult.
     */
    public class AdditionalColumn {

        @SerializedName("title")
        @Expose
        private String title;

        @SerializedName("value")
        @Expose
        private String value;

        public String getTitle() {
            return PojoUtils.checkResult(title);
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getValue() {
            return PojoUtils.checkResult(value);
        }

        public void setValue(String value) {
            this.value = value;
        }

    }



    /**
     * Filter definition with a key, a title, a next level with its url, and a list of selectable
     * Value options.
     */
    public class Filter {

        @SerializedName("key")
        @Expose
        private String key;

        @SerializedName("title")
        @Expose
        private String title;

        @SerializedName("next_level")
        @Expose
        private Integer nextLevel;

        @SerializedName("next_level_url")
        @Expose
        private String nextLevelUrl;

        @SerializedName("values")
        @Expose
        private List<Value> values = null;

        public String getTitle() {
            return PojoUtils.checkResult(title);
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public Integer getNextLevel() {
            // Passed through PojoUtils.checkResultAsInt rather than returned raw.
            return PojoUtils.checkResultAsInt(nextLevel);
        }

        public void setNextLevel(Integer nextLevel) {
            this.nextLevel = nextLevel;
        }

        public String getNextLevelUrl() {
            return PojoUtils.checkResult(nextLevelUrl);
        }

        public void setNextLevelUrl(String nextLevelUrl) {
            this.nextLevelUrl = nextLevelUrl;
        }

        public String getKey() {
            return  PojoUtils.checkResult(key);
        }

        public void setKey(String key) {
            this.key = key;
        }


        public List<Value> getValues() {
            if (values == null) {
                values = new ArrayList<>();
            }
            return values;
        }

        public void setValues(List<Value> values) {
            this.values = values;
        }

    }

    /**
     * Column heading; the activity shows only the title, uppercased.
     */
    public class Heading {

        @SerializedName("key")
        @Expose
        private String key;

        @SerializedName("title")
        @Expose
        private String title;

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

    }

    /**
     * One table row. bold_flag is a primitive, so a missing key reads as 0 and the row is drawn
     * plain. A value of 1 makes the activity use text_color and bg_color and ignore taps on the
     * row.
     */
    public class ReportDatum {

        @SerializedName("bold_flag")
        @Expose
        private int bold_flag;

        @SerializedName("text_color")
        @Expose
        private String textColor;

        @SerializedName("bg_color")
        @Expose
        private String bgColor;

        /**
         * Cell strings in column order. The activity makes one cell per entry, whatever the
         * heading count.
         */
        @SerializedName("values")
        @Expose
        private List<String> values = null;

        /**
         * The activity prepends "#" before Color.parseColor, so this must hold hex digits only.
         */
        public String getTextColor() {
            return PojoUtils.checkResult(textColor);
        }

        public void setTextColor(String textColor) {
            this.textColor = textColor;
        }

        public String getBgColor() {
            return PojoUtils.checkResult(bgColor);
        }

        public void setBgColor(String bgColor) {
            this.bgColor = bgColor;
        }


        public List<String> getValues() {
            if (values == null) {
                values = new ArrayList<>();
            }
            return values;
        }

        public void setValues(List<String> values) {
            this.values = values;
        }

        public int getBold_flag() {
            return bold_flag;
        }

        public void setBold_flag(int bold_flag) {
            this.bold_flag = bold_flag;
        }
    }


    /**
     * One selectable option of the nested Filter, holding a value and its display title.
     */
    public class Value {

        @SerializedName("value")
        @Expose
        private String value;

        @SerializedName("title")
        @Expose
        private String title;

        public String getValue() {
            return PojoUtils.checkResult(value);
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getTitle() {
            return PojoUtils.checkResult(title);
        }

        public void setTitle(String title) {
            this.title = title;
        }

    }
}
