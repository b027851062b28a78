package com.stripe.android.payments.core.injection;

import util.check.Preconditions2;

import dagger.internal.Factory;
import dagger.internal.Provider;

import com.stripe.android.PaymentConfiguration;

import kotlin.jvm.functions.Function0;

import provider.PaymentConfigurationHolder;

/**
 * Supplies a Function0 that returns the Stripe account id, following the same path as the
 * publishable key factory. The module gets the configuration provider unresolved, and its returned
 * function is passed through Preconditions2.checkNotNull before being handed out.
 */
public final class PaymentConfigurationModule_ProvideStripeAccountIdFactory implements Factory<Function0<String>> {
    private final Provider<PaymentConfiguration> paymentConfigurationProvider;
    private final PaymentConfigurationModule module;

    private PaymentConfigurationModule_ProvideStripeAccountIdFactory(PaymentConfigurationModule paymentConfigurationModule, Provider<PaymentConfiguration> provider2) {
        this.module = paymentConfigurationModule;
        this.paymentConfigurationProvider = provider2;
    }

    @Override // app.di2.Provider2
    public Function0<String> get() {
        // As with the publishable key, the configuration provider itself is passed on, and get()
        // is never called on it here; reading the configuration is left to the module's function.
        return provideStripeAccountId(this.module, this.paymentConfigurationProvider);
    }

    public static PaymentConfigurationModule_ProvideStripeAccountIdFactory create(PaymentConfigurationModule paymentConfigurationModule, Provider<PaymentConfiguration> provider2) {
        return new PaymentConfigurationModule_ProvideStripeAccountIdFactory(paymentConfigurationModule, provider2);
    }

    /**
     * The static form lets a caller supply any PaymentConfigurationHolder directly instead of
     * going through this factory's stored provider.
     */
    public static Function0<String> provideStripeAccountId(PaymentConfigurationModule paymentConfigurationModule, PaymentConfigurationHolder<PaymentConfiguration> paymentConfigurationHolder) {
        Function0<String> function = paymentConfigurationModule.provideStripeAccountId(paymentConfigurationHolder);
        Preconditions2.checkNotNull(function);
        return function;
    }
}
