/*
 * Supplies a StripeImageLoader to a Dagger graph. It takes a Context from its provider and passes
 * it to the companion's provideStripeImageLoader, whose result goes through q_2.p before it is
 * returned. The private constructor leaves create as the way to get a factory from outside the
 * class.
 */
package com.stripe.android.customersheet.injection;

import Fe.q_2;

import dagger.internal.Factory;
import dagger.internal.Provider;

import android.content.Context;

import com.stripe.android.uicore.image.StripeImageLoader;

public final class CustomerSheetViewModelModule_Companion_ProvideStripeImageLoaderFactory implements Factory<StripeImageLoader> {
    private final Provider<Context> contextProvider;

    private CustomerSheetViewModelModule_Companion_ProvideStripeImageLoaderFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static CustomerSheetViewModelModule_Companion_ProvideStripeImageLoaderFactory create(Provider<Context> contextProvider) {
        return new CustomerSheetViewModelModule_Companion_ProvideStripeImageLoaderFactory(contextProvider);
    }

    public static StripeImageLoader provideStripeImageLoader(Context context) {
        StripeImageLoader provideStripeImageLoader = CustomerSheetViewModelModule.Companion.provideStripeImageLoader(context);
        q_2.p(provideStripeImageLoader);
        return provideStripeImageLoader;
    }

    @Override
    public StripeImageLoader get() {
        return provideStripeImageLoader(this.contextProvider.get());
    }
}
