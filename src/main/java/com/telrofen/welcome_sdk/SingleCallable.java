/*
 * Wraps one value and a kind into a Callable. Kind 0 collects items from a List, kind 1 runs the
 * AnnouncementService helper, and any other kind returns the length of the array from value.a(),
 * boxed as an Integer.
 */
package com.telrofen.welcome_sdk;

import com.ixsafen.android.sdk.capture.internal.service.AnnouncementService;

import io.sentry.m1_2;

import java.util.List;
import java.util.concurrent.Callable;

public final class SingleCallable implements Callable {
    public final Object value;
    public final int kind;

    public SingleCallable(Object value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final Object call() throws Exception {
        switch (kind) {
            case 0:
                return ContextMenuDefaults.collectItems((List) value);
            case 1:
                return AnnouncementService.a((AnnouncementService) value);
            default:
                return ((m1_2.a_2) value).a().length;
        }
    }
}
