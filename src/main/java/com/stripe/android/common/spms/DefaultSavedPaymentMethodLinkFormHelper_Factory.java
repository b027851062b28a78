package com.stripe.android.common.spms;

import app.di2.Factory;
import app.di2.Provider2;

import androidx.lifecycle.SavedStateHandle;

import com.stripe.android.link.LinkConfigurationCoordinator;

/**
 * Wires four dependencies into DefaultSavedPaymentMethodLinkFormHelper. All four providers are
 * resolved on every get call, so each call builds a new helper.
 */
public final class DefaultSavedPaymentMethodLinkFormHelper_Factory implements Factory<DefaultSavedPaymentMethodLinkFormHelper> {
  private final Provider2<LinkInlineSignupAvailability> linkInlineSignupAvailabilityProvider;

  private final Provider2<LinkConfigurationCoordinator> linkConfigurationCoordinatorProvider;

  private final Provider2<SavedStateHandle> savedStateHandleProvider;

  private final Provider2<LinkFormElementFactory> linkFormElementFactoryProvider;

  private DefaultSavedPaymentMethodLinkFormHelper_Factory(
      Provider2<LinkInlineSignupAvailability> linkInlineSignupAvailabilityProvider,
      Provider2<LinkConfigurationCoordinator> linkConfigurationCoordinatorProvider,
      Provider2<SavedStateHandle> savedStateHandleProvider,
      Provider2<LinkFormElementFactory> linkFormElementFactoryProvider) {
    this.linkInlineSignupAvailabilityProvider = linkInlineSignupAvailabilityProvider;
    this.linkConfigurationCoordinatorProvider = linkConfigurationCoordinatorProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.linkFormElementFactoryProvider = linkFormElementFactoryProvider;
  }

  @Override
  public DefaultSavedPaymentMethodLinkFormHelper get() {
    // Providers are resolved left to right. The argument order must match newInstance, which
    // follows the helper's constructor.
    return newInstance(linkInlineSignupAvailabilityProvider.get(), linkConfigurationCoordinatorProvider.get(), savedStateHandleProvider.get(), linkFormElementFactoryProvider.get());
  }

  public static DefaultSavedPaymentMethodLinkFormHelper_Factory create(
      Provider2<LinkInlineSignupAvailability> linkInlineSignupAvailabilityProvider,
      Provider2<LinkConfigurationCoordinator> linkConfigurationCoordinatorProvider,
      Provider2<SavedStateHandle> savedStateHandleProvider,
      Provider2<LinkFormElementFactory> linkFormElementFactoryProvider) {
    return new DefaultSavedPaymentMethodLinkFormHelper_Factory(linkInlineSignupAvailabilityProvider, linkConfigurationCoordinatorProvider, savedStateHandleProvider, linkFormElementFactoryProvider);
  }

  /**
   * Builds the helper from dependencies that are already resolved, without going through the
   * providers.
   */
  public static DefaultSavedPaymentMethodLinkFormHelper newInstance(
      LinkInlineSignupAvailability linkInlineSignupAvailability,
      LinkConfigurationCoordinator linkConfigurationCoordinator,
      SavedStateHandle savedStateHandle, LinkFormElementFactory linkFormElementFactory) {
    return new DefaultSavedPaymentMethodLinkFormHelper(linkInlineSignupAvailability, linkConfigurationCoordinator, savedStateHandle, linkFormElementFactory);
  }
}
