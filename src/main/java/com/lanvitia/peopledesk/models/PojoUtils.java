package com.lanvitia.peopledesk.models;

/**
 * Null guards for the getters of the Gson models. Gson leaves a field null when its key is absent
 * or null, so getters hand their raw field through one of these and callers can use the result
 * without their own null checks.
 */
public class PojoUtils {

    private PojoUtils() {
    }

    /**
     * Returns the value, or "" when it is null.
     */
    public static String checkResult(String value) {
        return value == null ? "" : value;
    }

    /**
     * Returns the value, or 0 when it is null.
     */
    public static Integer checkResultAsInt(Integer value) {
        return value == null ? 0 : value;
    }

    /**
     * Returns the value, or 0.0 when it is null.
     */
    public static Double checkResultAsDouble(Double value) {
        return value == null ? 0.0 : value;
    }

    /**
     * Returns the value, or false when it is null.
     */
    public static Boolean checkBoolean(Boolean value) {
        return value == null ? Boolean.FALSE : value;
    }

    /**
     * Returns the value, or "" when it is null.
     */
    public static Object checkObject(Object value) {
        return value == null ? "" : value;
    }

    /**
     * Reads numeric text (an id or a count sent as a string) as an int: null, blank or text that
     * is not a whole number gives 0.
     */
    public static int checkResultAsString(String value) {
        if (value == null || value.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * For "0"/"1" flags: null or blank becomes "0".
     */
    public static String checkResultFlag(String value) {
        return (value == null || value.trim().isEmpty()) ? "0" : value.trim();
    }

    /**
     * For colour strings that views turn into colours with Color.parseColor("#" + value): the hex
     * digits without a leading "#" (6 or 8 of them). A missing value, or one that is not such a
     * hex colour, gives "", which callers treat as "no colour".
     */
    public static String checkResultAsColor(String value) {
        if (value == null) {
            return "";
        }
        String color = value.trim();
        if (color.startsWith("#")) {
            color = color.substring(1);
        }
        if (color.matches("[0-9a-fA-F]{6}|[0-9a-fA-F]{8}")) {
            return color;
        }
        return "";
    }

}
