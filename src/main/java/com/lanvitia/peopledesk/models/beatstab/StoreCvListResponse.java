/*
 * Holds the store CV list: each CvList row has a title and two CvValue figures stored under the
 * JSON keys "0" and "1". Gson maps those numeric keys onto the fields zero and one. The get0 and
 * get1 accessors return the stored objects directly, while the string getters go through
 * PojoUtils.checkResult.
 */
package com.lanvitia.peopledesk.models.beatstab;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of the store CV list: per store a title and two figures, sent under the keys "0"
 * (average) and "1" (last).
 */
public class StoreCvListResponse {
    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("cv_list")
    @Expose
    private List<CvList> cvList = null;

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

    /**
     * When "cv_list" is absent, the empty list created here is kept in the field and returned
     * again on later calls.
     */
    public List<CvList> getCvList() {
        if (cvList == null) {
            cvList = new ArrayList<>();
        }
        return cvList;
    }

    public void setCvList(List<CvList> cvList) {
        this.cvList = cvList;
    }

    public class CvList {
        @SerializedName("title")
        @Expose
        private String title;
        @SerializedName("0")
        @Expose
        private CvValue zero;
        @SerializedName("1")
        @Expose
        private CvValue one;

        public String getTitle() {
            return PojoUtils.checkResult(title);
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Returns the field as stored. A row sent without key "0" therefore gives null, and the
         * caller must check before calling getName or getValue. The same holds for get1.
         */
        public CvValue get0() {
            return zero;
        }

        public void set0(CvValue zero) {
            this.zero = zero;
        }

        public CvValue get1() {
            return one;
        }

        public void set1(CvValue one) {
            this.one = one;
        }
    }

    /**
     * One figure of a store CV: its value and its caption.
     */
    public class CvValue {
        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("value")
        @Expose
        private String value;

        public String getName() {
            return PojoUtils.checkResult(name);
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValue() {
            return PojoUtils.checkResult(value);
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
