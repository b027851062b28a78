/*
 * Sets up a progress-flow fragment with a wrapped host context, a lazily created component manager
 * and one injection on attach. Each onAttach overload first wraps the context, then casts get()'s
 * result to the progress injector and injects the fragment once. getContext exposes the wrapper,
 * onGetLayoutInflater wraps each inflater it returns, and the view-model factory is built from
 * this fragment and the superclass default. The manager alone is created under a lock.
 */
package io.bratavo.voi.ridePrerequisites.progressflow;

import util.supplier.Supplier2;
import fragment.compat.FragmentContextFixCheck;
import app.hilt.FragmentComponentManager;
import app.hilt.FragmentContextWrapper;
import viewmodel.HiltViewModelFactories;
import util.check.Preconditions2;
import progress.RidePrerequisitesProgressFragment_GeneratedInjector;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

/**
 * onAttach casts this to RidePrerequisitesProgressFragment, so any other subclass throws
 * ClassCastException on attach.
 */
public abstract class Hilt_RidePrerequisitesProgressFragment extends Fragment
    implements Supplier2 {
  /**
   * Volatile for get()'s lock-free first read, so a manager published by another thread is seen
   * fully constructed.
   */
  public volatile FragmentComponentManager componentManager;

  /**
   * Private-purpose monitor used only when creating componentManager.
   */
  public final Object componentManagerLock = new Object();

  public FragmentContextWrapper componentContext;

  /**
   * Assigned only in the same branch that builds componentContext, so true implies a wrapper
   * already exists.
   */
  public boolean contextIsWrapped;

  /**
   * Marked true ahead of the injection call, so injection is attempted at most once even if it
   * throws.
   */
  public boolean injected = false;

  public Hilt_RidePrerequisitesProgressFragment() {
    super();
  }

  public Hilt_RidePrerequisitesProgressFragment(int contentLayoutId) {
    // Passes the layout id to the androidx Fragment constructor, which inflates it as the default
    // view.
    super(contentLayoutId);
  }

  @Override
  public final Object get() {
    // After the first call this unlocked check returns without locking; the locked recheck
    // prevents a second manager when threads race.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager.get();
  }

  // Wraps the host context once, on first use
  public final void initializeComponentContext() {
    if (componentContext == null) {
      componentContext = new FragmentContextWrapper(super.getContext(), this);
      contextIsWrapped = FragmentContextFixCheck.isContextFixDisabled(super.getContext());
    }
  }

  // Without a host context this stays null, unless the context fix is disabled
  @Override
  public final Context getContext() {
    // Example: detached, super.getContext() is null; with the flag true from wrap time, the stored
    // wrapper comes back since initializeComponentContext finds it already set.
    if (super.getContext() == null && !contextIsWrapped) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps rather than replaces the superclass default factory, giving createFactory this
    // fragment plus the fallback.
    return HiltViewModelFactories.createFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    if (!injected) {
      injected = true;
      ((RidePrerequisitesProgressFragment_GeneratedInjector) get())
          .injectRidePrerequisitesProgressFragment((RidePrerequisitesProgressFragment) this);
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // A fresh wrapper per call, built around the inflater, not the stored componentContext;
    // cloning the inflater into it gives inflated views that wrapper.
    return inflater.cloneInContext(
        new FragmentContextWrapper(inflater, this));
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    // Taken before the wrapper is built, so the first attach passes; any later attach must unwrap
    // to the identical activity object.
    FragmentContextWrapper componentContextWrapper = componentContext;
    // An already wrapped context must belong to the activity being attached
    Preconditions2.checkArgument(
        componentContextWrapper == null
        || FragmentComponentManager.unwrapContext(componentContextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments"
            + " should not be retained.");
    initializeComponentContext();
    if (!injected) {
      injected = true;
      ((RidePrerequisitesProgressFragment_GeneratedInjector) get())
          .injectRidePrerequisitesProgressFragment((RidePrerequisitesProgressFragment) this);
    }
  }
}
