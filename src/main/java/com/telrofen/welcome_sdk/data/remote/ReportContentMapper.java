/*
 * Maps one input in one of three ways, chosen by the constructor's code. Code 0 parses a
 * ResponseBody into ReportResponse, 1 parses one into ContentResponse, and any other code passes
 * an already parsed ConferenceResponse to VideoConferencePresenter.mapConferenceResponse.
 */
package com.telrofen.welcome_sdk.data.remote;

import com.telrofen.welcome_sdk.data.remote.beans.ConferenceResponse;
import com.telrofen.welcome_sdk.data.remote.beans.ContentResponse;
import com.telrofen.welcome_sdk.data.remote.beans.ReportResponse;
import com.telrofen.welcome_sdk.ui.video_conference.VideoConferencePresenter;

import app.functions2.ThrowingFunction;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;

public final class ReportContentMapper implements ThrowingFunction {
    public final int type;

    public ReportContentMapper(int type) {
        this.type = type;
    }

    @Override
    public final Object apply(Object obj) throws IOException, JSONException {
        // The default case takes a ConferenceResponse, not a ResponseBody. Codes 2, 5 or -1
        // therefore need the parsed bean, and a raw body would throw ClassCastException.
        switch (this.type) {
            case 0:
                return ReportResponse.parse((ResponseBody) obj);
            case 1:
                return ContentResponse.parse((ResponseBody) obj);
            default:
                return VideoConferencePresenter.mapConferenceResponse((ConferenceResponse) obj);
        }
    }
}
