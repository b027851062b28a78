package com.stripe.android.payments.core.injection;

import util.check.Preconditions2;

import dagger.internal.Factory;
import dagger.internal.Provider;

import com.stripe.android.PaymentConfiguration;

import kotlin.jvm.functions.Function0;

import provider.PaymentConfigurationHolder;

/**
 * Supplies a Function0 that returns the publishable key. It hands the module the configuration
 * provider itself, not a resolved configuration, and passes the returned function through
 * Preconditions2.checkNotNull before giving it out.
 */
public final class PaymentConfigurationModule_ProvidePublishableKeyFactory implements Factory<Function0<String>> {
    private final Provider<PaymentConfiguration> paymentConfigurationProvider;
    private final PaymentConfigurationModule module;

    private PaymentConfigurationModule_ProvidePublishableKeyFactory(PaymentConfigurationModule paymentConfigurationModule, Provider<PaymentConfiguration> provider2) {
        this.module = paymentConfigurationModule;
        this.paymentConfigurationProvider = provider2;
    }

    @Override // app.di2.Provider2
    public Function0<String> get() {
        // The provider is passed unresolved, so this factory never calls
        // paymentConfigurationProvider.get() itself; when the configuration is read is up to the
        // function the module returns.
        return providePublishableKey(this.module, this.paymentConfigurationProvider);
    }

    public static PaymentConfigurationModule_ProvidePublishableKeyFactory create(PaymentConfigurationModule paymentConfigurationModule, Provider<PaymentConfiguration> provider2) {
        return new PaymentConfigurationModule_ProvidePublishableKeyFactory(paymentConfigurationModule, provider2);
    }

    /**
     * The parameter is typed as a PaymentConfigurationHolder, and the provider field is passed in
     * that position.
     */
    public static Function0<String> providePublishableKey(PaymentConfigurationModule paymentConfigurationModule, PaymentConfigurationHolder<PaymentConfiguration> paymentConfigurationHolder) {
        Function0<String> function = paymentConfigurationModule.providePublishableKey(paymentConfigurationHolder);
        Preconditions2.checkNotNull(function);
        return function;
    }
}
