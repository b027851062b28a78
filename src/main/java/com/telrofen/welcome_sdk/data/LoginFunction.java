/*
 * Holds a target and one extra argument and, on apply, combines them with the incoming value in a
 * static call chosen by selector. For 0 the repository logs in with a SessionRequest and a String
 * input; any other value sends a ResponseFaceLogin and a FaceLoginResult to the selfie presenter.
 */
package com.telrofen.welcome_sdk.data;

import app.functions2.ThrowingFunction;

import com.telrofen.welcome_sdk.data.remote.beans.ResponseFaceLogin;
import com.telrofen.welcome_sdk.data.remote.beans.FaceLoginResult;
import com.telrofen.welcome_sdk.data.remote.beans.SessionRequest;
import com.telrofen.welcome_sdk.ui.camera.selfie.SelfiePresenter;

/**
 * Forwards the input and a captured argument to a repository or presenter method.
 * Selector decides which method to call; target holds the object reference.
 */
public final class LoginFunction implements ThrowingFunction {

    public final int selector;
    public final Object target;
    public final Object argument;

    public LoginFunction(int selector, Object target, Object argument) {
        this.selector = selector;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final Object apply(Object input) {
        // No range check is made, so every selector other than 0, including negative values, takes
        // the presenter branch.
        switch (selector) {
            case 0:
                return IncodeWelcomeRepository.loginWithSession(
                        (IncodeWelcomeRepository) target, (SessionRequest) argument, (String) input);
            default:
                return SelfiePresenter.handleFaceLoginResult(
                        (SelfiePresenter) target, (ResponseFaceLogin) argument, (FaceLoginResult) input);
        }
    }
}
