/*
 * Receives either a BotResponse or an error message with its type.
 */
package com.lanvitia.peopledesk.interfaces;

import com.lanvitia.peopledesk.dashboard.BotResponse;

public interface LanvitiaDataCallbackForHackathon {
    void onSuccess(BotResponse response) throws Exception;
    void onFailure(String errorMsg, String errorType);
}
