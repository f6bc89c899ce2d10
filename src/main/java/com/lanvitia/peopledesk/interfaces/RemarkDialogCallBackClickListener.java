package com.lanvitia.peopledesk.interfaces;

import android.content.DialogInterface;

public interface RemarkDialogCallBackClickListener {
    /**
     * remark is the text entered or chosen in the dialog.
     */
    public void onSelect(DialogInterface dialog, String remark);
}
