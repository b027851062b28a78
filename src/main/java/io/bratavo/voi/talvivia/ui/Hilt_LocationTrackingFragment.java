/*
 * Gives the location-tracking fragment a wrapped host context, a component manager created on
 * demand and a single injection at attach time. Both onAttach overloads wrap the context first,
 * then cast get()'s result to the location-tracking injector and inject the fragment once, guarded
 * by the injected flag. getContext and onGetLayoutInflater return wrappers built from the host
 * context or inflater, and the view-model factory combines this fragment with the superclass
 * default.
 */
package io.bratavo.voi.talvivia.ui;

import safety.LocationTrackingFragment_GeneratedInjector;

import util.supplier.Supplier2;
import fragment.compat.FragmentContextFixCheck;
import app.hilt.FragmentComponentManager;
import app.hilt.FragmentContextWrapper;
import viewmodel.HiltViewModelFactories;
import util.check.Preconditions2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

/**
 * onAttach casts this to LocationTrackingFragment, so any other subclass fails with
 * ClassCastException.
 */
public abstract class Hilt_LocationTrackingFragment extends Fragment
    implements Supplier2 {
  /**
   * Volatile so get()'s unlocked read sees a fully built manager published by another thread.
   */
  public volatile FragmentComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public FragmentContextWrapper componentContext;

  /**
   * Set only where componentContext is created, so it is never true without a wrapper.
   */
  public boolean contextIsWrapped;

  /**
   * Set before injecting, so a repeated attach or a throwing injection does not retry.
   */
  public boolean injected = false;

  public Hilt_LocationTrackingFragment() {
    super();
  }

  public Hilt_LocationTrackingFragment(int contentLayoutId) {
    // The androidx Fragment constructor takes this id as the layout it inflates by default.
    super(contentLayoutId);
  }

  @Override
  public final Object get() {
    // The unlocked test avoids locking after creation; the locked recheck lets only one thread
    // build the manager.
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
    if (super.getContext() == null && !contextIsWrapped) {
      return null;
    }
    // With the flag true and the host context gone, this finds componentContext already set and
    // returns the stored wrapper.
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // createFactory receives this fragment and the superclass default factory as its fallback.
    return HiltViewModelFactories.createFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    if (!injected) {
      injected = true;
      ((LocationTrackingFragment_GeneratedInjector) get())
          .injectLocationTrackingFragment((LocationTrackingFragment) this);
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Builds a new wrapper around the inflater on each call, not componentContext, and clones the
    // inflater into it for this fragment's views.
    return inflater.cloneInContext(
        new FragmentContextWrapper(inflater, this));
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    // Read before wrapping: null on first attach passes the check; on later attaches the wrapper
    // must unwrap to this exact activity.
    FragmentContextWrapper componentContextWrapper = componentContext;
    // An already wrapped context must belong to the activity being attached
    Preconditions2.check(
        componentContextWrapper == null
        || FragmentComponentManager.unwrapContext(componentContextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments"
            + " should not be retained.");
    initializeComponentContext();
    if (!injected) {
      injected = true;
      ((LocationTrackingFragment_GeneratedInjector) get())
          .injectLocationTrackingFragment((LocationTrackingFragment) this);
    }
  }
}
