/*
 * Dagger factory for DefaultPaymentOptionCardArtDrawableLoader. It keeps four providers (card art
 * provider, image loader, error reporter and Context) and, on each request, resolves all of them
 * and passes the results to the loader's constructor.
 */
package com.stripe.android.paymentsheet;

import dagger.internal.Factory;
import dagger.internal.Provider;

import android.content.Context;

import com.stripe.android.payments.core.analytics.ErrorReporter;
import com.stripe.android.uicore.image.StripeImageLoader;

public final class DefaultPaymentOptionCardArtDrawableLoader_Factory implements Factory<DefaultPaymentOptionCardArtDrawableLoader> {
    private final Provider<Context> contextProvider;
    private final Provider<ErrorReporter> errorReporterProvider;
    private final Provider<StripeImageLoader> imageLoaderProvider;
    private final Provider<PaymentOptionCardArtProvider> paymentOptionCardArtProvider;

    /**
     * The parameter order is card art provider, image loader, error reporter, Context, which
     * differs from the field declaration order, so create and newInstance must be called in this
     * order.
     */
    private DefaultPaymentOptionCardArtDrawableLoader_Factory(Provider<PaymentOptionCardArtProvider> provider2, Provider<StripeImageLoader> provider22, Provider<ErrorReporter> provider23, Provider<Context> provider24) {
        this.paymentOptionCardArtProvider = provider2;
        this.imageLoaderProvider = provider22;
        this.errorReporterProvider = provider23;
        this.contextProvider = provider24;
    }

    @Override // app.di2.Provider2
    public DefaultPaymentOptionCardArtDrawableLoader get() {
        // The providers are resolved in constructor order each time get runs, and a new loader is
        // built on every call.
        return newInstance(this.paymentOptionCardArtProvider.get(), this.imageLoaderProvider.get(), this.errorReporterProvider.get(), this.contextProvider.get());
    }

    public static DefaultPaymentOptionCardArtDrawableLoader_Factory create(Provider<PaymentOptionCardArtProvider> provider2, Provider<StripeImageLoader> provider22, Provider<ErrorReporter> provider23, Provider<Context> provider24) {
        return new DefaultPaymentOptionCardArtDrawableLoader_Factory(provider2, provider22, provider23, provider24);
    }

    /**
     * newInstance builds the loader from already-resolved values and forwards them in the same
     * order to the loader's constructor.
     */
    public static DefaultPaymentOptionCardArtDrawableLoader newInstance(PaymentOptionCardArtProvider paymentOptionCardArtProvider, StripeImageLoader stripeImageLoader, ErrorReporter errorReporter, Context context) {
        return new DefaultPaymentOptionCardArtDrawableLoader(paymentOptionCardArtProvider, stripeImageLoader, errorReporter, context);
    }
}
