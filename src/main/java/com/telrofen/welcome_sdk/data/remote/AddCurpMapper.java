/*
 * Parses a network ResponseBody into one of two response beans, chosen by the constructor's code:
 * 0 gives FetchFlowsResponse and any other value gives ResponseAddCurp. Parse failures surface
 * from apply as IOException or JSONException.
 */
package com.telrofen.welcome_sdk.data.remote;

import com.telrofen.welcome_sdk.data.remote.beans.ResponseAddCurp;
import com.telrofen.welcome_sdk.data.remote.beans.FetchFlowsResponse;

import app.functions2.ThrowingFunction;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;

public final class AddCurpMapper implements ThrowingFunction {
    public final int value;

    public AddCurpMapper(int i) {
        this.value = i;
    }

    @Override
    public final Object apply(Object obj) throws IOException, JSONException {
        // Only 0 is a named case, so 1, -1 or 42 all select ResponseAddCurp.
        switch (this.value) {
            case 0:
                return FetchFlowsResponse.parse((ResponseBody) obj);
            default:
                return ResponseAddCurp.parse((ResponseBody) obj);
        }
    }
}
