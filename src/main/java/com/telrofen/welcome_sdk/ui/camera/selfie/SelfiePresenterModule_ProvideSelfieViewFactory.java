/*
 * Factory that yields the selfie view from a SelfiePresenterModule. create wraps a module, get and
 * getView call provideSelfieView on it, and provideSelfieView asks the module for its view and
 * checks the result. Each call asks the module again, so whether the same view comes back depends
 * on the module.
 */
package com.telrofen.welcome_sdk.ui.camera.selfie;

import util.check.Preconditions2;

import app.di2.Factory;

public final class SelfiePresenterModule_ProvideSelfieViewFactory implements Factory {
    private static int sState;
    private static int sStateSeed = 1;
    /**
     * Set once by create, then read by every getView call.
     */
    private final SelfiePresenterModule module;

    private SelfiePresenterModule_ProvideSelfieViewFactory(SelfiePresenterModule module) {
        this.module = module;
    }

    @Override // app.di2.Factory
    public Object get() {
        int next = sStateSeed + 25;
        sState = next % 128;
        if (next % 2 != 0) {
            getView();
            throw null;
        }
        return getView();
    }

    /**
     * Builds the factory through this method alone, because the constructor is private.
     */
    public static SelfiePresenterModule_ProvideSelfieViewFactory create(SelfiePresenterModule module) {
        SelfiePresenterModule_ProvideSelfieViewFactory selfiePresenterModule_ProvideSelfieViewFactory = new SelfiePresenterModule_ProvideSelfieViewFactory(module);
        sState = (sStateSeed + 31) % 128;
        return selfiePresenterModule_ProvideSelfieViewFactory;
    }

    public static SelfieContract.View provideSelfieView(SelfiePresenterModule selfiePresenterModule) {
        int next = sStateSeed + 61;
        sState = next % 128;
        int parity = next % 2;
        SelfieContract.View view = selfiePresenterModule.provideSelfieView();
        // Checks the module's view before it is returned, so a module that yields null is caught
        // here and not by whoever uses the view.
        Preconditions2.checkNotNullFromProvides(view);
        if (parity != 0) {
            int unused = 81 / 0;
        }
        sState = (sStateSeed + 41) % 128;
        return view;
    }

    public SelfieContract.View getView() {
        sState = (sStateSeed + 123) % 128;
        SelfieContract.View view = provideSelfieView(this.module);
        int next = sStateSeed + 27;
        sState = next % 128;
        if (next % 2 != 0) {
            int unused = 26 / 0;
        }
        return view;
    }
}
