/*
 * Static helpers that treat float arrays as vectors. They provide a sum of elements, cross and dot
 * products, Euclidean length, and scaling to unit length. normalize builds on norm.
 */
package com.lanvitia.peopledesk.digitalsupervisor.stepstracker;

public class SensorFilter {


    /**
     * A private constructor keeps this class static-only.
     */
    private SensorFilter() {
    }

    public static float sum(float[] array) {
        float retval = 0;
        for (int i = 0; i < array.length; i++) {
            retval += array[i];
        }
        return retval;
    }

    /**
     * Reads only indices 0 to 2 of each input, so both arrays need at least three elements. It
     * always returns a new three-element array.
     */
    public static float[] cross(float[] arrayA, float[] arrayB) {
        float[] retArray = new float[3];
        retArray[0] = arrayA[1] * arrayB[2] - arrayA[2] * arrayB[1];
        retArray[1] = arrayA[2] * arrayB[0] - arrayA[0] * arrayB[2];
        retArray[2] = arrayA[0] * arrayB[1] - arrayA[1] * arrayB[0];
        return retArray;
    }

    public static float norm(float[] array) {
        float retval = 0;
        for (int i = 0; i < array.length; i++) {
            retval += array[i] * array[i];
        }
        retval = (float) Math.sqrt(retval);
        return retval;
    }

    /**
     * Like cross, this uses only the first three components, whatever the array lengths.
     */
    public static float dot(float[] a, float[] b) {
        float retval = a[0] * b[0] + a[1] * b[1] + a[2] * b[2];
        return retval;
    }

    public static float[] normalize(float[] a) {
        float[] retval = new float[a.length];
        // A zero vector has norm 0, so each 0/0 division below gives NaN.
        float norm = norm(a);
        for (int i = 0; i < a.length; i++) {
            retval[i] = a[i] / norm;
        }
        return retval;
    }


}
