/*
 * Scans every value of a JSON object for text that looks like an HTML or script tag. It logs the
 * first matching key through NativeUtils.ErrorLog and returns true at that point, or returns false
 * when no value matches.
 */
package com.lanvitia.peopledesk.utils;

import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class HtmlScriptCheck {

    public static final  String alertText = "Script or HTML tags are not allowed for security reasons.";

    /**
     * Matches '<', then any mix of quoted strings and characters other than quotes and '>', then
     * '>'. In "a<b class='x>y'>c" the quotes keep the inner '>' from ending the match early, so
     * "<b class='x>y'>" is found.
     */
    private static final Pattern HTML_TAG_PATTERN =
            Pattern.compile("<(\"[^\"]*\"|'[^']*'|[^'\">])*>");
    /**
     * Case-insensitive, and DOTALL lets a script body that spans lines match. The lazy quantifiers
     * stop at the first closing script tag.
     */
    private static final Pattern SCRIPT_TAG_PATTERN =
            Pattern.compile("(?i)<\\s*script.*?>.*?<\\s*/\\s*script\\s*>", Pattern.DOTALL);

    public static boolean checkHtmlOrScript(JSONObject jsonObject) {
        // Iterate through all fields/keys in the JSONObject
        for (Iterator<String> keys = jsonObject.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Object valueObj = jsonObject.opt(key);
            // Values that are not strings, including nested objects and arrays, are checked
            // through their toString text; a null result becomes "" and is skipped by the
            // emptiness check.
            String value = valueObj != null ? (valueObj instanceof String ? (String) valueObj : valueObj.toString()) : "";

            if (!value.isEmpty()) {
                Matcher matcher = HTML_TAG_PATTERN.matcher(value);
                Matcher scriptMatcher = SCRIPT_TAG_PATTERN.matcher(value);
                if (matcher.find()) {
                    NativeUtils.ErrorLog("checkHtmlOrScript", "htmlMatcher " + key);
                    return true;
                }
                if (scriptMatcher.find()) {
                    NativeUtils.ErrorLog("checkHtmlOrScript", "scriptMatcher " + key);
                    return true;
                }
            }
        }
        return false;
    }
}
