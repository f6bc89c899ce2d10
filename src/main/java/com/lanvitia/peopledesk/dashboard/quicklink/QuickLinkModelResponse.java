/*
 * Gson model for the quick-links response, holding a status flag, a message, the quick-link
 * entries, a list of categories and a pair of chatbot endpoints. The getters shield callers from
 * absent JSON fields: both lists are created empty on first access and stored back, status
 * defaults to false, and every string goes through PojoUtils.checkResult. Every field carries
 * @Expose, so each one is kept even when Gson is set to handle only annotated fields.
 */
package com.lanvitia.peopledesk.dashboard.quicklink;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse;

import java.util.ArrayList;
import java.util.List;

public class QuickLinkModelResponse {

    /**
     * Boxed so that a missing status stays null until getStatus replaces it.
     */
    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("quick_links")
    @Expose
    private List<QuickLink> quickLinks = null;

    @SerializedName("categories")
    @Expose
    private List<ListDialogResponse> categoriesList = null;

    @SerializedName("chatbot_api")
    @Expose
    private ChatBotApi chatBotApi;

    public ChatBotApi getChatBotApi() {
        return chatBotApi;
    }

    public void setChatBotApi(ChatBotApi chatBotApi) {
        this.chatBotApi = chatBotApi;
    }

    /**
     * The empty list is stored in the field, so later calls return the same instance and items
     * added to it persist.
     */
    public List<ListDialogResponse> getCategoriesList() {
        if (categoriesList == null) {
            categoriesList = new ArrayList<>();
        }
        return categoriesList;
    }

    public void setCategoriesList(List<ListDialogResponse> categoriesList) {
        this.categoriesList = categoriesList;
    }

    public String getMessage() {
        return PojoUtils.checkResult(message);
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Same lazy creation as the categories, so QuickLinkAdapter can be given this list even when
     * the response had no quick_links key.
     */
    public List<QuickLink> getQuickLinks() {
        if (quickLinks == null) {
            quickLinks = new ArrayList<>();
        }
        return quickLinks;
    }

    public void setQuickLinks(List<QuickLink> quickLinks) {
        this.quickLinks = quickLinks;
    }

    /**
     * A null status is replaced by false and kept, so a response without the field reads as false
     * from then on.
     */
    public Boolean getStatus() {
        if (status == null) {
            status = false;
        }
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    /**
     * One quick-link entry. Title and icon are the fields QuickLinkAdapter displays; the other
     * fields are only stored and returned here.
     */
    public class QuickLink {

        @SerializedName("type")
        @Expose
        private String type;

        @SerializedName("title")
        @Expose
        private String title;

        @SerializedName("icon")
        @Expose
        private String icon;

        @SerializedName("web_url")
        @Expose
        private String webUrl;

        @SerializedName("subject")
        @Expose
        private String subject;

        @SerializedName("email_body")
        @Expose
        private String emailBody;

        /**
         * The JSON key sos_phone_head maps to phoneHead, and sos_phone_text maps to phoneText
         * below; the accessors use the shorter names.
         */
        @SerializedName("sos_phone_head")
        @Expose
        private String phoneHead;

        @SerializedName("sos_phone_text")
        @Expose
        private String phoneText;

        public String getPhoneHead() {
            return PojoUtils.checkResult(phoneHead);
        }

        public void setPhoneHead(String phoneHead) {
            this.phoneHead = phoneHead;
        }


        public String getPhoneText() {
            return PojoUtils.checkResult(phoneText);
        }

        public void setPhoneText(String phoneText) {
            this.phoneText = phoneText;
        }

        public String getType() {
            return PojoUtils.checkResult(type);
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getTitle() {
            return PojoUtils.checkResult(title);
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * QuickLinkAdapter checks whether this string ends in .lottie to choose between the
         * animation view and the image loader.
         */
        public String getIcon() {
            return PojoUtils.checkResult(icon);
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getWebUrl() {
            return PojoUtils.checkResult(webUrl);
        }

        public void setWebUrl(String webUrl) {
            this.webUrl = webUrl;
        }

        public String getSubject() {
            return PojoUtils.checkResult(subject);
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public String getEmailBody() {
            return PojoUtils.checkResult(emailBody);
        }

        public void setEmailBody(String emailBody) {
            this.emailBody = emailBody;
        }

    }

    /**
     * Two chatbot endpoint strings, read from the keys quick and direct.
     */
    public class ChatBotApi {

        @SerializedName("quick")
        @Expose
        private String quick;

        @SerializedName("direct")
        @Expose
        private String direct;

        public String getDirect() {
            return PojoUtils.checkResult(direct);
        }

        public void setDirect(String direct) {
            this.direct = direct;
        }

        public String getQuick() {
            return PojoUtils.checkResult(quick);
        }

        public void setQuick(String quick) {
            this.quick = quick;
        }
    }
}
