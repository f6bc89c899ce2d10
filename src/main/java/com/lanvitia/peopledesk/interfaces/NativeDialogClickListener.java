/*
 * Reports a positive or negative choice, passing along the dialog it came from.
 */
package com.lanvitia.peopledesk.interfaces;

import android.content.DialogInterface;

public interface NativeDialogClickListener {
    public void onPositive(DialogInterface dialog);
    public void onNegative(DialogInterface dialog);
}
