/*
 * Builds Android input filters from string conditions so that text fields reject characters or
 * values as they are typed. setValidate turns each condition into one filter at the same array
 * index: "LEN_n" caps the length, "MAX_n" caps the numeric value of the whole resulting text, and
 * any other string selects a character class that isCharAllowed checks one character at a time.
 * Each filter returns null to keep the edit unchanged, or a replacement that drops the rejected
 * part.
 */
package com.lanvitia.peopledesk.utils;

import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.Arrays;

public class InputUtils {

    public static String ALPHA_NUMERIC = "ALPHA_NUMERIC";
    public static String ALPHA_NUMERIC_SMALL = "ALPHA_NUMERIC_SMALL";
    public static String NAME = "NAME";
    public static String NUMERIC = "NUMERIC";
    public static String EMAIL = "EMAIL";
    public static String PASSWORD = "PASSWORD";
    public static String EMAIL_MASK = "EMAIL_MASK";
    private static Character[] PASSWORD_SPECIAL_CHAR = new Character[]{'!', '@', '#', '$', '*'};
    private static Character[] EMAIL_SPECIAL_CHAR = new Character[]{'-', '.', '_', '@'};
    private static Character[] EMAIL_MASK_CHAR = new Character[]{'-', '.', '_', '@', '*'};

    // Builds one filter per condition: "LEN_n" limits the length, "MAX_n" limits the numeric value,
    // any other condition names the allowed character set.
    public static InputFilter[] setValidate(final String ...conditions){
        // There is one slot per condition, so passing no conditions gives an empty array; a null
        // condition throws at startsWith.
        InputFilter fx[] = new InputFilter[conditions.length];
        for (int i=0;i<conditions.length;i++) {
            if (conditions[i].startsWith("LEN_")){
                // A suffix that is not an integer, such as "LEN_x", throws NumberFormatException
                // out of setValidate, because nothing catches it here.
                final int maxLen = Integer.parseInt(conditions[i].substring("LEN_".length()));
                fx[i] = new InputFilter.LengthFilter(maxLen);
            }else if (conditions[i].startsWith("MAX_")) {
                // The suffix is read as a double, so "MAX_100" and "MAX_99.5" both work; a bad
                // suffix throws out of setValidate.
                final double maxLen = Double.parseDouble(conditions[i].substring("MAX_".length()));



                fx[i] = new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        try {
                            // This removes the range being replaced from the current text; for
                            // example, with dest "150", dstart 1 and dend 2, the result is "10".
                            String modified = dest.toString().substring(0, dstart) + dest.toString().substring(dend, dest.toString().length());
                            // This builds the text as it would look after the edit; for example,
                            // typing "5" at position 1 of "10" gives "150", which is 150.0 and is
                            // rejected under MAX_100.
                            double input = Double.parseDouble(modified.substring(0, dstart) + source.toString() + modified.substring(dstart, modified.length()));
                            // The bound is inclusive through isMaxRange, so under MAX_100 typing
                            // up to exactly 100 is kept.
                            if (isMaxRange(maxLen, input))
                                return null;
                        } catch (NumberFormatException nfe) {
                            // Text that does not parse, such as an empty string or a lone "-",
                            // ends up here and then falls through to rejection; a pure deletion
                            // still goes through, because its source is already empty.
                            nfe.printStackTrace();
                        }
                        // Returning an empty string drops the inserted characters and leaves the
                        // field as it was.
                        return "";
                    }
                };
            } else {
                // The index is copied into a final local so that the anonymous filter can read the
                // condition for its own slot when it runs later.
                final int finalI = i;
                fx[i] = new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        // The builder collects only the allowed characters, so a paste of mixed
                        // input keeps its good characters in order.
                        StringBuilder builder = new StringBuilder(end - start);
                        boolean isAccepted = true;
                        for (int i = start; i < end; i++) {
                            char charAt = source.charAt(i);
                            if (isCharAllowed(conditions[finalI], charAt)) {
                                builder.append(charAt);
                            } else
                                isAccepted = false;
                        }
                        // Null tells the framework to keep the source as typed; this happens only
                        // when every character passed.
                        if (isAccepted) return null;

                        // For styled input, the spans of the source are copied onto the filtered
                        // text so that formatting is not lost.
                        if (source instanceof Spanned) {
                            SpannableString sp = new SpannableString(builder);
                            TextUtils.copySpansFrom((Spanned) source, start, builder.length(), null, sp, 0);
                            return sp;
                        } else return builder;
                    }
                };
            }
        }
    return fx;
    }

    /**
     * The letter and digit checks use Character methods, which accept Unicode letters and digits
     * beyond ASCII; NAME allows letters plus space characters, and PASSWORD, EMAIL and EMAIL_MASK
     * add their own small symbol sets.
     */
    private static boolean isCharAllowed(String condition, char charAt) {
        // Here uppercase letters are rejected, so typing "Ab1" keeps only "b1".
        if (condition.equals(ALPHA_NUMERIC_SMALL))
            return Character.isLowerCase(charAt) ||Character.isDigit(charAt);
        else if (condition.equals(ALPHA_NUMERIC))
            return Character.isLetterOrDigit(charAt);
        else if (condition.equals(PASSWORD))
            if (Character.isLetterOrDigit(charAt))
                return true;
            else return Arrays.asList(PASSWORD_SPECIAL_CHAR).contains(charAt);
        else if (condition.equals(NAME))
            if (Character.isLetter(charAt))
                return true;
            else return Character.isSpaceChar(charAt);
        else if (condition.equals(NUMERIC))
            return Character.isDigit(charAt);

        else if (condition.equals(EMAIL))
            if (Character.isLetterOrDigit(charAt))
                return true;
            else return Arrays.asList(EMAIL_SPECIAL_CHAR).contains(charAt);

        else if (condition.equals(EMAIL_MASK))
            if (Character.isLetterOrDigit(charAt))
                return true;
            else return Arrays.asList(EMAIL_MASK_CHAR).contains(charAt);

        // A condition that matches none of the branches allows no character, so that filter strips
        // everything typed.
        return false;
    }

    /**
     * Values equal to the maximum count as within range.
     */
    private static boolean isMaxRange(double maxLen, double input) {
        return input <= maxLen;
    }

    private boolean isMinMaxRange(double minLen, double maxLen, double input) {
        if (maxLen > minLen)
            return input >= minLen && input <= maxLen;
        else return input >= maxLen && input <= minLen;
    }
}
