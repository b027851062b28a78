package com.jalrador.sdk2.inquiry.tracking.model;

public abstract class TrackingStrings {
    public TrackingStrings() {
        super();
    }

    /**
     * length only sizes the initial buffer, so the result is the same string as text.
     */
    public static String pad(String text, int length) {
        return new StringBuilder(length).append(text).toString();
    }
}
