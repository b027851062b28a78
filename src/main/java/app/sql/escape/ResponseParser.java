/*
 * Converter with five branches chosen by kind, mixing response-body parsers with handlers for a
 * Throwable, a ScanResult and an i value; the caller must pass an argument whose type fits the
 * kind.
 */
package app.sql.escape;

import app.functions2.ThrowingFunction;

import com.telrofen.welcome_sdk.IncodeWelcome;
import com.telrofen.welcome_sdk.data.local.i;
import com.telrofen.welcome_sdk.data.local.k;
import com.telrofen.welcome_sdk.data.remote.beans.ResponseGetImages;
import com.telrofen.welcome_sdk.data.remote.beans.av_2;
import com.telrofen.welcome_sdk.ui.camera.video_selfie.ScanResult;
import com.telrofen.welcome_sdk.ui.camera.video_selfie.scan_steps.Selfie;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;

public final class ResponseParser implements ThrowingFunction {

    public final int kind;

    public ResponseParser(int kind) {
        this.kind = kind;
    }

    @Override // app.functions2.ThrowingFunction
    public final Object apply(Object obj) throws IOException, JSONException {
        switch (this.kind) {
            case 0:
                return k.f0((i) obj);
            case 1:
                return IncodeWelcome.X1((Throwable) obj);
            case 2:
                return ResponseGetImages.parse((ResponseBody) obj);
            case 3:
                return av_2.e((ResponseBody) obj);
            // Every kind from 4 upward, and any negative kind, reaches this branch, so the
            // argument must be a ScanResult.
            default:
                return Selfie.n((ScanResult) obj);
        }
    }
}
