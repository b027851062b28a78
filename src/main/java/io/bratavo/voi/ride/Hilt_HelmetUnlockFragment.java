package io.bratavo.voi.ride;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import ride.HelmetUnlockComponent;

public abstract class Hilt_HelmetUnlockFragment extends DialogFragment
    implements Xl.b_2 {
  public Ul.g_2 componentContext;

  public boolean disableGetContextFallback;

  public volatile Ul.e_2 componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public Hilt_HelmetUnlockFragment() {
    super();
  }

  @Override
  public final Object S() {
    // The unlocked check keeps the lock off the common path once the field is set.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new Ul.e_2(this);
        }
      }
    }
    return componentManager.S();
  }

  public final void initializeComponentContext() {
    if (componentContext == null) {
      componentContext = new Ul.g_2(super.getContext(), this);
      // Computed once together with componentContext. getContext reads it to decide whether a
      // detached fragment still returns the kept context.
      disableGetContextFallback = Ql.a_2.a(super.getContext());
    }
  }

  @Override
  public final Context getContext() {
    if (super.getContext() == null && !disableGetContextFallback) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return Tl.a_2.a(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    if (!injected) {
      injected = true;
      ((HelmetUnlockComponent) S()).injectHelmetUnlockFragment((HelmetUnlockFragment) this);
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // For this DialogFragment the superclass inflater is cloned rather than replaced, and each
    // call makes a fresh Ul.g_2 separate from componentContext.
    return inflater.cloneInContext(new Ul.g_2(inflater, this));
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    A2.a_2.j(
        componentContext == null
            || Ul.e_2.b(componentContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should"
            + " not be retained.");
    initializeComponentContext();
    // Never reset, so attaching the same instance again later skips injection entirely.
    if (!injected) {
      injected = true;
      ((HelmetUnlockComponent) S()).injectHelmetUnlockFragment((HelmetUnlockFragment) this);
    }
  }
}
