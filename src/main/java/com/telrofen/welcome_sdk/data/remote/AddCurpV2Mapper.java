/*
 * Parses a network ResponseBody into one of two beans, chosen by the constructor's code: 0 gives
 * ResponseAddCurpV2 and any other value gives BiometricConsentConfig. Parse failures surface as
 * IOException or JSONException.
 */
package com.telrofen.welcome_sdk.data.remote;

import com.telrofen.welcome_sdk.data.remote.beans.ResponseAddCurpV2;
import com.telrofen.welcome_sdk.data.remote.beans.BiometricConsentConfig;

import app.functions2.ThrowingFunction;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;

public final class AddCurpV2Mapper implements ThrowingFunction {

    public final int type;

    public AddCurpV2Mapper(int i) {
        this.type = i;
    }

    @Override
    public final Object apply(Object obj) throws IOException, JSONException {
        // Only 0 is a named case, so 1, 5 or -1 all parse a BiometricConsentConfig.
        switch (this.type) {
            case 0:
                return ResponseAddCurpV2.parse((ResponseBody) obj);
            default:
                return BiometricConsentConfig.parse((ResponseBody) obj);
        }
    }
}
