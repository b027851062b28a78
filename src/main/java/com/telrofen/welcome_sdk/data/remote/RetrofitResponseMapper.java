/*
 * Passes a RetrofitResponse to ScreenRecordingManager.handleResponse and returns its result; any
 * other input fails the cast.
 */
package com.telrofen.welcome_sdk.data.remote;

import app.functions2.ThrowingFunction;

import app.network.RetrofitResponse;

public final class RetrofitResponseMapper implements ThrowingFunction {
    @Override
    public final Object apply(Object responseBody) {
        return ScreenRecordingManager.handleResponse((RetrofitResponse) responseBody);
    }
}
