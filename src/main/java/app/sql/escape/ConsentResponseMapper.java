/*
 * Stateless converter whose kind, fixed at construction, selects one of three conversions, two of
 * which parse an HTTP ResponseBody.
 */
package app.sql.escape;

import app.functions2.ThrowingFunction;

import com.telrofen.welcome_sdk.data.local.i;
import com.telrofen.welcome_sdk.data.local.k;
import com.telrofen.welcome_sdk.data.remote.beans.ResponseCombinedConsent;
import com.telrofen.welcome_sdk.data.remote.beans.au_2;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;

public final class ConsentResponseMapper implements ThrowingFunction {

    public final int kind;

    public ConsentResponseMapper(int kind) {
        this.kind = kind;
    }

    @Override // app.functions2.ThrowingFunction
    public final Object apply(Object obj) throws IOException, JSONException {
        switch (this.kind) {
            case 0:
                return k.a((i) obj);
            case 1:
                return ResponseCombinedConsent.parse((ResponseBody) obj);
            default:
                return au_2.a((ResponseBody) obj);
        }
    }
}
