/*
 * Supplies a PaymentConfiguration for injection. It resolves a Context from its provider, asks the
 * module to build the configuration from it, and passes the result through
 * Preconditions2.checkNotNull before returning it.
 */
package com.stripe.android.payments.core.injection;

import util.check.Preconditions2;

import dagger.internal.Factory;
import dagger.internal.Provider;

import android.content.Context;

import com.stripe.android.PaymentConfiguration;

public final class PaymentConfigurationModule_ProvidePaymentConfigurationFactory implements Factory<PaymentConfiguration> {
    private final Provider<Context> contextProvider;
    private final PaymentConfigurationModule module;

    private PaymentConfigurationModule_ProvidePaymentConfigurationFactory(PaymentConfigurationModule paymentConfigurationModule, Provider<Context> provider2) {
        this.module = paymentConfigurationModule;
        this.contextProvider = provider2;
    }

    @Override // app.di2.Provider2
    public PaymentConfiguration get() {
        // The Context is fetched from its provider on every get call, and the module is asked
        // again each time.
        return providePaymentConfiguration(this.module, this.contextProvider.get());
    }

    public static PaymentConfigurationModule_ProvidePaymentConfigurationFactory create(PaymentConfigurationModule paymentConfigurationModule, Provider<Context> provider2) {
        return new PaymentConfigurationModule_ProvidePaymentConfigurationFactory(paymentConfigurationModule, provider2);
    }

    /**
     * This static form takes an already-resolved Context, so it can be called without going
     * through a provider.
     */
    public static PaymentConfiguration providePaymentConfiguration(PaymentConfigurationModule paymentConfigurationModule, Context context) {
        PaymentConfiguration configuration = paymentConfigurationModule.providePaymentConfiguration(context);
        Preconditions2.checkNotNull(configuration);
        return configuration;
    }
}
