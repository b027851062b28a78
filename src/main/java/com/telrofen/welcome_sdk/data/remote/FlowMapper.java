/*
 * Parses a ResponseBody into one of two beans, chosen by the constructor's code: 0 gives Flow and
 * any other value gives KycResponse. Parse failures surface as IOException or JSONException.
 */
package com.telrofen.welcome_sdk.data.remote;

import com.telrofen.welcome_sdk.data.remote.beans.Flow;
import com.telrofen.welcome_sdk.data.remote.beans.KycResponse;

import app.functions2.ThrowingFunction;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;

public final class FlowMapper implements ThrowingFunction {

    public final int type;

    public FlowMapper(int i) {
        this.type = i;
    }

    @Override
    public final Object apply(Object obj) throws IOException, JSONException {
        // Only 0 is a named case, so 1, 4 or -1 all parse a KycResponse.
        switch (this.type) {
            case 0:
                return Flow.parse((ResponseBody) obj);
            default:
                return KycResponse.parse((ResponseBody) obj);
        }
    }
}
