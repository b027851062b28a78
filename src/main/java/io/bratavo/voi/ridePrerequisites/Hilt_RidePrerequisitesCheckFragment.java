/*
 * Backs a prerequisites-check fragment with a wrapped host context, a component manager built on
 * first request and a single injection when it attaches. get() creates the manager under a lock
 * and returns its result, which both onAttach overloads cast to RidePrerequisitesInjector after
 * wrapping the context. getContext returns that wrapper, or null when no host context exists and
 * none was kept. Inflaters and the default view-model factory are also routed through this
 * fragment.
 */
package io.bratavo.voi.ridePrerequisites;

import util.supplier.Supplier2;
import fragment.compat.FragmentContextFixCheck;
import app.hilt.FragmentComponentManager;
import app.hilt.FragmentContextWrapper;
import viewmodel.HiltViewModelFactories;
import util.check.Preconditions2;
import app.ui.callbacks.RidePrerequisitesInjector;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

/**
 * onAttach casts this to RidePrerequisitesCheckFragment, so any other subclass fails there with
 * ClassCastException.
 */
public abstract class Hilt_RidePrerequisitesCheckFragment extends Fragment
    implements Supplier2 {
  /**
   * Volatile pairs with the unlocked read in get(), so a manager set by one thread is seen
   * complete by another.
   */
  public volatile FragmentComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public FragmentContextWrapper componentContext;

  /**
   * Only written beside componentContext, so it stays false until a wrapper has been built.
   */
  public boolean contextIsWrapped;

  /**
   * Flipped before inject runs; repeat attaches, or a failed injection, do not inject again.
   */
  public boolean injected = false;

  public Hilt_RidePrerequisitesCheckFragment() {
    super();
  }

  public Hilt_RidePrerequisitesCheckFragment(int contentLayoutId) {
    // The layout id is handed to the androidx Fragment constructor as the default content view.
    super(contentLayoutId);
  }

  @Override
  public final Object get() {
    // Second null test inside the lock keeps exactly one manager even when two threads race past
    // the first test.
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
    // The flag can only be true once componentContext exists, so when the host context is gone
    // this returns the stored wrapper rather than building a new one.
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The superclass default factory is passed along, so createFactory gets both this fragment and
    // that fallback.
    return HiltViewModelFactories.createFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    if (!injected) {
      injected = true;
      ((RidePrerequisitesInjector) get())
          .inject((RidePrerequisitesCheckFragment) this);
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Each call wraps the inflater in a fresh wrapper instead of reusing componentContext, so
    // views inflated here see that wrapper.
    return inflater.cloneInContext(
        new FragmentContextWrapper(inflater, this));
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    // Captured before wrapping: null on first attach lets the condition pass; afterwards the
    // unwrapped context must be the identical activity instance.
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
      ((RidePrerequisitesInjector) get())
          .inject((RidePrerequisitesCheckFragment) this);
    }
  }
}
