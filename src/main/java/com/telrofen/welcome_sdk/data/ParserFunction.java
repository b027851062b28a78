/*
 * Keeps no state except selector and applies one of four static conversions to the input. It loads
 * an ApiCall through the repository, parses a ResponseBody into a ProfileResponse or a
 * FeatureConfig, or maps a Long tick for the validation screen.
 */
package com.telrofen.welcome_sdk.data;

import app.functions2.ThrowingFunction;

import com.telrofen.welcome_sdk.data.remote.beans.FeatureConfig;
import com.telrofen.welcome_sdk.data.remote.beans.ProfileResponse;
import com.telrofen.welcome_sdk.ui.camera.id_validation.ValidationActivity;

import java.io.IOException;

import network.ApiCall;

import okhttp3.ResponseBody;

import org.json.JSONException;

/**
 * Invokes one of several methods on the input; the selector picks which one.
 */
public final class ParserFunction implements ThrowingFunction {

    public final int selector;

    public ParserFunction(int selector) {
        this.selector = selector;
    }

    @Override
    public final Object apply(Object input) throws IOException, JSONException {
        // Cases 0 to 2 are exact matches; any other selector, negative ones too, treats the input
        // as a Long.
        switch (selector) {
            case 0:
                return IncodeWelcomeRepository.loadApiCall((ApiCall) input);
            case 1:
                return ProfileResponse.parse((ResponseBody) input);
            case 2:
                return FeatureConfig.parse((ResponseBody) input);
            default:
                return ValidationActivity.mapTick((Long) input);
        }
    }
}
