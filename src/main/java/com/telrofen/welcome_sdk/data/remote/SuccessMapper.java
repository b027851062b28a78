/*
 * Maps one input in one of four ways, chosen by the constructor's code. Code 0 parses a
 * ResponseBody into ResponseSuccess and 1 parses one into ResponseWorkflowInfo. Code 2 passes an
 * already parsed ResponseSuccess to ApiCall.just, and any other code passes a ScanResult to
 * BackId.mapScanResult.
 */
package com.telrofen.welcome_sdk.data.remote;

import com.telrofen.welcome_sdk.data.remote.beans.ResponseSuccess;
import com.telrofen.welcome_sdk.data.remote.beans.ResponseWorkflowInfo;
import com.telrofen.welcome_sdk.ui.camera.video_selfie.ScanResult;
import com.telrofen.welcome_sdk.ui.camera.video_selfie.scan_steps.BackId;

import app.functions2.ThrowingFunction;
import app.reactive.ApiCall;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;

public final class SuccessMapper implements ThrowingFunction {

    public final int type;

    public SuccessMapper(int i) {
        this.type = i;
    }

    @Override
    public final Object apply(Object obj) throws IOException, JSONException {
        // Cases 0 and 1 need a raw ResponseBody, case 2 a ResponseSuccess, and the default a
        // ScanResult. So code 3 or -1 expects a ScanResult, and a mismatched input throws
        // ClassCastException.
        switch (this.type) {
            case 0:
                return ResponseSuccess.parse((ResponseBody) obj);
            case 1:
                return ResponseWorkflowInfo.parse((ResponseBody) obj);
            case 2:
                return ApiCall.just((ResponseSuccess) obj);
            default:
                return BackId.mapScanResult((ScanResult) obj);
        }
    }
}
