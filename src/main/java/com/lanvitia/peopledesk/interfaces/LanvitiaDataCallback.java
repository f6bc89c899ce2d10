/*
 * Result callback pair. onSuccess gets the response string and may throw any Exception. onFailure
 * gets a string plus a CommonErrorResult.
 */
package com.lanvitia.peopledesk.interfaces;

import com.lanvitia.peopledesk.models.CommonErrorResult;

public interface LanvitiaDataCallback {
    void onSuccess(String response) throws Exception;
    void onFailure(String s, CommonErrorResult commonErrorResult);
}
