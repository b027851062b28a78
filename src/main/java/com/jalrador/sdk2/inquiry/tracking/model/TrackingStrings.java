package com.jalrador.sdk2.inquiry.tracking.model;

import app.util.bridge.MultiCallback;

public abstract class TrackingStrings {
    public TrackingStrings() {
        super();
    }

    /**
     * Argument order flips here: buildString takes the length first, then the text.
     */
    public static String pad(String text, int length) {
        return MultiCallback.buildString(length, text);
    }
}
