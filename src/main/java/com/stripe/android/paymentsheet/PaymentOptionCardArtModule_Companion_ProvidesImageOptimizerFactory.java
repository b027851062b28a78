/*
 * Supplies the ImageOptimizer declared in the card art module's companion. Because the factory
 * holds no state, one shared instance serves all requests, and every result is passed through
 * Preconditions2.checkNotNull.
 */
package com.stripe.android.paymentsheet;

import util.check.Preconditions2;

import dagger.internal.Factory;

import com.stripe.android.uicore.image.ImageOptimizer;

public final class PaymentOptionCardArtModule_Companion_ProvidesImageOptimizerFactory implements Factory<ImageOptimizer> {

    /**
     * The nested holder creates INSTANCE only when the holder class is first loaded, which is
     * first triggered by create.
     */
    public static final class InstanceHolder {
        static final PaymentOptionCardArtModule_Companion_ProvidesImageOptimizerFactory INSTANCE = new PaymentOptionCardArtModule_Companion_ProvidesImageOptimizerFactory();

        private InstanceHolder() {
        }
    }

    @Override // app.di2.Provider2
    public ImageOptimizer get() {
        // Each get delegates to the companion method again, so whether it returns a new optimizer
        // is decided there.
        return providesImageOptimizer();
    }

    public static PaymentOptionCardArtModule_Companion_ProvidesImageOptimizerFactory create() {
        // create returns the same shared factory on every call instead of allocating a new one.
        return InstanceHolder.INSTANCE;
    }

    public static ImageOptimizer providesImageOptimizer() {
        ImageOptimizer optimizer = PaymentOptionCardArtModule.Companion.providesImageOptimizer();
        Preconditions2.checkNotNull(optimizer);
        return optimizer;
    }
}
