/*
 * Gson model of an error body. Each getter passes its field through PojoUtils.checkResult, so any
 * key the server leaves out reads as "" and callers can compare or show values without null
 * checks.
 */
package com.lanvitia.peopledesk.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Error body of a 400, 401 or 409 response. "error" is the message shown to the user and
 * "error_type" its kind ("token_expired" starts a token refresh). A separation 409 also carries
 * the texts of its two confirmation dialogs and the URL of the notify API.
 */
public class CommonErrorResult {

    @Expose
    @SerializedName("error")
    private String error;
    /**
     * Compared against kinds such as "token_expired". An absent key gives "", which matches no
     * kind, so getErrorType().equals(...) is false rather than throwing.
     */
    @Expose
    @SerializedName("error_type")
    private String errorType;
    /**
     * A key separate from error_type. The two are read independently, and neither getter falls
     * back to the other.
     */
    @Expose
    @SerializedName("type")
    private String type;
    /**
     * Both pairs of action names are plain strings. An absent one comes back as "" rather than
     * null, and nothing here supplies a default label.
     */
    @Expose
    @SerializedName("yes_action_name")
    private String yesActionName;
    @Expose
    @SerializedName("no_action_name")
    private String noActionName;
    @Expose
    @SerializedName("popup_text")
    private String popupText;
    @Expose
    @SerializedName("popup_yes_action_name")
    private String popupYesActionName;
    @Expose
    @SerializedName("popup_no_action_name")
    private String popupNoActionName;
    /**
     * getApiUrl returns "" when no URL was sent, so a caller has to test for an empty string, not
     * null, before using it.
     */
    @Expose
    @SerializedName("api_url")
    private String apiUrl;

    public String getError() {
        return PojoUtils.checkResult(error);
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getErrorType() {
        return PojoUtils.checkResult(errorType);
    }

    public void setErrorType(String errorType) {
        this.errorType = errorType;
    }

    public String getType() {
        return PojoUtils.checkResult(type);
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getYesActionName() {
        return PojoUtils.checkResult(yesActionName);
    }

    public void setYesActionName(String yesActionName) {
        this.yesActionName = yesActionName;
    }

    public String getNoActionName() {
        return PojoUtils.checkResult(noActionName);
    }

    public void setNoActionName(String noActionName) {
        this.noActionName = noActionName;
    }

    public String getPopupText() {
        return PojoUtils.checkResult(popupText);
    }

    public void setPopupText(String popupText) {
        this.popupText = popupText;
    }

    public String getPopupYesActionName() {
        return PojoUtils.checkResult(popupYesActionName);
    }

    public void setPopupYesActionName(String popupYesActionName) {
        this.popupYesActionName = popupYesActionName;
    }

    public String getPopupNoActionName() {
        return PojoUtils.checkResult(popupNoActionName);
    }

    public void setPopupNoActionName(String popupNoActionName) {
        this.popupNoActionName = popupNoActionName;
    }

    public String getApiUrl() {
        return PojoUtils.checkResult(apiUrl);
    }

    public void setApiUrl(String apiUrl) {
        this.apiUrl = apiUrl;
    }
}
