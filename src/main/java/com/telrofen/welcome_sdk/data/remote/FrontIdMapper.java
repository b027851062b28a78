/*
 * Maps one input in one of three ways, chosen by the constructor's code. Code 0 parses a
 * ResponseBody into OutcomeResponse, 1 parses one into CustomerRecord, and any other code passes a
 * ScanResult to FrontId.mapScanResult.
 */
package com.telrofen.welcome_sdk.data.remote;

import com.telrofen.welcome_sdk.data.remote.beans.CustomerRecord;
import com.telrofen.welcome_sdk.data.remote.beans.OutcomeResponse;
import com.telrofen.welcome_sdk.ui.camera.video_selfie.ScanResult;
import com.telrofen.welcome_sdk.ui.camera.video_selfie.scan_steps.FrontId;

import app.functions2.ThrowingFunction;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;

public final class FrontIdMapper implements ThrowingFunction {

    public final int type;

    public FrontIdMapper(int i) {
        this.type = i;
    }

    @Override
    public final Object apply(Object obj) throws IOException, JSONException {
        // The input type depends on the code: the first two cases need a ResponseBody and the
        // default needs a ScanResult, so codes 2, 8 or -1 all expect a ScanResult.
        switch (this.type) {
            case 0:
                return OutcomeResponse.parse((ResponseBody) obj);
            case 1:
                return CustomerRecord.parse((ResponseBody) obj);
            default:
                return FrontId.mapScanResult((ScanResult) obj);
        }
    }
}
