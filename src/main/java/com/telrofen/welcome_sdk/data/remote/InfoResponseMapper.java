/*
 * Parses a ResponseBody into an InfoResponse. Any other input type fails the cast, and parse
 * errors propagate as IOException or JSONException.
 */
package com.telrofen.welcome_sdk.data.remote;

import app.functions2.ThrowingFunction;

import com.telrofen.welcome_sdk.data.remote.beans.InfoResponse;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;

public final class InfoResponseMapper implements ThrowingFunction {
    @Override
    public final Object apply(Object responseBody) throws IOException, JSONException {
        return InfoResponse.parse((ResponseBody) responseBody);
    }
}
