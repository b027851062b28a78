/*
 * Dagger factory that builds a DefaultPaymentOptionCardArtProvider from an ImageOptimizer taken
 * from its single provider.
 */
package com.stripe.android.paymentsheet;

import dagger.internal.Factory;
import dagger.internal.Provider;

import com.stripe.android.uicore.image.ImageOptimizer;

public final class DefaultPaymentOptionCardArtProvider_Factory implements Factory<DefaultPaymentOptionCardArtProvider> {
    private final Provider<ImageOptimizer> imageOptimizerProvider;

    private DefaultPaymentOptionCardArtProvider_Factory(Provider<ImageOptimizer> provider2) {
        this.imageOptimizerProvider = provider2;
    }

    @Override // app.di2.Provider2
    public DefaultPaymentOptionCardArtProvider get() {
        // The optimizer provider is resolved on every call, and each call returns a new card art
        // provider.
        return newInstance(this.imageOptimizerProvider.get());
    }

    public static DefaultPaymentOptionCardArtProvider_Factory create(Provider<ImageOptimizer> provider2) {
        return new DefaultPaymentOptionCardArtProvider_Factory(provider2);
    }

    /**
     * newInstance takes a resolved ImageOptimizer, so the card art provider can be built without
     * going through this factory.
     */
    public static DefaultPaymentOptionCardArtProvider newInstance(ImageOptimizer imageOptimizer) {
        return new DefaultPaymentOptionCardArtProvider(imageOptimizer);
    }
}
