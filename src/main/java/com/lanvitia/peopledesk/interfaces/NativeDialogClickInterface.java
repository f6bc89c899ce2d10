/*
 * Two-button dialog callback. Each method receives the Dialog whose button was pressed.
 */
package com.lanvitia.peopledesk.interfaces;

import android.app.Dialog;

public interface NativeDialogClickInterface {
    public void onPositive(Dialog dialog);
    public void onNegative(Dialog dialog);
}
