/*
 * Dialog click callback that passes the dialog, an int action code and a string value.
 */
package com.lanvitia.peopledesk.interfaces;

import android.content.DialogInterface;

public interface DialogCallBackClickStringListener {
    public void onSelect(DialogInterface dialog, int action , String data);
}
