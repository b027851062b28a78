/*
 * Parses a ResponseBody into a KybResponse; unlike most of these mappers, its apply declares no
 * checked exceptions.
 */
package com.telrofen.welcome_sdk.data.remote;

import com.telrofen.welcome_sdk.data.remote.beans.KybResponse;

import app.functions2.ThrowingFunction;

import okhttp3.ResponseBody;

public final class KybResponseMapper implements ThrowingFunction {
    @Override
    public final Object apply(Object responseBody) {
        return KybResponse.parse((ResponseBody) responseBody);
    }
}
