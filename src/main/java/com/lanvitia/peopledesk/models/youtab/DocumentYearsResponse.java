/*
 * Holds a reply parsed by Gson: a status flag and a list of Response entries, each with an icon, a
 * year string and two signature-related Integers. Both classes implement Serializable, so a
 * populated object can be passed through Java serialization. Entry getters pass their fields
 * through PojoUtils checks.
 */
package com.lanvitia.peopledesk.models.youtab;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DocumentYearsResponse implements Serializable{

    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("response")
    @Expose
    private List<Response> response = null;

    /**
     * Returned raw, so it is null when the "status" key is missing.
     */
    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    /**
     * A missing or nulled list becomes an empty ArrayList stored in the field. Later calls, and
     * any items callers add, then share that one list.
     */
    public List<Response> getResponse() {
        if(response==null){
            response = new ArrayList<>();
        }
        return response;
    }

    public void setResponse(List<Response> response) {
        this.response = response;
    }

    /**
     * A non-static inner class holds a reference to its enclosing instance, and Java serialization
     * writes that reference too. DocumentYearsResponse must therefore stay Serializable for a
     * Response created through outer.new Response() to serialize.
     */
    public class Response implements Serializable{

        @SerializedName("icon")
        @Expose
        private String icon;
        /**
         * The year is kept as a String, so comparing two years with compareTo orders them as text,
         * not as numbers.
         */
        @SerializedName("year")
        @Expose
        private String year;
        @SerializedName("signature_flag")
        @Expose
        private Integer signatureFlag;
        @SerializedName("documents_with_signature")
        @Expose
        private Integer documentsWithSignature;

        public String getIcon() {
            return PojoUtils.checkResult(icon);
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getYear() {
            return PojoUtils.checkResult(year);
        }

        public void setYear(String year) {
            this.year = year;
        }

        public Integer getSignatureFlag() {
            return PojoUtils.checkResultAsInt(signatureFlag);
        }

        public void setSignatureFlag(Integer signatureFlag) {
            this.signatureFlag = signatureFlag;
        }

        public Integer getDocumentsWithSignature() {
            return PojoUtils.checkResultAsInt(documentsWithSignature);
        }

        public void setDocumentsWithSignature(Integer documentsWithSignature) {
            this.documentsWithSignature = documentsWithSignature;
        }
    }

}
