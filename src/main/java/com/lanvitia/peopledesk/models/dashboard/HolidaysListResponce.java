/*
 * Gson model that maps the holidays response JSON onto a status flag, a banner image string and a
 * list of holiday rows. The outer getters pass their fields through PojoUtils helpers or create a
 * list on first read, while the row getters return their fields as stored.
 */
package com.lanvitia.peopledesk.models.dashboard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Response of "api/get_employee_holidays": the holiday list and an optional banner image.
 */
public class HolidaysListResponce {

    /**
     * Boxed Boolean, so a missing "status" key leaves the field null until getStatus passes it
     * through PojoUtils.checkBoolean.
     */
    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("banner_image")
    @Expose
    private String bannerImage;
    @SerializedName("holiday_list")
    @Expose
    private List<HolidayList> holidayList = null;

    public Boolean getStatus() {
        return PojoUtils.checkBoolean(status);
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public String getBannerImage() {
        return PojoUtils.checkResult(bannerImage);
    }

    public void setBannerImage(String bannerImage) {
        this.bannerImage = bannerImage;
    }

    /**
     * Never null; a missing list becomes an empty one.
     */
    public List<HolidayList> getHolidayList() {
        // The first call stores a new empty list in the field, so later calls return that same
        // instance and any items a caller adds stay in this response. Calling setHolidayList(null)
        // brings back the lazy case.
        if (holidayList == null) {
            holidayList = new ArrayList<>();
        }
        return holidayList;
    }

    public void setHolidayList(List<HolidayList> holidayList) {
        this.holidayList = holidayList;
    }

    /**
     * Unlike the outer getters, these row getters do not go through PojoUtils.
     */
    public class HolidayList {

        @SerializedName("holiday_date_formatted")
        @Expose
        private String holidayDateFormatted;
        @SerializedName("holiday_name")
        @Expose
        private String holidayName;

        /**
         * Raw value, null when absent.
         */
        public String getHolidayDateFormatted() {
            return holidayDateFormatted;
        }

        public void setHolidayDateFormatted(String holidayDateFormatted) {
            this.holidayDateFormatted = holidayDateFormatted;
        }

        /**
         * Raw value, null when absent.
         */
        public String getHolidayName() {
            return holidayName;
        }

        public void setHolidayName(String holidayName) {
            this.holidayName = holidayName;
        }
    }
}
