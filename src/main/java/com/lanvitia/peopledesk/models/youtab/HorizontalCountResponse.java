package com.lanvitia.peopledesk.models.youtab;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * One entry of a horizontal count strip (attendance, leave, claim or sales target counts): a title,
 * its count as display text, and a colour as hex digits without the leading "#".
 */
public class HorizontalCountResponse {

    @Expose
    @SerializedName("title")
    private String title;
    /**
     * Kept as text: adapters hand it straight to TextView.setText, where an int would be taken as
     * a resource id.
     */
    @Expose
    @SerializedName("count")
    private String count;
    @Expose
    @SerializedName("color")
    private String color;
    /**
     * Claim count strip: the approval_flag the claim list is requested with when this count is
     * picked.
     */
    @Expose
    @SerializedName("status_flag")
    private Integer statusFlag;
    /**
     * Claim count strip: 1 when this count offers the filter options in filter_list.
     */
    @Expose
    @SerializedName("filter_flag")
    private Integer filterFlag;
    @Expose
    @SerializedName("filter_list")
    private List<ListDialogResponse> filterList = null;

    public String getTitle() {
        return PojoUtils.checkResult(title);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCount() {
        return PojoUtils.checkResult(count);
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getColor() {
        return PojoUtils.checkResult(color);
    }

    public void setColor(String color) {
        this.color = color;
    }

    public Integer getStatusFlag() {
        return PojoUtils.checkResultAsInt(statusFlag);
    }

    public Integer getFilterFlag() {
        return PojoUtils.checkResultAsInt(filterFlag);
    }

    /**
     * A missing list is replaced by an empty one, kept in the field.
     */
    public List<ListDialogResponse> getFilterList() {
        if (filterList == null) {
            filterList = new ArrayList<>();
        }
        return filterList;
    }

    /**
     * Not part of the reply: marks the count the user picked in the My Attendance strip, which
     * MyAttendanceHorizontalCountAdapter draws with a border.
     */
    private transient boolean isSelected = false;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
