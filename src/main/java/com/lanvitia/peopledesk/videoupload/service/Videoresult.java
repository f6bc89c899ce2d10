/*
 * Gson models for video uploads. Videoresult is the reply, with a status, a message and a list of
 * FileOutput entries that each pair a form field key with an uploaded URL. VideoFile describes one
 * local video with the form, section and fetch-table ids it belongs to. Every string and boolean
 * getter goes through PojoUtils, and the list getter never returns null.
 */
package com.lanvitia.peopledesk.videoupload.service;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Video resume uploads: the video files picked for upload and the file outputs (uploaded URLs)
 * the server returns for them.
 */
public class Videoresult {
    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("file_output")
    @Expose
    private List<FileOutput> fileOutput = null;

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

    public List<FileOutput> getFileOutput() {
        // Creates and stores an empty list, so callers can iterate without a null check and
        // anything they add stays in this object.
        if (fileOutput == null) {
            fileOutput = new ArrayList<>();
        }
        return fileOutput;
    }

    public void setFileOutput(List<FileOutput> fileOutput) {
        // A null passed here becomes a new empty list on the next getFileOutput call.
        this.fileOutput = fileOutput;
    }

    /**
     * One video waiting for upload: its local path and the form it answers.
     */
    public static class VideoFile {
        @SerializedName("file_path")
        @Expose
        private String filePath;
        @SerializedName("form_id")
        @Expose
        private String formId;
        @SerializedName("section_id")
        @Expose
        private String sectionId;
        @SerializedName("fetch_table_id")
        @Expose
        private String fetchTableId;

        /**
         * Like every getter in both nested classes, this returns the raw field only through
         * PojoUtils.checkResult.
         */
        public String getFilePath() {
            return PojoUtils.checkResult(filePath);
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        public String getFormId() {
            return PojoUtils.checkResult(formId);
        }

        public void setFormId(String formId) {
            this.formId = formId;
        }

        public String getSectionId() {
            return PojoUtils.checkResult(sectionId);
        }

        public void setSectionId(String sectionId) {
            this.sectionId = sectionId;
        }

        public String getFetchTableId() {
            return PojoUtils.checkResult(fetchTableId);
        }

        public void setFetchTableId(String fetchTableId) {
            this.fetchTableId = fetchTableId;
        }
    }

    /**
     * One uploaded file: the form field it answers and its URL.
     */
    public static class FileOutput {
        @SerializedName("form_field_key")
        @Expose
        private String formFieldKey;
        @SerializedName("url")
        @Expose
        private String url;

        public String getFormFieldKey() {
            return PojoUtils.checkResult(formFieldKey);
        }

        public void setFormFieldKey(String formFieldKey) {
            this.formFieldKey = formFieldKey;
        }

        public String getUrl() {
            return PojoUtils.checkResult(url);
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
