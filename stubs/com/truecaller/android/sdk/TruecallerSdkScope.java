/*
 * Stand-in for the Truecaller SDK (com.truecaller.android.sdk), which no registry serves: the
 * options the SDK is initialised with. The values are kept but, as the stand-in SDK is never
 * usable, nothing reads them beyond the callback.
 */
package com.truecaller.android.sdk;

import android.content.Context;

import androidx.annotation.NonNull;

public class TruecallerSdkScope {

    final Context context;
    final ITrueCallback callback;
    final int consentMode;
    final int consentTitleOption;
    final int footerType;
    final int sdkOptions;
    final int buttonColor;
    final int buttonTextColor;

    private TruecallerSdkScope(Builder builder) {
        this.context = builder.context;
        this.callback = builder.callback;
        this.consentMode = builder.consentMode;
        this.consentTitleOption = builder.consentTitleOption;
        this.footerType = builder.footerType;
        this.sdkOptions = builder.sdkOptions;
        this.buttonColor = builder.buttonColor;
        this.buttonTextColor = builder.buttonTextColor;
    }

    public static class Builder {
        private final Context context;
        private final ITrueCallback callback;
        private int consentMode;
        private int consentTitleOption;
        private int footerType;
        private int sdkOptions;
        private int buttonColor;
        private int buttonTextColor;

        public Builder(@NonNull Context context, @NonNull ITrueCallback callback) {
            this.context = context;
            this.callback = callback;
        }

        public Builder consentMode(int consentMode) {
            this.consentMode = consentMode;
            return this;
        }

        public Builder consentTitleOption(int consentTitleOption) {
            this.consentTitleOption = consentTitleOption;
            return this;
        }

        public Builder footerType(int footerType) {
            this.footerType = footerType;
            return this;
        }

        public Builder sdkOptions(int sdkOptions) {
            this.sdkOptions = sdkOptions;
            return this;
        }

        public Builder buttonColor(int buttonColor) {
            this.buttonColor = buttonColor;
            return this;
        }

        public Builder buttonTextColor(int buttonTextColor) {
            this.buttonTextColor = buttonTextColor;
            return this;
        }

        public TruecallerSdkScope build() {
            return new TruecallerSdkScope(this);
        }
    }
}
