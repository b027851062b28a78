/*
 * Parses a ResponseBody in one of two ways, chosen by the constructor's code: 0 goes through
 * ResponseBodyParser.parseResult and any other value gives SummaryResponse. Parse failures surface
 * as IOException or JSONException.
 */
package com.telrofen.welcome_sdk.data.remote;

import app.functions2.ThrowingFunction;

import com.telrofen.welcome_sdk.data.remote.beans.SummaryResponse;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;

public final class ResultSummaryMapper implements ThrowingFunction {

    public final int type;

    public ResultSummaryMapper(int i) {
        this.type = i;
    }

    @Override
    public final Object apply(Object obj) throws IOException, JSONException {
        // Only 0 is a named case, so codes 1, 3 or -1 all yield SummaryResponse.
        switch (this.type) {
            case 0:
                return ResponseBodyParser.parseResult((ResponseBody) obj);
            default:
                return SummaryResponse.parse((ResponseBody) obj);
        }
    }
}
