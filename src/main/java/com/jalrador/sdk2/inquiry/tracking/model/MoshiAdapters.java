/*
 * Wraps Moshi's three-argument adapter lookup in a static helper that takes a class and a label.
 */
package com.jalrador.sdk2.inquiry.tracking.model;

import com.squareup.moshi.internal.Util;

import com.squareup.moshi.Moshi;
import com.squareup.moshi.JsonAdapter;

public abstract class MoshiAdapters {
    public MoshiAdapters() {
        super();
    }

    /**
     * Always passes Util.NO_ANNOTATIONS as the middle moshi.adapter argument.
     */
    public static <T> JsonAdapter<T> adapter(Moshi moshi, Class<?> cls, String label) {
        // The result type T is chosen by the caller, not derived from cls.
        return moshi.adapter(cls, Util.NO_ANNOTATIONS, label);
    }
}
