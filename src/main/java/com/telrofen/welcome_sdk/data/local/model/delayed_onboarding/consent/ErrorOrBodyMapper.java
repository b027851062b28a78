/*
 * Maps one input in one of two ways, chosen by the constructor's int. Code 0 passes a Throwable to
 * CombinedConsentRepository.wrapError, and any other code parses a ResponseBody into a
 * ConsentResponse.
 */
package com.telrofen.welcome_sdk.data.local.model.delayed_onboarding.consent;

import app.functions2.ThrowingFunction;

import com.telrofen.welcome_sdk.data.remote.beans.ConsentResponse;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;

public final class ErrorOrBodyMapper implements ThrowingFunction {
    public final int type;

    public ErrorOrBodyMapper(int i) {
        this.type = i;
    }

    @Override
    public final Object apply(Object obj) throws IOException, JSONException {
        // The cast follows the code, so a mapper built with the wrong code throws
        // ClassCastException on its input.
        switch (this.type) {
            case 0:
                return CombinedConsentRepository.wrapError((Throwable) obj);
            default:
                return ConsentResponse.parse((ResponseBody) obj);
        }
    }
}
