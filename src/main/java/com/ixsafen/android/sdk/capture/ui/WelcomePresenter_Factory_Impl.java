/*
 * Implements WelcomePresenter.Factory by forwarding each create call to a
 * WelcomePresenter_Factory, passing the caller's WelcomeScreenOptions through unchanged. The
 * static create wraps one new implementation instance in an InstanceFactory so it can be exposed
 * as a Provider.
 */
package com.ixsafen.android.sdk.capture.ui;

import com.ixsafen.android.sdk.capture.ui.options.WelcomeScreenOptions;
import javax.inject.Provider;

import lf.InstanceFactory;

public final class WelcomePresenter_Factory_Impl implements WelcomePresenter.Factory {
    private final WelcomePresenter_Factory delegateFactory;

    public WelcomePresenter_Factory_Impl(WelcomePresenter_Factory welcomePresenter_Factory) {
        this.delegateFactory = welcomePresenter_Factory;
    }

    @Override
    public WelcomePresenter create(WelcomeScreenOptions welcomeScreenOptions) {
        return this.delegateFactory.get(welcomeScreenOptions);
    }

    public static Provider<WelcomePresenter.Factory> create(WelcomePresenter_Factory welcomePresenter_Factory) {
        return new InstanceFactory<>(new WelcomePresenter_Factory_Impl(welcomePresenter_Factory));
    }
}
