/*
 * Parses a ResponseBody into one of two OCR beans, chosen by the constructor's code: 0 gives
 * ResponseOCRData and any other value gives OcrResultResponse. Parse failures surface as
 * IOException or JSONException.
 */
package com.telrofen.welcome_sdk.data.remote;

import com.telrofen.welcome_sdk.data.remote.beans.OcrResultResponse;
import com.telrofen.welcome_sdk.data.remote.beans.ResponseOCRData;

import app.functions2.ThrowingFunction;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;

public final class OcrMapper implements ThrowingFunction {
    public final int type;

    public OcrMapper(int i) {
        this.type = i;
    }

    @Override
    public final Object apply(Object obj) throws IOException, JSONException {
        // Only 0 is a named case, so codes 1, 2 or -1 all yield OcrResultResponse.
        switch (this.type) {
            case 0:
                return ResponseOCRData.parse((ResponseBody) obj);
            default:
                return OcrResultResponse.parse((ResponseBody) obj);
        }
    }
}
