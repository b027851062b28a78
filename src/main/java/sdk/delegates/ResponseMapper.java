/*
 * Maps a value through one of two static functions chosen by kind; unlike its sibling mappers it
 * captures no object, and the IOException and JSONException those functions raise pass to the
 * caller.
 */
package sdk.delegates;

import app.functions2.ThrowingFunction;

import com.telrofen.welcome_sdk.data.remote.h_2;
import com.telrofen.welcome_sdk.ui.signature_form.SignatureFormPresenter;

import java.io.File;
import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;

public final class ResponseMapper implements ThrowingFunction {
    // Selects which mapping apply() performs.
    public final int kind;

    public ResponseMapper(int kind) {
        this.kind = kind;
    }

    @Override // app.functions2.ThrowingFunction
    public final Object apply(Object obj) throws IOException, JSONException {
        // Kind 0 takes a File; every other kind takes a ResponseBody for h_2.c.
        switch (this.kind) {
            case 0:
                return SignatureFormPresenter.a((File) obj);
            default:
                return h_2.c((ResponseBody) obj);
        }
    }
}
