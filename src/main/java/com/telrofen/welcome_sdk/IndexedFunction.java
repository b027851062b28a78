/*
 * RxJava mapping function with no captured state; the index alone selects which static converter
 * turns the incoming value into the next one. Indexes 1 and 2 read an okhttp ResponseBody, 3 and 4
 * map presenter responses, and 0 wraps the value through IncodeWelcome.wrapAsFlowResult.
 */
package com.telrofen.welcome_sdk;

import com.telrofen.welcome_sdk.data.remote.ResponseBodyParser;
import com.telrofen.welcome_sdk.data.remote.beans.ParsedResponse;
import com.telrofen.welcome_sdk.data.remote.beans.ResponseFaceAuthentication;
import com.telrofen.welcome_sdk.data.remote.beans.ResponseSuccess;
import com.telrofen.welcome_sdk.ui.camera.qr_code.QRCodeScanPresenter;
import com.telrofen.welcome_sdk.ui.camera.selfie.SelfiePresenter;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;

public final class IndexedFunction implements io.reactivex.functions.Function {
    public final int index;

    public IndexedFunction(int index) {
        this.index = index;
    }

    @Override
    public final Object apply(Object obj) throws IOException, JSONException {
        switch (this.index) {
            case 0:
                return IncodeWelcome.wrapAsFlowResult(obj);
            case 1:
                return ParsedResponse.fromResponseBody((ResponseBody) obj);
            case 2:
                return ResponseBodyParser.parse((ResponseBody) obj);
            case 3:
                return QRCodeScanPresenter.mapSuccess((ResponseSuccess) obj);
            default:
                return SelfiePresenter.mapFaceAuthentication((ResponseFaceAuthentication) obj);
        }
    }
}
