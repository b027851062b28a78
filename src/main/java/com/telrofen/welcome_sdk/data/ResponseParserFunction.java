/*
 * Holds only selector and applies one of three static operations. For 0 it sends a Throwable to
 * the repository's error handler; for 1 it parses a ResponseBody into a ConfigResponse; for any
 * other value it parses the body into a CreateSessionResponse.
 */
package com.telrofen.welcome_sdk.data;

import app.functions2.ThrowingFunction;

import com.telrofen.welcome_sdk.data.remote.beans.CreateSessionResponse;
import com.telrofen.welcome_sdk.data.remote.beans.ConfigResponse;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;

/**
 * Handles an error or parses a response body, depending on `selector`.
 */
public final class ResponseParserFunction implements ThrowingFunction {

    public final int selector;

    public ResponseParserFunction(int selector) {
        this.selector = selector;
    }

    /**
     * Any IOException or JSONException raised inside apply goes straight to the caller.
     */
    @Override
    public final Object apply(Object input) throws IOException, JSONException {
        switch (selector) {
            case 0:
                return IncodeWelcomeRepository.handleError((Throwable) input);
            case 1:
                return ConfigResponse.parse((ResponseBody) input);
            default:
                return CreateSessionResponse.parse((ResponseBody) input);
        }
    }
}
