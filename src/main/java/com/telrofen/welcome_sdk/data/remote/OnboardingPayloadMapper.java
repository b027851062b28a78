/*
 * Parses a ResponseBody in one of two ways, chosen by the constructor's code: 0 gives
 * OnboardingPayload, and any other value goes through ResponseBodyParser.parseDetails. Parse
 * failures surface as IOException or JSONException.
 */
package com.telrofen.welcome_sdk.data.remote;

import com.telrofen.welcome_sdk.data.remote.beans.OnboardingPayload;

import app.functions2.ThrowingFunction;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;

public final class OnboardingPayloadMapper implements ThrowingFunction {

    public final int value;

    public OnboardingPayloadMapper(int i) {
        this.value = i;
    }

    @Override
    public final Object apply(Object obj) throws IOException, JSONException {
        // Only 0 is a named case; every other code uses parseDetails.
        switch (this.value) {
            case 0:
                return OnboardingPayload.parse((ResponseBody) obj);
            default:
                return ResponseBodyParser.parseDetails((ResponseBody) obj);
        }
    }
}
