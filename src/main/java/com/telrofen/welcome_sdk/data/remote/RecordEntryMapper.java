/*
 * Parses a ResponseBody into one of two beans, chosen by the constructor's code: 0 gives
 * RecordResponse and any other value gives EntryResponse. Parse failures surface as IOException or
 * JSONException.
 */
package com.telrofen.welcome_sdk.data.remote;

import com.telrofen.welcome_sdk.data.remote.beans.EntryResponse;
import com.telrofen.welcome_sdk.data.remote.beans.RecordResponse;

import app.functions2.ThrowingFunction;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;

public final class RecordEntryMapper implements ThrowingFunction {
    public final int type;

    public RecordEntryMapper(int type) {
        this.type = type;
    }

    @Override
    public final Object apply(Object obj) throws IOException, JSONException {
        // Only 0 is a named case, so codes 1, 6 or -1 all yield EntryResponse.
        switch (this.type) {
            case 0:
                return RecordResponse.parse((ResponseBody) obj);
            default:
                return EntryResponse.parse((ResponseBody) obj);
        }
    }
}
