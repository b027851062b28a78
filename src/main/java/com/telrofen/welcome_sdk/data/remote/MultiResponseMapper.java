/*
 * Maps one input in one of three ways, chosen by the constructor's code. Code 0 parses a
 * ResponseBody into DetailsResponse, 1 passes a Long to ValidationActivity.onIntervalTick, and any
 * other code passes an ApiCall to VideoConferencePresenter.mapCall.
 */
package com.telrofen.welcome_sdk.data.remote;

import app.functions2.ThrowingFunction;
import app.reactive.ApiCall;

import com.telrofen.welcome_sdk.data.remote.beans.DetailsResponse;
import com.telrofen.welcome_sdk.ui.camera.id_validation.ValidationActivity;
import com.telrofen.welcome_sdk.ui.video_conference.VideoConferencePresenter;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;

public final class MultiResponseMapper implements ThrowingFunction {

    public final int type;

    public MultiResponseMapper(int i) {
        this.type = i;
    }

    @Override
    public final Object apply(Object obj) throws IOException, JSONException {
        // Each case casts to a different type: ResponseBody, Long, or ApiCall for the default. A
        // code paired with the wrong input throws ClassCastException.
        switch (this.type) {
            case 0:
                return DetailsResponse.parse((ResponseBody) obj);
            case 1:
                return ValidationActivity.onIntervalTick((Long) obj);
            default:
                return VideoConferencePresenter.mapCall((ApiCall) obj);
        }
    }
}
