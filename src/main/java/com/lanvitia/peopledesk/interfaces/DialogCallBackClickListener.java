package com.lanvitia.peopledesk.interfaces;

import android.content.DialogInterface;

public interface DialogCallBackClickListener {
    /**
     * position is the selected row of the dialog's list, or the action code of the button pressed.
     */
    public void onSelect(DialogInterface dialog, int position);
}
