/*
 * Gson model for a shelf-sharing question response. Top-level fields map by @SerializedName, and
 * the nested "labels" and "alert" objects map to the inner classes Labels and Alert. Every String
 * and Integer getter returns its value through PojoUtils.checkResult or checkResultAsInt.
 * getStatus, getLabels and getAlert return the stored field as is, so these are null when the key
 * is absent. Setters store their argument unchanged. Every field carries @Expose, so all are
 * mapped whether or not the Gson instance excludes fields without that annotation.
 */
package com.lanvitia.peopledesk.beats.qdvpthree.selfsharing;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;

public class ShelfSharingQuestionResponse {

    /**
     * Boxed Boolean: a missing "status" key leaves it null, and using getStatus in a plain boolean
     * test would then throw NullPointerException on unboxing.
     */
    @SerializedName("status")
    @Expose
    private Boolean status;
    /**
     * Stored as an Integer so an absent key stays null here; the getter passes it through
     * checkResultAsInt.
     */
    @SerializedName("brand_set_id")
    @Expose
    private Integer brandSetId;
    @SerializedName("heading_name")
    @Expose
    private String headingName;
    @SerializedName("brand_name")
    @Expose
    private String brandName;
    /**
     * This top-level key is separate from Labels.competitorBrandName; the two fields come from
     * different JSON paths and can differ.
     */
    @SerializedName("competitor_brand_name")
    @Expose
    private String competitorBrandName;
    @SerializedName("target")
    @Expose
    private Integer target;
    @SerializedName("description")
    @Expose
    private String description;
    /**
     * A nested object handled by the inner class Labels; its getter does not go through PojoUtils,
     * so callers get null when the key is missing.
     */
    @SerializedName("labels")
    @Expose
    private Labels labels;
    @SerializedName("alert")
    @Expose
    private Alert alert;
    @SerializedName("prompt_question")
    @Expose
    private String promptQuestion;

    /**
     * Unlike the other scalar getters, this returns the raw field.
     */
    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    /**
     * The setter keeps the raw value, while this getter always returns it through
     * checkResultAsInt, so a stored null is not returned directly.
     */
    public Integer getBrandSetId() {
        return PojoUtils.checkResultAsInt(brandSetId);
    }

    public void setBrandSetId(Integer brandSetId) {
        this.brandSetId = brandSetId;
    }

    public String getHeadingName() {
        return PojoUtils.checkResult(headingName);
    }

    public void setHeadingName(String headingName) {
        this.headingName = headingName;
    }

    public String getBrandName() {
        return PojoUtils.checkResult(brandName);
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getCompetitorBrandName() {
        return PojoUtils.checkResult(competitorBrandName);
    }

    public void setCompetitorBrandName(String competitorBrandName) {
        this.competitorBrandName = competitorBrandName;
    }

    public Integer getTarget() {
        return PojoUtils.checkResultAsInt(target);
    }

    public void setTarget(Integer target) {
        this.target = target;
    }

    public String getDescription() {
        return PojoUtils.checkResult(description);
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Returned as stored, so callers must check it for null before reading any label text.
     */
    public Labels getLabels() {
        return labels;
    }

    public void setLabels(Labels labels) {
        this.labels = labels;
    }

    /**
     * Returned as stored, like getLabels, so it is null when the response has no "alert" object.
     */
    public Alert getAlert() {
        return alert;
    }

    public void setAlert(Alert alert) {
        this.alert = alert;
    }

    public String getPromptQuestion() {
        return PojoUtils.checkResult(promptQuestion);
    }

    public void setPromptQuestion(String promptQuestion) {
        this.promptQuestion = promptQuestion;
    }


    /**
     * A non-static inner class, so each instance belongs to an enclosing
     * ShelfSharingQuestionResponse; it maps the "title" and "content" keys.
     */
    public class Alert {

        @SerializedName("title")
        @Expose
        private String title;
        @SerializedName("content")
        @Expose
        private String content;

        public String getTitle() {
            return PojoUtils.checkResult(title);
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return PojoUtils.checkResult(content);
        }

        public void setContent(String content) {
            this.content = content;
        }

    }

    /**
     * A non-static inner class holding text for the keys under "labels". The fields come in a
     * pre-arrangement set and a matching post_arrange_ set; each string getter uses checkResult.
     */
    public class Labels {

        @SerializedName("own_brand_name")
        @Expose
        private String ownBrandName;
        @SerializedName("competitor_brand_name")
        @Expose
        private String competitorBrandName;
        @SerializedName("target_faceup")
        @Expose
        private String targetFaceup;
        @SerializedName("actual_faceup")
        @Expose
        private String actualFaceup;
        @SerializedName("capture_photos")
        @Expose
        private String capturePhotos;
        @SerializedName("pre_arrange_photos")
        @Expose
        private String preArrangePhotos;
        /**
         * The post_arrange_ fields mirror the own brand, competitor brand, target faceup, actual
         * faceup and photos fields above, under separate JSON keys.
         */
        @SerializedName("post_arrange_own_brand_name")
        @Expose
        private String postArrangeOwnBrandName;
        @SerializedName("post_arrange_competitor_brand_name")
        @Expose
        private String postArrangeCompetitorBrandName;
        @SerializedName("post_arrange_target_faceup")
        @Expose
        private String postArrangeTargetFaceup;
        @SerializedName("post_arrange_actual_faceup")
        @Expose
        private String postArrangeActualFaceup;
        @SerializedName("post_arrange_photos")
        @Expose
        private String postArrangePhotos;

        public String getOwnBrandName() {
            return PojoUtils.checkResult(ownBrandName);
        }

        public void setOwnBrandName(String ownBrandName) {
            this.ownBrandName = ownBrandName;
        }

        public String getCompetitorBrandName() {
            return PojoUtils.checkResult(competitorBrandName);
        }

        public void setCompetitorBrandName(String competitorBrandName) {
            this.competitorBrandName = competitorBrandName;
        }

        public String getTargetFaceup() {
            return PojoUtils.checkResult(targetFaceup);
        }

        public void setTargetFaceup(String targetFaceup) {
            this.targetFaceup = targetFaceup;
        }

        public String getActualFaceup() {
            return PojoUtils.checkResult(actualFaceup);
        }

        public void setActualFaceup(String actualFaceup) {
            this.actualFaceup = actualFaceup;
        }

        public String getCapturePhotos() {
            return PojoUtils.checkResult(capturePhotos);
        }

        public void setCapturePhotos(String capturePhotos) {
            this.capturePhotos = capturePhotos;
        }

        public String getPreArrangePhotos() {
            return PojoUtils.checkResult(preArrangePhotos);
        }

        public void setPreArrangePhotos(String preArrangePhotos) {
            this.preArrangePhotos = preArrangePhotos;
        }

        public String getPostArrangeOwnBrandName() {
            return PojoUtils.checkResult(postArrangeOwnBrandName);
        }

        public void setPostArrangeOwnBrandName(String postArrangeOwnBrandName) {
            this.postArrangeOwnBrandName = postArrangeOwnBrandName;
        }

        public String getPostArrangeCompetitorBrandName() {
            return PojoUtils.checkResult(postArrangeCompetitorBrandName);
        }

        public void setPostArrangeCompetitorBrandName(String postArrangeCompetitorBrandName) {
            this.postArrangeCompetitorBrandName = postArrangeCompetitorBrandName;
        }

        public String getPostArrangeTargetFaceup() {
            return PojoUtils.checkResult(postArrangeTargetFaceup);
        }

        public void setPostArrangeTargetFaceup(String postArrangeTargetFaceup) {
            this.postArrangeTargetFaceup = postArrangeTargetFaceup;
        }

        public String getPostArrangeActualFaceup() {
            return PojoUtils.checkResult(postArrangeActualFaceup);
        }

        public void setPostArrangeActualFaceup(String postArrangeActualFaceup) {
            this.postArrangeActualFaceup = postArrangeActualFaceup;
        }

        /**
         * This is the last label getter, and like the others it returns postArrangePhotos through
         * checkResult rather than the raw field.
         */
        public String getPostArrangePhotos() {
            return PojoUtils.checkResult(postArrangePhotos);
        }

        public void setPostArrangePhotos(String postArrangePhotos) {
            this.postArrangePhotos = postArrangePhotos;
        }

    }

}
