/*
 * Parses a network ResponseBody into one of two beans, chosen by the constructor's code: 0 gives
 * DataResponse and any other value gives StateResponse. Parse failures surface as IOException or
 * JSONException.
 */
package com.telrofen.welcome_sdk.data.remote;

import com.telrofen.welcome_sdk.data.remote.beans.DataResponse;
import com.telrofen.welcome_sdk.data.remote.beans.StateResponse;

import app.functions2.ThrowingFunction;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;

public final class DataStateMapper implements ThrowingFunction {

    public final int numericLiteral;

    public DataStateMapper(int i) {
        this.numericLiteral = i;
    }

    @Override
    public final Object apply(Object obj) throws IOException, JSONException {
        // Only 0 is a named case, so codes 1, 9 or -1 all yield StateResponse.
        switch (this.numericLiteral) {
            case 0:
                return DataResponse.parse((ResponseBody) obj);
            default:
                return StateResponse.parse((ResponseBody) obj);
        }
    }
}
