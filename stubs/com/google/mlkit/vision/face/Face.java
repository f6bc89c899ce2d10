/*
 * Stand-in for ML Kit face detection (com.google.mlkit:face-detection), which no registry reached
 * here serves: one detected face, with the members the app's camera code reads.
 */
package com.google.mlkit.vision.face;

import android.graphics.Rect;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class Face {

    private final Rect boundingBox;
    private final float headEulerAngleX;
    private final float headEulerAngleY;
    private final float headEulerAngleZ;
    @Nullable
    private final Float leftEyeOpenProbability;
    @Nullable
    private final Float rightEyeOpenProbability;

    public Face(@NonNull Rect boundingBox, float headEulerAngleX, float headEulerAngleY,
                float headEulerAngleZ, @Nullable Float leftEyeOpenProbability,
                @Nullable Float rightEyeOpenProbability) {
        this.boundingBox = boundingBox;
        this.headEulerAngleX = headEulerAngleX;
        this.headEulerAngleY = headEulerAngleY;
        this.headEulerAngleZ = headEulerAngleZ;
        this.leftEyeOpenProbability = leftEyeOpenProbability;
        this.rightEyeOpenProbability = rightEyeOpenProbability;
    }

    /** The face's box in the coordinates of the analysed image. */
    @NonNull
    public Rect getBoundingBox() {
        return boundingBox;
    }

    /** Degrees the head is tilted up (positive) or down. */
    public float getHeadEulerAngleX() {
        return headEulerAngleX;
    }

    /** Degrees the head is turned to the right (positive) or left. */
    public float getHeadEulerAngleY() {
        return headEulerAngleY;
    }

    /** Degrees the head is tilted sideways. */
    public float getHeadEulerAngleZ() {
        return headEulerAngleZ;
    }

    /** 0..1, or null when classification was not requested. */
    @Nullable
    public Float getLeftEyeOpenProbability() {
        return leftEyeOpenProbability;
    }

    /** 0..1, or null when classification was not requested. */
    @Nullable
    public Float getRightEyeOpenProbability() {
        return rightEyeOpenProbability;
    }
}
