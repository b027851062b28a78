/*
 * Base class for CurrentRideSessionComposeFragment. It wraps the host context, creates a component
 * manager lazily, and injects the subclass through CurrentRideSessionComposeComponent once per
 * instance. Either onAttach overload may run first. Each one calls initializeComponentContext,
 * which only builds the wrapper while it is null, and each guards injection with the shared
 * injected flag. onAttach(Activity) also refuses a host activity that differs from the one already
 * wrapped.
 */
package io.bratavo.voi.ride;

import app.hilt.FragmentComponentManager;
import app.hilt.FragmentContextWrapper;
import fragment.compat.FragmentContextFixCheck;
import util.supplier.Supplier2;
import util.check.Preconditions2;
import viewmodel.HiltViewModelFactories;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import ride.CurrentRideSessionComposeComponent;

public abstract class Hilt_CurrentRideSessionComposeFragment
    extends Fragment implements Supplier2 {
  public FragmentContextWrapper componentContext;

  /**
   * Set together with componentContext. When true, getContext returns the existing wrapper even
   * after the fragment loses its host.
   */
  public boolean disableGetContextFallback;

  public volatile FragmentComponentManager componentManager;

  /**
   * A dedicated lock for get(), kept separate from the fragment's own monitor.
   */
  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public Hilt_CurrentRideSessionComposeFragment() {}

  @Override
  public final Object get() {
    // This first unlocked read skips synchronization once the manager exists. The second read
    // inside the lock stops two racing threads from both constructing one.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager.get();
  }

  public final void initializeComponentContext() {
    if (componentContext == null) {
      componentContext = new FragmentContextWrapper(super.getContext(), this);
      disableGetContextFallback = FragmentContextFixCheck.isContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Context getContext() {
    // With the flag true, a detached fragment still returns the old componentContext; with it
    // false, it returns null.
    if (super.getContext() == null && !disableGetContextFallback) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return HiltViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    if (!injected) {
      injected = true;
      ((CurrentRideSessionComposeComponent) get())
          .injectCurrentRideSessionComposeFragment((CurrentRideSessionComposeFragment) this);
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // This builds a new FragmentContextWrapper on every call instead of reusing componentContext. The superclass
    // inflater is cloned, not changed.
    return inflater.cloneInContext(new FragmentContextWrapper(inflater, this));
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    // Fails when componentContext already wraps a different activity than the one now attaching. A
    // first attach or a re-attach to the same activity passes.
    Preconditions2.checkState(
        componentContext == null
            || FragmentComponentManager.unwrapContext(componentContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should"
            + " not be retained.");
    initializeComponentContext();
    if (!injected) {
      injected = true;
      ((CurrentRideSessionComposeComponent) get())
          .injectCurrentRideSessionComposeFragment((CurrentRideSessionComposeFragment) this);
    }
  }
}
