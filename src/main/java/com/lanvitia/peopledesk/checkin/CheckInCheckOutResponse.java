/*
 * Models the server's check-in or check-out result: status, a title message, a greeting text and
 * icon, and a list of promotional banners, each mapped from JSON by Gson through @SerializedName.
 * CheckInOutSuccessBottomSheet reads the message, greeting and banners to fill its views. The
 * class can be written with Java serialization, for example as an Intent extra. Scalar getters go
 * through PojoUtils checks, while getMarqetBannersList guarantees a non-null list.
 */
package com.lanvitia.peopledesk.checkin;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CheckInCheckOutResponse implements Serializable {

    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("greeting_message")
    @Expose
    private String greetingMessage;
    @SerializedName("greeting_icon")
    @Expose
    private String greetingIcon;
    /**
     * Stays null when the JSON has no such key; the getter below substitutes an empty list.
     */
    @SerializedName("marqet_banners_list")
    @Expose
    private List<MarqetBanners> marqetBannersList = null;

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

    public String getGreetingMessage() {
        return PojoUtils.checkResult(greetingMessage);
    }

    public void setGreetingMessage(String greetingMessage) {
        this.greetingMessage = greetingMessage;
    }

    public String getGreetingIcon() {
        return PojoUtils.checkResult(greetingIcon);
    }

    public void setGreetingIcon(String greetingIcon) {
        this.greetingIcon = greetingIcon;
    }

    /**
     * Creates and stores an empty ArrayList on first read when none was parsed, so callers can
     * call size() or iterate without a null check; items added to the returned list stay in this
     * response.
     */
    public List<MarqetBanners> getMarqetBannersList() {
        if (marqetBannersList == null) {
            marqetBannersList = new ArrayList<MarqetBanners>();
        }
        return marqetBannersList;
    }

    public void setMarqetBannersList(List<MarqetBanners> marqetBannersList) {
        this.marqetBannersList = marqetBannersList;
    }

    /**
     * Inner rather than static class: each banner keeps a hidden reference to its enclosing
     * response, so Java serialization of a banner also writes that response.
     */
    public class MarqetBanners implements Serializable {

        @SerializedName("product_id")
        @Expose
        private Integer productId;
        @SerializedName("product_name")
        @Expose
        private String productName;
        @SerializedName("product_redirect_url")
        @Expose
        private String productRedirectUrl;
        @SerializedName("banner_image_url")
        @Expose
        private String bannerImageUrl;

        public Integer getProductId() {
            return PojoUtils.checkResultAsInt(productId);
        }

        public void setProductId(Integer productId) {
            this.productId = productId;
        }

        public String getProductName() {
            return PojoUtils.checkResult(productName);
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getProductRedirectUrl() {
            return PojoUtils.checkResult(productRedirectUrl);
        }

        public void setProductRedirectUrl(String productRedirectUrl) {
            this.productRedirectUrl = productRedirectUrl;
        }

        public String getBannerImageUrl() {
            return PojoUtils.checkResult(bannerImageUrl);
        }

        public void setBannerImageUrl(String bannerImageUrl) {
            this.bannerImageUrl = bannerImageUrl;
        }
    }
}
