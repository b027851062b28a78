/*
 * Makes a LinkAccountHolder from an androidx SavedStateHandle, read from one provider, by calling
 * EmbeddedActivityModule.Companion.providesLinkAccountHolder. This lets the holder be injected
 * wherever the Dagger graph needs it.
 */
package com.stripe.android.paymentelement.embedded;

import util.check.Preconditions2;

import dagger.internal.Factory;
import dagger.internal.Provider;

import androidx.lifecycle.SavedStateHandle;

import com.stripe.android.link.account.LinkAccountHolder;

public final class EmbeddedActivityModule_Companion_ProvidesLinkAccountHolderFactory implements Factory<LinkAccountHolder> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private EmbeddedActivityModule_Companion_ProvidesLinkAccountHolderFactory(
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public LinkAccountHolder get() {
    // Each call reads the SavedStateHandle provider and runs the module method again; this class
    // keeps no holder between calls.
    return providesLinkAccountHolder(savedStateHandleProvider.get());
  }

  public static EmbeddedActivityModule_Companion_ProvidesLinkAccountHolderFactory create(
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new EmbeddedActivityModule_Companion_ProvidesLinkAccountHolderFactory(savedStateHandleProvider);
  }

  /**
   * Static path for callers already holding a SavedStateHandle; returns the module's object after
   * Preconditions2.checkNotNull.
   */
  public static LinkAccountHolder providesLinkAccountHolder(SavedStateHandle savedStateHandle) {
    LinkAccountHolder linkAccountHolder = EmbeddedActivityModule.Companion.providesLinkAccountHolder(savedStateHandle);
    Preconditions2.checkNotNull(linkAccountHolder);
    return linkAccountHolder;
  }
}
