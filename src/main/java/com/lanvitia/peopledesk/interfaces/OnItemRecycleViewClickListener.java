package com.lanvitia.peopledesk.interfaces;

import android.view.View;

public interface OnItemRecycleViewClickListener {
    /**
     * view is the clicked view of the row at position.
     */
    void onItemClick(View view, int position);
}
