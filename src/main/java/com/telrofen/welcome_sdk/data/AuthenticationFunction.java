/*
 * Binds an owner object and two strings at construction. On each apply call it hands them, with
 * the incoming value, to a static method picked by selector: 0 goes to the repository's
 * credential-storing method with an OnboardingResponse, and any other value goes to the selfie
 * presenter's face-authentication handler.
 */
package com.telrofen.welcome_sdk.data;

import app.functions2.ThrowingFunction;

import com.telrofen.welcome_sdk.data.remote.beans.ResponseFaceAuthentication;
import com.telrofen.welcome_sdk.data.remote.beans.OnboardingResponse;
import com.telrofen.welcome_sdk.ui.camera.selfie.SelfiePresenter;

/**
 * Forwards its input to one of two methods together with two bound string arguments.
 */
public final class AuthenticationFunction implements ThrowingFunction {

    public final int selector;
    public final Object owner;
    public final String first;
    public final String second;

    public AuthenticationFunction(int selector, Object owner, String first, String second) {
        this.selector = selector;
        this.owner = owner;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object apply(Object input) {
        // Any selector other than 0 takes the presenter branch. If owner or input does not match
        // that branch's cast types, apply throws ClassCastException.
        switch (selector) {
            case 0:
                return IncodeWelcomeRepository.storeCredentials(
                        (IncodeWelcomeRepository) owner, first, second, (OnboardingResponse) input);
            default:
                return SelfiePresenter.handleFaceAuthentication(
                        (SelfiePresenter) owner, first, second, (ResponseFaceAuthentication) input);
        }
    }
}
