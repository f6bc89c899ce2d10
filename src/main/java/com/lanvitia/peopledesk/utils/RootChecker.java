/*
 * Decides whether the device looks rooted from three checks: a build tagged with test-keys, any of
 * a fixed list of su paths existing, or any of a fixed list of root-manager packages being
 * installed. checkIsRooted runs the checks in that order and stops at the first hit. On a positive
 * result it shows an alert through NativeUtils, and both of that alert's button callbacks finish
 * the calling Activity.
 */
package com.lanvitia.peopledesk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.interfaces.NativeDialogClickListener;

import java.io.File;

/**
 * Looks for the usual signs of a rooted device: test-keys builds, su binaries and root manager
 * apps.
 */
public class RootChecker {

    private static final String[] SU_PATHS = {
            "/system/app/Superuser.apk", "/sbin/su", "/system/bin/su", "/system/xbin/su",
            "/data/local/xbin/su", "/data/local/bin/su", "/system/sd/xbin/su",
            "/system/bin/failsafe/su", "/data/local/su", "/su/bin/su"
    };

    private static final String[] ROOT_PACKAGES = {
            "com.noshufou.android.su", "com.thirdparty.superuser", "eu.chainfire.supersu",
            "com.koushikdutta.superuser", "com.topjohnwu.magisk", "com.kingroot.kinguser"
    };

    private RootChecker() {
    }

    /**
     * On a rooted device shows the rooted-device alert and closes the screen when it is dismissed.
     */
    public static boolean checkIsRooted(Context context) {
        // The build tag and file checks run before the package lookups, so the packages are
        // queried only when those two find nothing.
        boolean rooted = isTestKeysBuild() || hasSuBinary() || hasRootPackage(context);
        if (rooted) {
            // Both callbacks cast the context to Activity, so callers must pass an Activity. The
            // method returns at once, before the user answers the alert.
            NativeUtils.callNativeAlert(context, null, context.getString(R.string.rooted_device_title),
                    context.getString(R.string.rooted_device_deatil), false, context.getString(R.string.rooted_device_alert), "",
                    new NativeDialogClickListener() {
                        @Override
                        public void onPositive(DialogInterface dialog) {
                            ((Activity) context).finish();
                        }

                        @Override
                        public void onNegative(DialogInterface dialog) {
                            ((Activity) context).finish();
                        }
                    });
        }
        return rooted;
    }

    private static boolean isTestKeysBuild() {
        String buildTags = Build.TAGS;
        // A null Build.TAGS counts as not a test-keys build.
        return buildTags != null && buildTags.contains("test-keys");
    }

    private static boolean hasSuBinary() {
        for (String path : SU_PATHS) {
            // Only existence is tested, not whether the file can be run.
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    private static boolean hasRootPackage(Context context) {
        // A null context counts as no root package found.
        if (context == null) {
            return false;
        }
        PackageManager packageManager = context.getPackageManager();
        for (String packageName : ROOT_PACKAGES) {
            try {
                // getPackageInfo throws when the package is not installed, so reaching the next
                // line means it is present. Every exception is swallowed and the loop moves on to
                // the next name.
                packageManager.getPackageInfo(packageName, 0);
                return true;
            } catch (Exception ignored) {
            }
        }
        return false;
    }
}
