/*
 * Answers whether the device currently has an active network, so callers get a yes or no before
 * doing network work. On API 23 and above it reads the active network's capabilities. Below that,
 * or when there is no active network or no capabilities, it falls back to the older NetworkInfo
 * check. Any exception is logged through NativeUtils and reported as offline.
 */
package com.lanvitia.peopledesk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

/**
 * Tells whether the device has a usable network right now.
 */
public class NetworkConnectivity {

    private NetworkConnectivity() {
    }

    /**
     * True when the active network is connected (Wi-Fi, mobile data, ethernet or VPN). A null
     * context or a missing ConnectivityManager counts as offline.
     */
    public static boolean checkNow(Context context) {
        if (context == null) {
            return false;
        }
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager == null) {
                return false;
            }
            // A non-null capabilities object returns straight away, so a false there is final.
            // Only a null network or null capabilities falls through to NetworkInfo.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Network network = connectivityManager.getActiveNetwork();
                if (network != null) {
                    NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);
                    if (capabilities != null) {
                        // Any one of the four transports, or failing those the INTERNET
                        // capability, makes this true.
                        return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                                || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                                || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                                || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
                                || capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
                    }
                }
            }
            // Used below API 23, and as the fallback when the newer path found nothing to check.
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            return networkInfo != null && networkInfo.isConnected();
        } catch (Exception e) {
            // Any failure, such as a SecurityException when the network-state permission is
            // missing, is treated as offline.
            NativeUtils.ErrorLog("NetworkConnectivity", "" + e.getMessage());
            return false;
        }
    }
}
