/*
 * Converter with two modes chosen by kind: 0 wraps a List through ApiCall.fromIterable, and any
 * other value parses a ResponseBody.
 */
package app.sql.escape;

import app.functions2.ThrowingFunction;

import com.telrofen.welcome_sdk.data.remote.beans.ResponseAttachFlow;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;

import reactive.ApiCall;

public final class ResponseMapper implements ThrowingFunction {

    public final int kind;

    public ResponseMapper(int kind) {
        this.kind = kind;
    }

    @Override // app.functions2.ThrowingFunction
    public final Object apply(Object obj) throws IOException, JSONException {
        switch (this.kind) {
            case 0:
                return ApiCall.fromIterable((List) obj);
            default:
                return ResponseAttachFlow.parse((ResponseBody) obj);
        }
    }
}
