/*
 * Carries the reply to an outlet activity submission: status, message, a title and description for
 * the confirmation, and a list of BeatList id/name pairs. Scalar getters go through PojoUtils
 * helpers, and getBeatList stores an empty list when the key is absent.
 */
package com.lanvitia.peopledesk.models.beatstab;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of api/submit_outlet_activity: the confirmation title and text, and the beats listed in
 * the submit outlet dialog.
 */
public class BeatSubmitOutletResponse {
    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("desc")
    @Expose
    private String desc;
    @SerializedName("beat_list")
    @Expose
    private List<BeatList> beatList = null;

    public Boolean getStatus() {
        return PojoUtils.checkBoolean(status);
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

    public String getTitle() {
        return PojoUtils.checkResult(title);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return PojoUtils.checkResult(desc);
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * Stores the new empty list in the field, so every call on the same reply returns one shared
     * list.
     */
    public List<BeatList> getBeatList() {
        if (beatList == null) {
            beatList = new ArrayList<>();
        }
        return beatList;
    }

    public void setBeatList(List<BeatList> beatList) {
        this.beatList = beatList;
    }

    /**
     * One selectable beat, identified by beat_id and shown by beat_name.
     */
    public class BeatList {
        /**
         * Held as a String. Gson accepts a JSON number for a String field and stores its text, so
         * the id reaches callers as text either way.
         */
        @SerializedName("beat_id")
        @Expose
        private String beatId;
        @SerializedName("beat_name")
        @Expose
        private String beatName;

        public String getBeatId() {
            return PojoUtils.checkResult(beatId);
        }

        public void setBeatId(String beatId) {
            this.beatId = beatId;
        }

        public String getBeatName() {
            return PojoUtils.checkResult(beatName);
        }

        public void setBeatName(String beatName) {
            this.beatName = beatName;
        }
    }
}
