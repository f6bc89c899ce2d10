package com.lanvitia.peopledesk.digitalsupervisor.stepstracker;

/**
 * Step detection from raw accelerometer readings, for devices without a step counter or step
 * detector sensor. The world's vertical axis is estimated from the running mean of recent
 * readings; the acceleration along it is smoothed, and each rise through STEP_THRESHOLD counts as
 * one step, at most one per STEP_DELAY_NS. Built on the vector helpers in SensorFilter.
 */
public class SteepDetector {

    private static final int ACCEL_RING_SIZE = 50;
    private static final int VEL_RING_SIZE = 10;

    /**
     * Smoothed vertical acceleration that must be crossed upward for a step.
     */
    private static final float STEP_THRESHOLD = 50f;

    /**
     * Minimum gap between two steps: 250 ms.
     */
    private static final int STEP_DELAY_NS = 250000000;

    private int accelRingCounter = 0;
    private final float[] accelRingX = new float[ACCEL_RING_SIZE];
    private final float[] accelRingY = new float[ACCEL_RING_SIZE];
    private final float[] accelRingZ = new float[ACCEL_RING_SIZE];
    private int velRingCounter = 0;
    private final float[] velRing = new float[VEL_RING_SIZE];
    private long lastStepTimeNs = 0;
    private float oldVelocityEstimate = 0;

    private StepListener listener;

    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    public void registerListener(StepListener listener) {
        this.listener = listener;
    }

    /**
     * Feeds one accelerometer reading. timeNs is the event timestamp in nanoseconds.
     */
    public void updateAccel(long timeNs, float x, float y, float z) {
        float[] currentAccel = new float[3];
        currentAccel[0] = x;
        currentAccel[1] = y;
        currentAccel[2] = z;

        // First step is to update our guess of where the global z vector is.
        accelRingCounter++;
        accelRingX[accelRingCounter % ACCEL_RING_SIZE] = currentAccel[0];
        accelRingY[accelRingCounter % ACCEL_RING_SIZE] = currentAccel[1];
        accelRingZ[accelRingCounter % ACCEL_RING_SIZE] = currentAccel[2];

        float[] worldZ = new float[3];
        worldZ[0] = SensorFilter.sum(accelRingX) / Math.min(accelRingCounter, ACCEL_RING_SIZE);
        worldZ[1] = SensorFilter.sum(accelRingY) / Math.min(accelRingCounter, ACCEL_RING_SIZE);
        worldZ[2] = SensorFilter.sum(accelRingZ) / Math.min(accelRingCounter, ACCEL_RING_SIZE);

        float normalizationFactor = SensorFilter.norm(worldZ);

        worldZ[0] = worldZ[0] / normalizationFactor;
        worldZ[1] = worldZ[1] / normalizationFactor;
        worldZ[2] = worldZ[2] / normalizationFactor;

        // Next step is to figure out the component of the current acceleration in the direction
        // of world_z and subtract gravity's contribution.
        float currentZ = SensorFilter.dot(worldZ, currentAccel) - normalizationFactor;
        velRingCounter++;
        velRing[velRingCounter % VEL_RING_SIZE] = currentZ;

        float velocityEstimate = SensorFilter.sum(velRing);

        if (velocityEstimate > STEP_THRESHOLD && oldVelocityEstimate <= STEP_THRESHOLD
                && (timeNs - lastStepTimeNs > STEP_DELAY_NS)) {
            if (listener != null) {
                listener.step(timeNs);
            }
            lastStepTimeNs = timeNs;
        }
        oldVelocityEstimate = velocityEstimate;
    }
}
