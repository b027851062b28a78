package com.jalrador.sdk2.inquiry.tracking.model;

import defaults.StyleDefaults;

import com.squareup.moshi.Moshi;
import com.squareup.moshi.JsonAdapter;

public abstract class MoshiAdapters {
    public MoshiAdapters() {
        super();
    }

    /**
     * Always passes StyleDefaults.EMPTY as the middle moshi.adapter argument.
     */
    public static JsonAdapter adapter(Moshi moshi, Class cls, String label) {
        return moshi.adapter(cls, StyleDefaults.EMPTY, label);
    }
}
