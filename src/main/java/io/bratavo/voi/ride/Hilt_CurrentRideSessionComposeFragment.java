package io.bratavo.voi.ride;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import ride.CurrentRideSessionComposeComponent;

/**
 * There is only a no-argument constructor, so no layout id is passed to Fragment.
 */
public abstract class Hilt_CurrentRideSessionComposeFragment
    extends Fragment implements Xl.b_2 {
  public Ul.g_2 componentContext;

  public boolean disableGetContextFallback;

  public volatile Ul.e_2 componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public Hilt_CurrentRideSessionComposeFragment() {}

  @Override
  public final Object S() {
    // The unlocked read serves the common case, and the second read under the lock ensures only
    // one instance is ever created.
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
    // The flag is shared with onAttach(Activity), so whichever runs first injects and the other
    // skips. A failed injection is not retried because the flag is already true.
    if (!injected) {
      injected = true;
      ((CurrentRideSessionComposeComponent) S())
          .injectCurrentRideSessionComposeFragment((CurrentRideSessionComposeFragment) this);
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // This builds a new Ul.g_2 on every call instead of reusing componentContext. The superclass
    // inflater is cloned, not changed.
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
    if (!injected) {
      injected = true;
      ((CurrentRideSessionComposeComponent) S())
          .injectCurrentRideSessionComposeFragment((CurrentRideSessionComposeFragment) this);
    }
  }
}
