/*
 * Builds the LinkFormElementFactory used by tap-to-add from a SavedStateHandle. get() resolves the
 * handle, TapToAddLinkModule.Companion builds the element factory from it, and the result passes
 * through q_2.p on its way out.
 */
package com.stripe.android.common.taptoadd;

import Fe.q_2;

import dagger.internal.Factory;
import dagger.internal.Provider;

import androidx.lifecycle.SavedStateHandle;

import com.stripe.android.common.spms.LinkFormElementFactory;

public final class TapToAddLinkModule_Companion_ProvidesTapToAddLinkFormElementFactoryFactory implements Factory<LinkFormElementFactory> {
  /**
   * Only read inside get(), so constructing this factory never asks for a SavedStateHandle.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private TapToAddLinkModule_Companion_ProvidesTapToAddLinkFormElementFactoryFactory(
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public LinkFormElementFactory get() {
    // Every call resolves the handle and builds again. This class caches nothing, so a shared
    // element factory can only come from scoping outside it.
    return providesTapToAddLinkFormElementFactory(savedStateHandleProvider.get());
  }

  public static TapToAddLinkModule_Companion_ProvidesTapToAddLinkFormElementFactoryFactory create(
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new TapToAddLinkModule_Companion_ProvidesTapToAddLinkFormElementFactoryFactory(savedStateHandleProvider);
  }

  /**
   * Static route to the same build step, for callers that already hold the handle.
   */
  public static LinkFormElementFactory providesTapToAddLinkFormElementFactory(
      SavedStateHandle savedStateHandle) {
    LinkFormElementFactory factory = TapToAddLinkModule.Companion.providesTapToAddLinkFormElementFactory(savedStateHandle);
    q_2.p(factory);
    return factory;
  }
}
