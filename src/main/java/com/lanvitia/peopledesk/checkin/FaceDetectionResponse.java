/*
 * Holds the result of a server-side face comparison as parsed by Gson, with each field bound to
 * the JSON key in its @SerializedName. Besides the match itself, given both as a similarity string
 * and an integer percentage, it carries flags and messages named for retakes, check-in enabling,
 * pop-up prompts, logos and dashboard redirects. Every getter passes the stored value through a
 * PojoUtils check method instead of returning it as is, while setters store values unchanged.
 */
package com.lanvitia.peopledesk.checkin;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;

/**
 * Unlike CheckInCheckOutResponse, this class is not Serializable, so it cannot be put into an
 * Intent or Bundle as a Serializable extra.
 */
public class FaceDetectionResponse {

    @SerializedName("status")
    @Expose
    private Boolean status;
    /**
     * similarity and similarity_percentage are separate keys; nothing here derives one from the
     * other, so each is read exactly as the server sent it.
     */
    @SerializedName("similarity")
    @Expose
    private String similarity;
    @SerializedName("similarity_percentage")
    @Expose
    private Integer similarityPercentage;
    @SerializedName("label_message")
    @Expose
    private String labelMessage;
    @SerializedName("retake_disable_flag")
    @Expose
    private Integer retakeDisableFlag;
    @SerializedName("check_in_enable_flag")
    @Expose
    private Integer checkInEnableFlag;
    @SerializedName("pop_up_prompt_flag")
    @Expose
    private Integer popUpPromptFlag;
    @SerializedName("pop_up_prompt_message")
    @Expose
    private String popUpPromptMessage;
    /**
     * logo_flag is typed String, unlike the other flags, which are Integer, so its getter uses the
     * String check of PojoUtils.
     */
    @SerializedName("logo_flag")
    @Expose
    private String logoFlag;
    @SerializedName("logo_label_message")
    @Expose
    private String logoLabelMessage;
    @SerializedName("dashboard_redirect_flag")
    @Expose
    private Integer dashboardRedirectFlag;

    /**
     * Each Integer flag getter calls checkResultAsInt, so what callers see for a missing key
     * depends on that helper rather than on the raw null.
     */
    public Integer getDashboardRedirectFlag() {
        return PojoUtils.checkResultAsInt(dashboardRedirectFlag);
    }

    public void setDashboardRedirectFlag(Integer dashboardRedirectFlag) {
        this.dashboardRedirectFlag = dashboardRedirectFlag;
    }

    public String getSimilarity() {
        return PojoUtils.checkResult(similarity);
    }

    public void setSimilarity(String similarity) {
        this.similarity = similarity;
    }

    public Integer getSimilarityPercentage() {
        return PojoUtils.checkResultAsInt(similarityPercentage);
    }

    public void setSimilarityPercentage(Integer similarityPercentage) {
        this.similarityPercentage = similarityPercentage;
    }

    public String getLabelMessage() {
        return PojoUtils.checkResult(labelMessage);
    }

    public void setLabelMessage(String labelMessage) {
        this.labelMessage = labelMessage;
    }

    public Integer getRetakeDisableFlag() {
        return PojoUtils.checkResultAsInt(retakeDisableFlag);
    }

    public void setRetakeDisableFlag(Integer retakeDisableFlag) {
        this.retakeDisableFlag = retakeDisableFlag;
    }

    public Integer getCheckInEnableFlag() {
        return PojoUtils.checkResultAsInt(checkInEnableFlag);
    }

    public void setCheckInEnableFlag(Integer checkInEnableFlag) {
        this.checkInEnableFlag = checkInEnableFlag;
    }

    public Integer getPopUpPromptFlag() {
        return PojoUtils.checkResultAsInt(popUpPromptFlag);
    }

    public void setPopUpPromptFlag(Integer popUpPromptFlag) {
        this.popUpPromptFlag = popUpPromptFlag;
    }

    public String getPopUpPromptMessage() {
        return PojoUtils.checkResult(popUpPromptMessage);
    }

    public void setPopUpPromptMessage(String popUpPromptMessage) {
        this.popUpPromptMessage = popUpPromptMessage;
    }

    public String getLogoFlag() {
        return PojoUtils.checkResult(logoFlag);
    }

    public void setLogoFlag(String logoFlag) {
        this.logoFlag = logoFlag;
    }

    public String getLogoLabelMessage() {
        return PojoUtils.checkResult(logoLabelMessage);
    }

    public void setLogoLabelMessage(String logoLabelMessage) {
        this.logoLabelMessage = logoLabelMessage;
    }

    public Boolean getStatus() {
        return PojoUtils.checkBoolean(status);
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

}
