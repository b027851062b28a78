/*
 * Supplies an ApiCall<ProgressEvent> on demand. create wraps a ContentCardKeeper, and each get()
 * runs through resolveCall and fetchCall down to ContentCardKeeper.createProgressSubject, which
 * passes the result to Preconditions2.checkNotNull on the way back. Nothing is cached here, so
 * every get() asks the module again. The static counters are shared by all instances, so the
 * branch a call takes depends on every earlier call.
 */
package com.telrofen.welcome_sdk.commons.providers;

import app.di2.Factory;
import util.check.Preconditions2;
import com.telrofen.welcome_sdk.data.remote.ProgressEvent;

import calls.ApiCall;

public final class ApiCallProvider implements Factory {
    private final ContentCardKeeper networkModule;
    // Call counters; their parity picks the branches below.
    private static int cursor;
    private static int marker = 1;

    private ApiCallProvider(ContentCardKeeper contentCardKeeper) {
        this.networkModule = contentCardKeeper;
    }

    public static ApiCallProvider create(ContentCardKeeper contentCardKeeper) {
        ApiCallProvider apiCallModule = new ApiCallProvider(contentCardKeeper);
        // With fresh counters cursor is 0, so i is 61, marker becomes 61, and the odd sum returns
        // the new instance.
        int i = cursor + 61;
        marker = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
        return apiCallModule;
    }

    private static ApiCall<ProgressEvent> fetchCall(ContentCardKeeper networkModule) {
        int i = cursor + 9;
        marker = i % 128;
        ApiCall<ProgressEvent> createProgressSubject = networkModule.createProgressSubject();
        Preconditions2.checkNotNull(createProgressSubject);
        if (i % 2 == 0) {
            throw null;
        }
        cursor = (marker + 89) % 128;
        return createProgressSubject;
    }

    private ApiCall<ProgressEvent> resolveCall() {
        cursor = (marker + 115) % 128;
        ApiCall<ProgressEvent> fetchCall = fetchCall(networkModule);
        cursor = (marker + 97) % 128;
        return fetchCall;
    }

    @Override
    public final Object get() {
        // Right after create (marker 61, cursor 0), this sets cursor to 90. resolveCall then sets
        // it to 48, and fetchCall sets it to 18 and then 26. That makes i 117, which is odd, so
        // the call is returned.
        cursor = (marker + 29) % 128;
        ApiCall<ProgressEvent> resolveCall = resolveCall();
        int i = cursor + 91;
        marker = i % 128;
        if (i % 2 != 0) {
            return resolveCall;
        }
        int i2 = 93 / 0;
        return resolveCall;
    }
}
