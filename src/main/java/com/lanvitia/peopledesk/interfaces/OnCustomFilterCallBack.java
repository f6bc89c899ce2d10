/*
 * Reports a chosen filter item as four strings: id, code, status and value.
 */
package com.lanvitia.peopledesk.interfaces;

public interface OnCustomFilterCallBack {
    void onItemClick(String id,String code,String status,String value);
}
