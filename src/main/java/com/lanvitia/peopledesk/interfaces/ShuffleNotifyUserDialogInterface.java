package com.lanvitia.peopledesk.interfaces;

import android.app.Dialog;

public interface ShuffleNotifyUserDialogInterface {
    /**
     * selectedId is the id of the chosen row as text; remarks is the trimmed text entered.
     */
    void onReceive(Dialog dialog, String selectedId, String remarks);
}
