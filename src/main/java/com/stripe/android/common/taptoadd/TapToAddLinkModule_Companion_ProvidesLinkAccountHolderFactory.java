package com.stripe.android.common.taptoadd;

import Fe.q_2;

import Yl.d_2;
import Yl.h_2;

import androidx.lifecycle.SavedStateHandle;

import com.stripe.android.link.account.LinkAccountHolder;

/**
 * Holds only the SavedStateHandle provider. The handle is read on each get(), so every call sees
 * whatever that provider returns at that moment.
 */
public final class TapToAddLinkModule_Companion_ProvidesLinkAccountHolderFactory implements d_2<LinkAccountHolder> {
  private final h_2<SavedStateHandle> savedStateHandleProvider;

  private TapToAddLinkModule_Companion_ProvidesLinkAccountHolderFactory(
      h_2<SavedStateHandle> savedStateHandleProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public LinkAccountHolder get() {
    return providesLinkAccountHolder(savedStateHandleProvider.get());
  }

  public static TapToAddLinkModule_Companion_ProvidesLinkAccountHolderFactory create(
      h_2<SavedStateHandle> savedStateHandleProvider) {
    return new TapToAddLinkModule_Companion_ProvidesLinkAccountHolderFactory(savedStateHandleProvider);
  }

  /**
   * The holder from the module companion passes through q_2.p, and callers then get that same
   * reference.
   */
  public static LinkAccountHolder providesLinkAccountHolder(SavedStateHandle savedStateHandle) {
    LinkAccountHolder holder = TapToAddLinkModule.Companion.providesLinkAccountHolder(savedStateHandle);
    q_2.p(holder);
    return holder;
  }
}
