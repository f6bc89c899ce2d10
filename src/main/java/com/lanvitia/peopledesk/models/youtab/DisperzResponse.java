/*
 * Holds a reply parsed by Gson: a status flag, a url and a mobileUrl, and a user name, first name,
 * last name and email. Each String getter passes its field through PojoUtils.checkResult, and each
 * setter stores the value as given.
 */
package com.lanvitia.peopledesk.models.youtab;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;

public class DisperzResponse {

    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("url")
    @Expose
    private String url;
    /**
     * Unlike the snake_case keys in the other responses here, these JSON keys are camelCase, such
     * as "userName" and "mobileUrl". Gson matches keys case-sensitively, so the annotations must
     * keep this exact casing.
     */
    @SerializedName("userName")
    @Expose
    private String userName;
    @SerializedName("firstName")
    @Expose
    private String firstName;
    @SerializedName("lastName")
    @Expose
    private String lastName;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("mobileUrl")
    @Expose
    private String mobileUrl;

    /**
     * Has no PojoUtils check, so status is null when the key is absent. Unboxing that null in a
     * condition throws NullPointerException.
     */
    public Boolean getStatus() {
        return status;
    }

    public String getMobileUrl() {
        return PojoUtils.checkResult(mobileUrl);
    }

    public void setMobileUrl(String mobileUrl) {
        this.mobileUrl = mobileUrl;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public String getUrl() {
        return PojoUtils.checkResult(url);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUserName() {
        return PojoUtils.checkResult(userName);
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getFirstName() {
        return PojoUtils.checkResult(firstName);
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return PojoUtils.checkResult(lastName);
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getEmail() {
        return PojoUtils.checkResult(email);
    }

    public void setEmail(String email) {
        this.email = email;
    }

}
