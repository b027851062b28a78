/*
 * Builds a LinkAccountHolder from a SavedStateHandle. get() resolves the handle from the stored
 * provider and hands it to TapToAddLinkModule.Companion, then passes the result through q_2.p
 * before returning it.
 */
package com.stripe.android.common.taptoadd;

import Fe.q_2;

import dagger.internal.Factory;
import dagger.internal.Provider;

import androidx.lifecycle.SavedStateHandle;

import com.stripe.android.link.account.LinkAccountHolder;

public final class TapToAddLinkModule_Companion_ProvidesLinkAccountHolderFactory implements Factory<LinkAccountHolder> {
  /**
   * Stored unresolved, so creating this factory does not create a SavedStateHandle; the handle is
   * only looked up inside get().
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private TapToAddLinkModule_Companion_ProvidesLinkAccountHolderFactory(
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public LinkAccountHolder get() {
    // The provider is asked again on every call, so whether two holders share one handle depends
    // on how that provider is scoped, not on this class.
    return providesLinkAccountHolder(savedStateHandleProvider.get());
  }

  public static TapToAddLinkModule_Companion_ProvidesLinkAccountHolderFactory create(
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new TapToAddLinkModule_Companion_ProvidesLinkAccountHolderFactory(savedStateHandleProvider);
  }

  /**
   * Static form of get() for callers that already hold a SavedStateHandle and need no factory
   * instance.
   */
  public static LinkAccountHolder providesLinkAccountHolder(SavedStateHandle savedStateHandle) {
    LinkAccountHolder holder = TapToAddLinkModule.Companion.providesLinkAccountHolder(savedStateHandle);
    q_2.p(holder);
    return holder;
  }
}
