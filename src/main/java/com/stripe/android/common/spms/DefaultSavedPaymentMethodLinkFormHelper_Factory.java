/*
 * Wires DefaultSavedPaymentMethodLinkFormHelper from four collaborators: an inline signup
 * availability check, a Link configuration coordinator, a SavedStateHandle and a
 * LinkFormElementFactory. create stores one provider per collaborator, and get resolves all four
 * in constructor order and passes them to newInstance. newInstance calls the constructor directly.
 * Nothing is cached, so every get produces a separate helper.
 */
package com.stripe.android.common.spms;

import dagger.internal.Factory;
import dagger.internal.Provider;

import androidx.lifecycle.SavedStateHandle;

import com.stripe.android.link.LinkConfigurationCoordinator;

public final class DefaultSavedPaymentMethodLinkFormHelper_Factory implements Factory<DefaultSavedPaymentMethodLinkFormHelper> {
  /**
   * Typed as LinkInlineSignupAvailability rather than the default class, so whatever binding
   * supplies that type is what reaches the helper.
   */
  private final Provider<LinkInlineSignupAvailability> linkInlineSignupAvailabilityProvider;

  private final Provider<LinkConfigurationCoordinator> linkConfigurationCoordinatorProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<LinkFormElementFactory> linkFormElementFactoryProvider;

  private DefaultSavedPaymentMethodLinkFormHelper_Factory(
      Provider<LinkInlineSignupAvailability> linkInlineSignupAvailabilityProvider,
      Provider<LinkConfigurationCoordinator> linkConfigurationCoordinatorProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<LinkFormElementFactory> linkFormElementFactoryProvider) {
    this.linkInlineSignupAvailabilityProvider = linkInlineSignupAvailabilityProvider;
    this.linkConfigurationCoordinatorProvider = linkConfigurationCoordinatorProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.linkFormElementFactoryProvider = linkFormElementFactoryProvider;
  }

  @Override
  public DefaultSavedPaymentMethodLinkFormHelper get() {
    // get is called once on each of the four providers, in the order availability, coordinator,
    // saved state, element factory. A provider that throws stops construction before the helper
    // exists.
    return newInstance(linkInlineSignupAvailabilityProvider.get(), linkConfigurationCoordinatorProvider.get(), savedStateHandleProvider.get(), linkFormElementFactoryProvider.get());
  }

  public static DefaultSavedPaymentMethodLinkFormHelper_Factory create(
      Provider<LinkInlineSignupAvailability> linkInlineSignupAvailabilityProvider,
      Provider<LinkConfigurationCoordinator> linkConfigurationCoordinatorProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<LinkFormElementFactory> linkFormElementFactoryProvider) {
    return new DefaultSavedPaymentMethodLinkFormHelper_Factory(linkInlineSignupAvailabilityProvider, linkConfigurationCoordinatorProvider, savedStateHandleProvider, linkFormElementFactoryProvider);
  }

  /**
   * Arguments must follow the constructor's order. The four parameter types all differ, so a
   * misordered call fails to compile instead of miswiring the helper.
   */
  public static DefaultSavedPaymentMethodLinkFormHelper newInstance(
      LinkInlineSignupAvailability linkInlineSignupAvailability,
      LinkConfigurationCoordinator linkConfigurationCoordinator,
      SavedStateHandle savedStateHandle, LinkFormElementFactory linkFormElementFactory) {
    return new DefaultSavedPaymentMethodLinkFormHelper(linkInlineSignupAvailability, linkConfigurationCoordinator, savedStateHandle, linkFormElementFactory);
  }
}
