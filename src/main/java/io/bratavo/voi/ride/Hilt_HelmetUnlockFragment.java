/*
 * Base class for HelmetUnlockFragment, a DialogFragment, that injects the subclass through
 * HelmetUnlockComponent on the first attach. It creates the component manager on demand in get(),
 * and it builds one FragmentContextWrapper around the host context for getContext. Both onAttach
 * overloads build the wrapper before injecting and share one injected flag, so injection runs
 * once. onAttach(Activity) additionally checks that the activity matches any one already wrapped.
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

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import ride.HelmetUnlockComponent;

public abstract class Hilt_HelmetUnlockFragment extends DialogFragment
    implements Supplier2 {
  public FragmentContextWrapper componentContext;

  /**
   * Set only when componentContext is created. When true, getContext returns the wrapper even
   * without a host context.
   */
  public boolean disableGetContextFallback;

  public volatile FragmentComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  /**
   * Raised before injection so that the other onAttach overload does not inject a second time.
   */
  public boolean injected = false;

  public Hilt_HelmetUnlockFragment() {
    super();
  }

  @Override
  public final Object get() {
    // Double-checked locking over the volatile field. Concurrent first calls construct one
    // manager, and later calls return without locking.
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
      // Reads super.getContext() because the overridden getContext calls back into this method and
      // would loop while componentContext is null.
      componentContext = new FragmentContextWrapper(super.getContext(), this);
      disableGetContextFallback = FragmentContextFixCheck.isContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Context getContext() {
    // Before any attach, the flag is false and the host context is null, so this returns null.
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
    // Runs before the component is fetched, so the wrapper exists by the time injection happens.
    initializeComponentContext();
    if (!injected) {
      injected = true;
      ((HelmetUnlockComponent) get()).injectHelmetUnlockFragment((HelmetUnlockFragment) this);
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // For this DialogFragment the superclass inflater is cloned rather than replaced, and each
    // call makes a fresh FragmentContextWrapper separate from componentContext.
    return inflater.cloneInContext(new FragmentContextWrapper(inflater, this));
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    // The check throws if componentContext unwraps to an activity other than the one attaching; it
    // passes when componentContext is null or the activity is the same.
    Preconditions2.checkState(
        componentContext == null
            || FragmentComponentManager.unwrapContext(componentContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should"
            + " not be retained.");
    initializeComponentContext();
    if (!injected) {
      injected = true;
      ((HelmetUnlockComponent) get()).injectHelmetUnlockFragment((HelmetUnlockFragment) this);
    }
  }
}
