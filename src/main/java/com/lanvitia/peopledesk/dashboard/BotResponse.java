/*
 * Gson model of one chat-bot reply. The top-level responses list holds Response messages, whose
 * content sits in their string fields and in the options, quickReplies and elements lists. Every
 * list getter creates an empty list on its first call when the JSON lacked it and keeps that
 * instance. Callers can therefore iterate without null checks, and additions made through a
 * returned list stay in this object. String getters hand the raw field to PojoUtils.checkResult.
 */
package com.lanvitia.peopledesk.dashboard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of the chat bot: a list of messages. A message's type is "text", "carousel", "typing" or
 * "custom"; a custom message names its component, "Dropdown" (with options) or "QuickReplies"
 * (with quickReplies). isUser and apiCallingStatus are set by the app, not sent by the bot.
 */
public class BotResponse {

    @Expose
    @SerializedName("responses")
    private List<Response> responses;

    /**
     * The list created here replaces the null field. After setResponses(null), the next call again
     * yields a new, empty list.
     */
    public List<Response> getResponses() {
        if (responses == null) {
            responses = new ArrayList<>();
        }
        return responses;
    }

    public void setResponses(List<Response> responses) {
        this.responses = responses;
    }

    /**
     * Response is a non-static inner class, unlike Option, QuickReply, Element and Button, so code
     * that builds a Response itself needs an enclosing instance, as in botResponse.new Response().
     */
    public class Response {

        @Expose
        @SerializedName("type")
        private String type;
        @Expose
        @SerializedName("text")
        private String text;
        @Expose
        @SerializedName("message")
        private String message;
        @Expose
        @SerializedName("component")
        private String component;
        @Expose
        @SerializedName("options")
        private List<Option> options;
        /**
         * Gson reads either key, and the last one met wins if a reply carries both; when
         * serializing, Gson writes quickReplies.
         */
        @Expose
        @SerializedName(value = "quickReplies", alternate = {"quick_replies"})
        private List<QuickReply> quickReplies;
        @Expose
        @SerializedName("elements")
        private List<Element> elements;
        /**
         * "Y" for a message the user sent, "" for the bot's.
         */
        @Expose
        @SerializedName("is_user")
        private String isUser;
        /**
         * "Y" once the choice offered by this message has been sent, so it is not sent twice.
         */
        @Expose
        @SerializedName("api_calling_status")
        private String apiCallingStatus;

        public String getType() {
            return PojoUtils.checkResult(type);
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getText() {
            return PojoUtils.checkResult(text);
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getMessage() {
            return PojoUtils.checkResult(message);
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getComponent() {
            return PojoUtils.checkResult(component);
        }

        public void setComponent(String component) {
            this.component = component;
        }

        /**
         * Response has no setter for options, quickReplies or elements, so the lists returned by
         * these getters are the only way for app code to change them.
         */
        public List<Option> getOptions() {
            if (options == null) {
                options = new ArrayList<>();
            }
            return options;
        }

        public List<QuickReply> getQuickReplies() {
            if (quickReplies == null) {
                quickReplies = new ArrayList<>();
            }
            return quickReplies;
        }

        public List<Element> getElements() {
            if (elements == null) {
                elements = new ArrayList<>();
            }
            return elements;
        }

        public String getIsUser() {
            return PojoUtils.checkResult(isUser);
        }

        public void setIsUser(String isUser) {
            this.isUser = isUser;
        }

        public String getApiCallingStatus() {
            return PojoUtils.checkResult(apiCallingStatus);
        }

        public void setApiCallingStatus(String apiCallingStatus) {
            this.apiCallingStatus = apiCallingStatus;
        }
    }

    /**
     * Option, QuickReply, Element and Button have getters only; Gson sets their fields from the
     * JSON keys named in their annotations.
     */
    public static class Option {
        @Expose
        @SerializedName("label")
        private String label;
        @Expose
        @SerializedName("value")
        private String value;

        public String getLabel() {
            return PojoUtils.checkResult(label);
        }

        public String getValue() {
            return PojoUtils.checkResult(value);
        }
    }

    public static class QuickReply {
        @Expose
        @SerializedName("title")
        private String title;
        @Expose
        @SerializedName("payload")
        private String payload;

        public String getTitle() {
            return PojoUtils.checkResult(title);
        }

        public String getPayload() {
            return PojoUtils.checkResult(payload);
        }
    }

    public static class Element {
        @Expose
        @SerializedName("title")
        private String title;
        @Expose
        @SerializedName("buttons")
        private List<Button> buttons;

        public String getTitle() {
            return PojoUtils.checkResult(title);
        }

        /**
         * An element without a "buttons" key yields an empty ArrayList, created once and kept in
         * the field.
         */
        public List<Button> getButtons() {
            if (buttons == null) {
                buttons = new ArrayList<>();
            }
            return buttons;
        }
    }

    public static class Button {
        @Expose
        @SerializedName("title")
        private String title;
        @Expose
        @SerializedName("url")
        private String url;

        public String getTitle() {
            return PojoUtils.checkResult(title);
        }

        public String getUrl() {
            return PojoUtils.checkResult(url);
        }
    }
}
