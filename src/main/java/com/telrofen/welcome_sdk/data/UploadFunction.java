/*
 * Carries a target and an argument whose types change with selector. For 0 the repository uploads
 * with a SessionRequest once an OnboardingResponse arrives. For any other value, a String, a File
 * and the incoming ResponseBody go to the static uploadFile method of RemoteApi.
 */
package com.telrofen.welcome_sdk.data;

import app.functions2.ThrowingFunction;

import com.telrofen.welcome_sdk.data.remote.RemoteApi;
import com.telrofen.welcome_sdk.data.remote.beans.OnboardingResponse;
import com.telrofen.welcome_sdk.data.remote.beans.SessionRequest;

import java.io.File;

import okhttp3.ResponseBody;

/**
 * Forwards the input to one of two upload-related methods. `selector` picks
 * the method; `target` and `argument` are the captured values passed along.
 */
public final class UploadFunction implements ThrowingFunction {

    public final int selector;
    public final Object target;
    public final Object argument;

    public UploadFunction(int selector, Object target, Object argument) {
        this.selector = selector;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final Object apply(Object input) {
        switch (selector) {
            case 0:
                return IncodeWelcomeRepository.uploadWithRequest(
                        (IncodeWelcomeRepository) target,
                        (SessionRequest) argument,
                        (OnboardingResponse) input);
            default:
                // In this branch target is a String, not an object that owns the method.
                return RemoteApi.uploadFile(
                        (String) target,
                        (File) argument,
                        (ResponseBody) input);
        }
    }
}
