/*
 * Parses a network ResponseBody into one of two beans, chosen by the constructor's code: 0 gives
 * ConferenceResponse and any other value gives PaymentProofResponse. Parse failures surface as
 * IOException or JSONException.
 */
package com.telrofen.welcome_sdk.data.remote;

import com.telrofen.welcome_sdk.data.remote.beans.ConferenceResponse;
import com.telrofen.welcome_sdk.data.remote.beans.PaymentProofResponse;

import app.functions2.ThrowingFunction;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;

public final class ConferencePaymentMapper implements ThrowingFunction {

    public final int type;

    public ConferencePaymentMapper(int value) {
        this.type = value;
    }

    @Override
    public final Object apply(Object obj) throws IOException, JSONException {
        // Only 0 is a named case, so codes 1, 3 or -1 all yield PaymentProofResponse.
        switch (this.type) {
            case 0:
                return ConferenceResponse.parse((ResponseBody) obj);
            default:
                return PaymentProofResponse.parse((ResponseBody) obj);
        }
    }
}
