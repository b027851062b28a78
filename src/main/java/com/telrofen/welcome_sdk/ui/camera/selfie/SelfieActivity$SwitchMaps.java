/*
 * Fills a lookup table that maps each FaceProcessingState constant, by ordinal, to a case number
 * from 1 to 18, the form that a switch over that enum can index. Each store has its own catch of
 * NoSuchFieldError, so a constant that is absent at run time leaves its slot at 0 while the other
 * stores still run. Three of the stores also advance the class's static counters, but only when
 * they succeed.
 */
package com.telrofen.welcome_sdk.ui.camera.selfie;

import com.telrofen.welcome_sdk.commons.utils.FaceProcessingUtils;

public final class SelfieActivity$SwitchMaps {
    /**
     * Indexed by ordinal, where a slot of 0 means no case number was assigned; it is sized by
     * values().length, so every ordinal present at run time has a slot, even one with no store
     * below.
     */
    public static final int[] $SwitchMap$com$incode$welcome_sdk$commons$utils$FaceProcessingUtils$FaceProcessingState;
    // Rolling values advanced while the map is filled.
    public static int cycleCounter;
    public static int cycleOffset;

    static {
        // Set before the first store because the FACE_TILTED_RIGHT step below reads it.
        cycleOffset = 1;
        $SwitchMap$com$incode$welcome_sdk$commons$utils$FaceProcessingUtils$FaceProcessingState = new int[FaceProcessingUtils.FaceProcessingState.values().length];
        try {
            // If the constant is missing, the catch leaves this slot at 0 and execution moves on;
            // no later store depends on this one.
            $SwitchMap$com$incode$welcome_sdk$commons$utils$FaceProcessingUtils$FaceProcessingState[FaceProcessingUtils.FaceProcessingState.FACE_DETECTED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$incode$welcome_sdk$commons$utils$FaceProcessingUtils$FaceProcessingState[FaceProcessingUtils.FaceProcessingState.FACE_TILTED_LEFT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        // Leaving the labeled block through break skips the counter update, so cycleCounter
        // changes only when the FACE_TILTED_RIGHT store succeeds; from cycleOffset 1 it becomes (1
        // + 99) % 128 = 100.
        tiltedRight: {
            try {
                $SwitchMap$com$incode$welcome_sdk$commons$utils$FaceProcessingUtils$FaceProcessingState[FaceProcessingUtils.FaceProcessingState.FACE_TILTED_RIGHT.ordinal()] = 3;
            } catch (NoSuchFieldError e) {
                break tiltedRight;
            }
            cycleCounter = (cycleOffset + 99) % 128;
        }
        try {
            $SwitchMap$com$incode$welcome_sdk$commons$utils$FaceProcessingUtils$FaceProcessingState[FaceProcessingUtils.FaceProcessingState.FACE_ROTATED_LEFT.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        // Same guarded pattern; with cycleCounter at 100, a successful store sets cycleOffset to
        // (100 + 123) % 128 = 95.
        rotatedRight: {
            try {
                $SwitchMap$com$incode$welcome_sdk$commons$utils$FaceProcessingUtils$FaceProcessingState[FaceProcessingUtils.FaceProcessingState.FACE_ROTATED_RIGHT.ordinal()] = 5;
            } catch (NoSuchFieldError e) {
                break rotatedRight;
            }
            cycleOffset = (cycleCounter + 123) % 128;
        }
        try {
            $SwitchMap$com$incode$welcome_sdk$commons$utils$FaceProcessingUtils$FaceProcessingState[FaceProcessingUtils.FaceProcessingState.INSUFFICIENT_FACE_SIZE.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        // Same guarded pattern; with cycleOffset at 95, a successful store sets cycleCounter to
        // (95 + 103) % 128 = 70, its final value when all three guarded stores succeed.
        tooClose: {
            try {
                $SwitchMap$com$incode$welcome_sdk$commons$utils$FaceProcessingUtils$FaceProcessingState[FaceProcessingUtils.FaceProcessingState.FACE_TOO_CLOSE.ordinal()] = 7;
            } catch (NoSuchFieldError e) {
                break tooClose;
            }
            cycleCounter = (cycleOffset + 103) % 128;
        }
        try {
            $SwitchMap$com$incode$welcome_sdk$commons$utils$FaceProcessingUtils$FaceProcessingState[FaceProcessingUtils.FaceProcessingState.BLURRED_CROP.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$incode$welcome_sdk$commons$utils$FaceProcessingUtils$FaceProcessingState[FaceProcessingUtils.FaceProcessingState.FACE_NOT_IN_CONSTRAINT.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$incode$welcome_sdk$commons$utils$FaceProcessingUtils$FaceProcessingState[FaceProcessingUtils.FaceProcessingState.LENSES_DETECTED.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$incode$welcome_sdk$commons$utils$FaceProcessingUtils$FaceProcessingState[FaceProcessingUtils.FaceProcessingState.FACE_MASK_DETECTED.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$incode$welcome_sdk$commons$utils$FaceProcessingUtils$FaceProcessingState[FaceProcessingUtils.FaceProcessingState.EYES_CLOSED.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$incode$welcome_sdk$commons$utils$FaceProcessingUtils$FaceProcessingState[FaceProcessingUtils.FaceProcessingState.MULTIPLE_FACES_DETECTED.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$incode$welcome_sdk$commons$utils$FaceProcessingUtils$FaceProcessingState[FaceProcessingUtils.FaceProcessingState.NO_FACE.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            // Case numbers follow the order of these stores and do not depend on where a constant
            // falls in the enum.
            $SwitchMap$com$incode$welcome_sdk$commons$utils$FaceProcessingUtils$FaceProcessingState[FaceProcessingUtils.FaceProcessingState.FACE_PROCESSING_STARTED.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$incode$welcome_sdk$commons$utils$FaceProcessingUtils$FaceProcessingState[FaceProcessingUtils.FaceProcessingState.NOT_READY.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$incode$welcome_sdk$commons$utils$FaceProcessingUtils$FaceProcessingState[FaceProcessingUtils.FaceProcessingState.GET_READY.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$incode$welcome_sdk$commons$utils$FaceProcessingUtils$FaceProcessingState[FaceProcessingUtils.FaceProcessingState.LIGHT_TOO_DARK.ordinal()] = 18;
        } catch (NoSuchFieldError e) {}
    }
}
