/*
 * Builds a StripeNetworkClient for a Dagger graph. It pulls a Logger and a work CoroutineContext
 * from their providers and hands them to the module's provideStripeNetworkClient. The constructor
 * is private, so outside code gets a factory only through create. The static
 * provideStripeNetworkClient also lets a caller that already holds the module, logger and context
 * build a client without a factory instance.
 */
package com.stripe.android.core.injection;

import Fe.q_2;

import dagger.internal.Factory;
import dagger.internal.Provider;

import com.stripe.android.core.Logger;
import com.stripe.android.core.networking.StripeNetworkClient;

import kotlin.coroutines.CoroutineContext;

public final class StripeNetworkClientModule_ProvideStripeNetworkClientFactory implements Factory<StripeNetworkClient> {
    private final Provider<Logger> loggerProvider;
    private final StripeNetworkClientModule module;
    private final Provider<CoroutineContext> workContextProvider;

    private StripeNetworkClientModule_ProvideStripeNetworkClientFactory(StripeNetworkClientModule stripeNetworkClientModule, Provider<Logger> loggerProvider, Provider<CoroutineContext> workContextProvider) {
        this.module = stripeNetworkClientModule;
        this.loggerProvider = loggerProvider;
        this.workContextProvider = workContextProvider;
    }

    public static StripeNetworkClientModule_ProvideStripeNetworkClientFactory create(StripeNetworkClientModule stripeNetworkClientModule, Provider<Logger> loggerProvider, Provider<CoroutineContext> workContextProvider) {
        return new StripeNetworkClientModule_ProvideStripeNetworkClientFactory(stripeNetworkClientModule, loggerProvider, workContextProvider);
    }

    /**
     * The module's result goes through q_2.p and is then returned as the same reference.
     */
    public static StripeNetworkClient provideStripeNetworkClient(StripeNetworkClientModule stripeNetworkClientModule, Logger logger, CoroutineContext coroutineContext) {
        StripeNetworkClient provideStripeNetworkClient = stripeNetworkClientModule.provideStripeNetworkClient(logger, coroutineContext);
        q_2.p(provideStripeNetworkClient);
        return provideStripeNetworkClient;
    }

    /**
     * Every get call reads both providers again and calls the module again, and this class keeps
     * no client between calls, so reusing one client is not handled here.
     */
    @Override
    public StripeNetworkClient get() {
        return provideStripeNetworkClient(this.module, this.loggerProvider.get(), this.workContextProvider.get());
    }
}
