/*
 * Gives the login screen's code typed, final references to the views in the activity_login layout,
 * so it never has to look them up by id itself. The inflate overloads build the layout and hand
 * its root to bind. bind looks up each required child by id in a fixed order and builds the
 * binding only when all of them are found; otherwise it throws with the first missing id. The root
 * must be a RelativeLayout because bind casts it to one. After construction the binding holds no
 * other state, and getRoot returns the root view the screen installs as its content.
 */
package com.lanvitia.peopledesk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvitia.peopledesk.R;

/**
 * Implements ViewBinding so callers can get the root through getRoot. The constructor is private,
 * so the static bind method is the only way to get an instance, and inflate goes through bind as
 * well.
 */
public final class ActivityLoginBinding implements ViewBinding {
    /**
     * The same view object passed to bind, narrowed to RelativeLayout by the cast there; it is
     * private and reachable only through getRoot.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Each public field is final and assigned once in the constructor from a lookup in bind, and
     * bind never constructs with a null view, so on any binding instance every field below is
     * non-null.
     */
    @NonNull
    public final AppCompatImageView ivMobileUpDown;

    @NonNull
    public final AppCompatImageView ivUserUpDown;

    @NonNull
    public final LinearLayout llBottom;

    @NonNull
    public final LinearLayout llBtmBg;

    @NonNull
    public final LinearLayout llLang;

    @NonNull
    public final LinearLayout llMailContent;

    @NonNull
    public final LinearLayout llMobileContent;

    @NonNull
    public final LinearLayout llMobileHeader;

    @NonNull
    public final LinearLayout llMobileNumber;

    @NonNull
    public final LinearLayout llMobileParent;

    @NonNull
    public final LinearLayout llPhoneContent;

    @NonNull
    public final LinearLayout llTermsCondition;

    @NonNull
    public final LinearLayout llTop;

    @NonNull
    public final LinearLayout llUserContent;

    @NonNull
    public final LinearLayout llUserHeader;

    @NonNull
    public final LinearLayout llUserParent;

    /**
     * Declared as EditText, so the value bind gets for R.id.tietNumber must be an EditText;
     * tietUserName further down follows the same rule.
     */
    @NonNull
    public final EditText tietNumber;

    @NonNull
    public final EditText tietUserName;

    @NonNull
    public final TextView tvAnd;

    @NonNull
    public final TextView tvAssistantNo;

    @NonNull
    public final TextView tvChange;

    @NonNull
    public final TextView tvCode;

    @NonNull
    public final TextView tvDomainName;

    @NonNull
    public final TextView tvForgotUserId;

    @NonNull
    public final TextView tvGetOtp;

    @NonNull
    public final TextView tvLang;

    @NonNull
    public final TextView tvLblHdrMobileNumber;

    @NonNull
    public final TextView tvLblHdrUserId;

    @NonNull
    public final TextView tvLblMobileNumber;

    @NonNull
    public final TextView tvLblMobileNumberAlert;

    @NonNull
    public final TextView tvLblUserId;

    @NonNull
    public final TextView tvLogin;

    @NonNull
    public final TextView tvMailContent;

    @NonNull
    public final TextView tvMailUs;

    @NonNull
    public final TextView tvMblNoError;

    @NonNull
    public final TextView tvOr;

    @NonNull
    public final TextView tvPhoneContent;

    @NonNull
    public final TextView tvPrivacyPolicy;

    @NonNull
    public final TextView tvTermCondition;

    @NonNull
    public final TextView tvUserIdError;

    @NonNull
    public final TextView tvWelcome;

    /**
     * Parameters follow the field order and must match the positional argument list in bind's
     * final constructor call; many share a type (LinearLayout, TextView), so two swapped arguments
     * would still compile and bind views to the wrong fields.
     */
    private ActivityLoginBinding(@NonNull RelativeLayout rootView,
            @NonNull AppCompatImageView ivMobileUpDown, @NonNull AppCompatImageView ivUserUpDown,
            @NonNull LinearLayout llBottom, @NonNull LinearLayout llBtmBg,
            @NonNull LinearLayout llLang, @NonNull LinearLayout llMailContent,
            @NonNull LinearLayout llMobileContent, @NonNull LinearLayout llMobileHeader,
            @NonNull LinearLayout llMobileNumber, @NonNull LinearLayout llMobileParent,
            @NonNull LinearLayout llPhoneContent, @NonNull LinearLayout llTermsCondition,
            @NonNull LinearLayout llTop, @NonNull LinearLayout llUserContent,
            @NonNull LinearLayout llUserHeader, @NonNull LinearLayout llUserParent,
            @NonNull EditText tietNumber, @NonNull EditText tietUserName, @NonNull TextView tvAnd,
            @NonNull TextView tvAssistantNo, @NonNull TextView tvChange, @NonNull TextView tvCode,
            @NonNull TextView tvDomainName, @NonNull TextView tvForgotUserId,
            @NonNull TextView tvGetOtp, @NonNull TextView tvLang,
            @NonNull TextView tvLblHdrMobileNumber, @NonNull TextView tvLblHdrUserId,
            @NonNull TextView tvLblMobileNumber, @NonNull TextView tvLblMobileNumberAlert,
            @NonNull TextView tvLblUserId, @NonNull TextView tvLogin,
            @NonNull TextView tvMailContent, @NonNull TextView tvMailUs,
            @NonNull TextView tvMblNoError, @NonNull TextView tvOr,
            @NonNull TextView tvPhoneContent, @NonNull TextView tvPrivacyPolicy,
            @NonNull TextView tvTermCondition, @NonNull TextView tvUserIdError,
            @NonNull TextView tvWelcome) {
        // Plain one-to-one assignments with no checks; the non-null guarantee comes entirely from
        // bind having already tested every lookup.
        this.rootView = rootView;
        this.ivMobileUpDown = ivMobileUpDown;
        this.ivUserUpDown = ivUserUpDown;
        this.llBottom = llBottom;
        this.llBtmBg = llBtmBg;
        this.llLang = llLang;
        this.llMailContent = llMailContent;
        this.llMobileContent = llMobileContent;
        this.llMobileHeader = llMobileHeader;
        this.llMobileNumber = llMobileNumber;
        this.llMobileParent = llMobileParent;
        this.llPhoneContent = llPhoneContent;
        this.llTermsCondition = llTermsCondition;
        this.llTop = llTop;
        this.llUserContent = llUserContent;
        this.llUserHeader = llUserHeader;
        this.llUserParent = llUserParent;
        this.tietNumber = tietNumber;
        this.tietUserName = tietUserName;
        this.tvAnd = tvAnd;
        this.tvAssistantNo = tvAssistantNo;
        this.tvChange = tvChange;
        this.tvCode = tvCode;
        this.tvDomainName = tvDomainName;
        this.tvForgotUserId = tvForgotUserId;
        this.tvGetOtp = tvGetOtp;
        this.tvLang = tvLang;
        this.tvLblHdrMobileNumber = tvLblHdrMobileNumber;
        this.tvLblHdrUserId = tvLblHdrUserId;
        this.tvLblMobileNumber = tvLblMobileNumber;
        this.tvLblMobileNumberAlert = tvLblMobileNumberAlert;
        this.tvLblUserId = tvLblUserId;
        this.tvLogin = tvLogin;
        this.tvMailContent = tvMailContent;
        this.tvMailUs = tvMailUs;
        this.tvMblNoError = tvMblNoError;
        this.tvOr = tvOr;
        this.tvPhoneContent = tvPhoneContent;
        this.tvPrivacyPolicy = tvPrivacyPolicy;
        this.tvTermCondition = tvTermCondition;
        this.tvUserIdError = tvUserIdError;
        this.tvWelcome = tvWelcome;
    }

    /**
     * Returns the same root instance on every call, typed as RelativeLayout rather than View, so
     * callers can use RelativeLayout methods without casting.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Shortcut for inflating with no parent and no attachment; with a null parent the inflater has
     * no container to build layout params for, so the root element's layout_ attributes take
     * effect only once the caller adds the root somewhere.
     */
    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false; it is still passed to the inflater so
     * the root gets layout params suited to that container even when it is not attached.
     */
    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always passes false for attaching, because LayoutInflater.inflate returns the parent
        // rather than the inflated root when it attaches; inflating detached keeps root equal to
        // the layout's own top view, which bind needs.
        View root = inflater.inflate(R.layout.activity_login, parent, false);
        // Attaches by hand after inflating; with attachToParent true and a null parent, addView is
        // called on null and throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // The freshly inflated root goes through the same checks as a root supplied by any other
        // caller of bind.
        return bind(root);
    }

    /**
     * Works on any view, not only one from inflate, so it can wrap a root that was inflated
     * elsewhere; ViewBindings.findChildViewById searches beneath rootView for each id in turn.
     */
    @NonNull
    public static ActivityLoginBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is not found.
        int id;
        // break missingId jumps to just after this block with id still holding the id being
        // tested. For example, if ivMobileUpDown is found but ivUserUpDown is not, the break
        // happens with id equal to R.id.ivUserUpDown, and the exception after the block names that
        // view. Any views already found are dropped.
        missingId: {
            // The lookup order decides which id is reported when several views are missing: only
            // the first missing one in this sequence appears in the message, so fixing it can
            // expose the next missing id on the following run.
            id = R.id.ivMobileUpDown;
            AppCompatImageView ivMobileUpDown = ViewBindings.findChildViewById(rootView, id);
            if (ivMobileUpDown == null) {
                break missingId;
            }

            id = R.id.ivUserUpDown;
            AppCompatImageView ivUserUpDown = ViewBindings.findChildViewById(rootView, id);
            if (ivUserUpDown == null) {
                break missingId;
            }

            // The R.id constants mix underscore and camel-case names because each one copies its
            // view's id as written in the layout; renaming an id in the layout means changing the
            // matching constant here, or this file no longer compiles.
            id = R.id.ll_bottom;
            LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
            if (llBottom == null) {
                break missingId;
            }

            id = R.id.llBtmBg;
            LinearLayout llBtmBg = ViewBindings.findChildViewById(rootView, id);
            if (llBtmBg == null) {
                break missingId;
            }

            id = R.id.llLang;
            LinearLayout llLang = ViewBindings.findChildViewById(rootView, id);
            if (llLang == null) {
                break missingId;
            }

            id = R.id.ll_mail_content;
            LinearLayout llMailContent = ViewBindings.findChildViewById(rootView, id);
            if (llMailContent == null) {
                break missingId;
            }

            id = R.id.llMobileContent;
            LinearLayout llMobileContent = ViewBindings.findChildViewById(rootView, id);
            if (llMobileContent == null) {
                break missingId;
            }

            id = R.id.llMobileHeader;
            LinearLayout llMobileHeader = ViewBindings.findChildViewById(rootView, id);
            if (llMobileHeader == null) {
                break missingId;
            }

            id = R.id.llMobileNumber;
            LinearLayout llMobileNumber = ViewBindings.findChildViewById(rootView, id);
            if (llMobileNumber == null) {
                break missingId;
            }

            id = R.id.llMobileParent;
            LinearLayout llMobileParent = ViewBindings.findChildViewById(rootView, id);
            if (llMobileParent == null) {
                break missingId;
            }

            id = R.id.ll_phone_content;
            LinearLayout llPhoneContent = ViewBindings.findChildViewById(rootView, id);
            if (llPhoneContent == null) {
                break missingId;
            }

            id = R.id.ll_terms_condition;
            LinearLayout llTermsCondition = ViewBindings.findChildViewById(rootView, id);
            if (llTermsCondition == null) {
                break missingId;
            }

            id = R.id.ll_top;
            LinearLayout llTop = ViewBindings.findChildViewById(rootView, id);
            if (llTop == null) {
                break missingId;
            }

            id = R.id.llUserContent;
            LinearLayout llUserContent = ViewBindings.findChildViewById(rootView, id);
            if (llUserContent == null) {
                break missingId;
            }

            id = R.id.llUserHeader;
            LinearLayout llUserHeader = ViewBindings.findChildViewById(rootView, id);
            if (llUserHeader == null) {
                break missingId;
            }

            id = R.id.llUserParent;
            LinearLayout llUserParent = ViewBindings.findChildViewById(rootView, id);
            if (llUserParent == null) {
                break missingId;
            }

            // findChildViewById is generic, so the value is cast at this assignment; a view with
            // this id that is not an EditText throws ClassCastException here instead of taking the
            // null branch.
            id = R.id.tietNumber;
            EditText tietNumber = ViewBindings.findChildViewById(rootView, id);
            if (tietNumber == null) {
                break missingId;
            }

            id = R.id.tietUserName;
            EditText tietUserName = ViewBindings.findChildViewById(rootView, id);
            if (tietUserName == null) {
                break missingId;
            }

            id = R.id.tv_and;
            TextView tvAnd = ViewBindings.findChildViewById(rootView, id);
            if (tvAnd == null) {
                break missingId;
            }

            id = R.id.tv_assistant_no;
            TextView tvAssistantNo = ViewBindings.findChildViewById(rootView, id);
            if (tvAssistantNo == null) {
                break missingId;
            }

            id = R.id.tvChange;
            TextView tvChange = ViewBindings.findChildViewById(rootView, id);
            if (tvChange == null) {
                break missingId;
            }

            id = R.id.tvCode;
            TextView tvCode = ViewBindings.findChildViewById(rootView, id);
            if (tvCode == null) {
                break missingId;
            }

            id = R.id.tv_domain_name;
            TextView tvDomainName = ViewBindings.findChildViewById(rootView, id);
            if (tvDomainName == null) {
                break missingId;
            }

            id = R.id.tvForgotUserId;
            TextView tvForgotUserId = ViewBindings.findChildViewById(rootView, id);
            if (tvForgotUserId == null) {
                break missingId;
            }

            id = R.id.tvGetOtp;
            TextView tvGetOtp = ViewBindings.findChildViewById(rootView, id);
            if (tvGetOtp == null) {
                break missingId;
            }

            id = R.id.tvLang;
            TextView tvLang = ViewBindings.findChildViewById(rootView, id);
            if (tvLang == null) {
                break missingId;
            }

            id = R.id.tvLblHdrMobileNumber;
            TextView tvLblHdrMobileNumber = ViewBindings.findChildViewById(rootView, id);
            if (tvLblHdrMobileNumber == null) {
                break missingId;
            }

            id = R.id.tvLblHdrUserId;
            TextView tvLblHdrUserId = ViewBindings.findChildViewById(rootView, id);
            if (tvLblHdrUserId == null) {
                break missingId;
            }

            id = R.id.tvLblMobileNumber;
            TextView tvLblMobileNumber = ViewBindings.findChildViewById(rootView, id);
            if (tvLblMobileNumber == null) {
                break missingId;
            }

            id = R.id.tvLblMobileNumberAlert;
            TextView tvLblMobileNumberAlert = ViewBindings.findChildViewById(rootView, id);
            if (tvLblMobileNumberAlert == null) {
                break missingId;
            }

            id = R.id.tvLblUserId;
            TextView tvLblUserId = ViewBindings.findChildViewById(rootView, id);
            if (tvLblUserId == null) {
                break missingId;
            }

            id = R.id.tvLogin;
            TextView tvLogin = ViewBindings.findChildViewById(rootView, id);
            if (tvLogin == null) {
                break missingId;
            }

            id = R.id.tv_mail_content;
            TextView tvMailContent = ViewBindings.findChildViewById(rootView, id);
            if (tvMailContent == null) {
                break missingId;
            }

            id = R.id.tv_mail_us;
            TextView tvMailUs = ViewBindings.findChildViewById(rootView, id);
            if (tvMailUs == null) {
                break missingId;
            }

            id = R.id.tvMblNoError;
            TextView tvMblNoError = ViewBindings.findChildViewById(rootView, id);
            if (tvMblNoError == null) {
                break missingId;
            }

            id = R.id.tv_or;
            TextView tvOr = ViewBindings.findChildViewById(rootView, id);
            if (tvOr == null) {
                break missingId;
            }

            id = R.id.tv_phone_content;
            TextView tvPhoneContent = ViewBindings.findChildViewById(rootView, id);
            if (tvPhoneContent == null) {
                break missingId;
            }

            id = R.id.tv_privacy_policy;
            TextView tvPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
            if (tvPrivacyPolicy == null) {
                break missingId;
            }

            id = R.id.tv_term_condition;
            TextView tvTermCondition = ViewBindings.findChildViewById(rootView, id);
            if (tvTermCondition == null) {
                break missingId;
            }

            id = R.id.tvUserIdError;
            TextView tvUserIdError = ViewBindings.findChildViewById(rootView, id);
            if (tvUserIdError == null) {
                break missingId;
            }

            // Last required lookup; reaching the return below means all forty-one child views were
            // found and none of the fields will be null.
            id = R.id.tv_welcome;
            TextView tvWelcome = ViewBindings.findChildViewById(rootView, id);
            if (tvWelcome == null) {
                break missingId;
            }

            // Casting rootView to RelativeLayout assumes the layout's root element is a
            // RelativeLayout; a root of another type that has all the ids passes every check above
            // and then fails here with ClassCastException. Arguments are positional in the
            // constructor's exact order.
            return new ActivityLoginBinding((RelativeLayout) rootView, ivMobileUpDown, ivUserUpDown,
                    llBottom, llBtmBg, llLang, llMailContent, llMobileContent, llMobileHeader,
                    llMobileNumber, llMobileParent, llPhoneContent, llTermsCondition, llTop,
                    llUserContent, llUserHeader, llUserParent, tietNumber, tietUserName, tvAnd,
                    tvAssistantNo, tvChange, tvCode, tvDomainName, tvForgotUserId, tvGetOtp, tvLang,
                    tvLblHdrMobileNumber, tvLblHdrUserId, tvLblMobileNumber, tvLblMobileNumberAlert,
                    tvLblUserId, tvLogin, tvMailContent, tvMailUs, tvMblNoError, tvOr,
                    tvPhoneContent, tvPrivacyPolicy, tvTermCondition, tvUserIdError, tvWelcome);
        }
        // Only reached through a break, so id is always the failing lookup's id; getResourceName
        // turns it into a readable name in package:type/entry form, such as one ending in
        // id/tvGetOtp, for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // A NullPointerException is thrown instead of returning null, so a caller never gets a
        // half-filled binding; the message names the one missing id chosen by the lookup order
        // above.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
