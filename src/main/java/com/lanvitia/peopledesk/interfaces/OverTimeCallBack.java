/*
 * Item click callback that hands over the item's data as a string-to-object map, along with its
 * position.
 */
package com.lanvitia.peopledesk.interfaces;

import java.util.HashMap;

public interface OverTimeCallBack {
    public void onItemClick(HashMap<String, Object> data, int position);
}
