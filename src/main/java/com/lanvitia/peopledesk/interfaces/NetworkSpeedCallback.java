package com.lanvitia.peopledesk.interfaces;

public interface NetworkSpeedCallback {
    /**
     * speedStatusInt is the measured speed; 0 or below means it could not be measured.
     */
    void onSpeedCheck(int speedStatusInt);
}
