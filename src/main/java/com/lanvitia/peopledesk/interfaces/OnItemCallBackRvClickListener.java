/*
 * Item click callback that passes the clicked view, its position and the item's string data map.
 */
package com.lanvitia.peopledesk.interfaces;

import android.view.View;

import java.util.HashMap;

public interface OnItemCallBackRvClickListener {
    void onItemClick(View view, int position, HashMap<String,String> data);
}
