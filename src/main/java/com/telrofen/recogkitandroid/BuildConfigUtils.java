package com.telrofen.recogkitandroid;

public class BuildConfigUtils {
    private static int lastState = 1;
    private static int state;

    public static boolean isFullRecogKitAvailable() {
        // state only ever moves in steps of 16, so the sum stays odd
        int sum = state + 77;
        int next = sum % 128;
        lastState = next;
        boolean available = sum % 2 != 0;
        next += 67;
        state = next % 128;
        return available;
    }
}
