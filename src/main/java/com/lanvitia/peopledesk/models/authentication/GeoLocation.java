/*
 * Holds one place entry parsed by Gson, with an id, a place name, two icon strings, an integer
 * active flag and creation and update times kept as text. String getters route through
 * PojoUtils.checkResult and integer getters through checkResultAsInt. selectedFlag stands apart:
 * it has no JSON annotations, is written through setSelectedFlag, and is read through
 * checkResultFlag instead of checkResult.
 */
package com.lanvitia.peopledesk.models.authentication;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;

public class GeoLocation {

    @SerializedName("selected_icon")
    @Expose
    private String selected_icon;
    @SerializedName("icon")
    @Expose
    private String icon;
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("place_name")
    @Expose
    private String placeName;
    @SerializedName("active_flag")
    @Expose
    private Integer activeFlag;
    /**
     * Both timestamps stay as the raw JSON strings; nothing in this class parses them into dates.
     */
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;

    /**
     * Uses checkResultFlag, a different helper from the checkResult that
     * GetProfileResult.BaseLocation applies to its own selectedFlag. The two classes may therefore
     * report an unset flag differently.
     */
    public String getSelectedFlag() {
        return PojoUtils.checkResultFlag(selectedFlag);
    }

    public void setSelectedFlag(String selectedFlag) {
        this.selectedFlag = selectedFlag;
    }

    private String selectedFlag;

    public String getSelected_icon() {
        return PojoUtils.checkResult(selected_icon);
    }

    public void setSelected_icon(String selected_icon) {
        this.selected_icon = selected_icon;
    }

    public String getIcon() {
        return PojoUtils.checkResult(icon);
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public Integer getId() {
        return PojoUtils.checkResultAsInt(id);
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getPlaceName() {
        return PojoUtils.checkResult(placeName);
    }

    public void setPlaceName(String placeName) {
        this.placeName = placeName;
    }

    public Integer getActiveFlag() {
        return PojoUtils.checkResultAsInt(activeFlag);
    }

    public void setActiveFlag(Integer activeFlag) {
        this.activeFlag = activeFlag;
    }

    public String getCreatedAt() {
        return PojoUtils.checkResult(createdAt);
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getUpdatedAt() {
        return PojoUtils.checkResult(updatedAt);
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }
}
