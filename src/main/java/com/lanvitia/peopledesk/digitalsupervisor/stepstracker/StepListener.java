/*
 * Callback through which a step source reports each step, with a time value.
 */
package com.lanvitia.peopledesk.digitalsupervisor.stepstracker;

public interface StepListener {
    void step(long timeNs);
}
