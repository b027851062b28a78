/*
 * Builds a PaymentMethodMessagePromotionsHelper from two provided inputs, a
 * PaymentMethodMessagePromotion and a PaymentMethodMessagePromotionsExperimentHandler. create()
 * stores both providers, and get() reads them in that order. It hands them to the static
 * providesPaymentMethodMessagePromotionHelper, which calls EmbeddedActivityModule.Companion and
 * returns its result after Preconditions2.checkNotNull.
 */
package com.stripe.android.paymentelement.embedded;

import util.check.Preconditions2;

import dagger.internal.Factory;
import dagger.internal.Provider;

import com.stripe.android.common.analytics.experiment.PaymentMethodMessagePromotionsExperimentHandler;
import com.stripe.android.model.PaymentMethodMessagePromotion;
import com.stripe.android.paymentsheet.repositories.PaymentMethodMessagePromotionsHelper;

public final class EmbeddedActivityModule_Companion_ProvidesPaymentMethodMessagePromotionHelperFactory implements Factory<PaymentMethodMessagePromotionsHelper> {
  private final Provider<PaymentMethodMessagePromotion> promotionProvider;

  private final Provider<PaymentMethodMessagePromotionsExperimentHandler> experimentHandlerProvider;

  /**
   * Private, so create() is the only way to get an instance; both providers are kept for the
   * factory's lifetime and read again on every get().
   */
  private EmbeddedActivityModule_Companion_ProvidesPaymentMethodMessagePromotionHelperFactory(
      Provider<PaymentMethodMessagePromotion> promotionProvider,
      Provider<PaymentMethodMessagePromotionsExperimentHandler> experimentHandlerProvider) {
    this.promotionProvider = promotionProvider;
    this.experimentHandlerProvider = experimentHandlerProvider;
  }

  @Override
  public PaymentMethodMessagePromotionsHelper get() {
    // Java evaluates arguments left to right, so the promotion provider is queried before the
    // experiment handler provider; a throw from the first skips the second.
    return providesPaymentMethodMessagePromotionHelper(promotionProvider.get(), experimentHandlerProvider.get());
  }

  public static EmbeddedActivityModule_Companion_ProvidesPaymentMethodMessagePromotionHelperFactory create(
      Provider<PaymentMethodMessagePromotion> promotionProvider,
      Provider<PaymentMethodMessagePromotionsExperimentHandler> experimentHandlerProvider) {
    return new EmbeddedActivityModule_Companion_ProvidesPaymentMethodMessagePromotionHelperFactory(promotionProvider, experimentHandlerProvider);
  }

  public static PaymentMethodMessagePromotionsHelper providesPaymentMethodMessagePromotionHelper(
      PaymentMethodMessagePromotion promotion,
      PaymentMethodMessagePromotionsExperimentHandler experimentHandler) {
    PaymentMethodMessagePromotionsHelper promotionsHelper = EmbeddedActivityModule.Companion.providesPaymentMethodMessagePromotionHelper(promotion, experimentHandler);
    Preconditions2.checkNotNull(promotionsHelper);
    return promotionsHelper;
  }
}
