package com.lanvitia.peopledesk.interfaces;

public interface LanvitiaPermissionChecker {
    /**
     * Called when every requested permission is already granted.
     */
    void onPermissionSuccess();
}
