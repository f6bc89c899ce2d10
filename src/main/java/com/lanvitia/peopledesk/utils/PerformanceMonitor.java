/*
 * Starts and stops Firebase Performance traces. newEvent and stopEvent() share one static trace,
 * so a second newEvent replaces the first without stopping it. trackTrace instead returns its own
 * trace, which the caller ends with stopEvent(Trace).
 */
package com.lanvitia.peopledesk.utils;

import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;

public class PerformanceMonitor {
    private static Trace trace;
    public static void newEvent(String name){
        trace = FirebasePerformance.getInstance().newTrace(name);
        trace.start();
    }
    public static void stopEvent(){
        if (trace != null)
            trace.stop();
    }

    public static Trace trackTrace(String name){
        Trace traceEvent = FirebasePerformance.getInstance().newTrace(name);
        traceEvent.start();
        return traceEvent;
    }
    public static void stopEvent(Trace event){
        if (event != null)
            event.stop();
    }
}
