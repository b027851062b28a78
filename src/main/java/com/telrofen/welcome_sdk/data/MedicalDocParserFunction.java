/*
 * Holds no state except selector. For 0 it treats the input as a Throwable and hands it to the
 * repository's medical error handler; any other value parses an OkHttp ResponseBody into a
 * ResponseMedicalDoc.
 */
package com.telrofen.welcome_sdk.data;

import app.functions2.ThrowingFunction;

import com.telrofen.welcome_sdk.data.remote.beans.ResponseMedicalDoc;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;

/**
 * Handles an error or parses a medical document response, depending on `selector`.
 */
public final class MedicalDocParserFunction implements ThrowingFunction {

    public final int selector;

    public MedicalDocParserFunction(int selector) {
        this.selector = selector;
    }

    /**
     * Any IOException or JSONException raised inside apply goes straight to the caller.
     */
    @Override
    public final Object apply(Object input) throws IOException, JSONException {
        switch (selector) {
            case 0:
                return IncodeWelcomeRepository.handleMedicalError((Throwable) input);
            default:
                return ResponseMedicalDoc.parse((ResponseBody) input);
        }
    }
}
