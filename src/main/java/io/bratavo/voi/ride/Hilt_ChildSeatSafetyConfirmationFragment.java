/*
 * Base class for ChildSeatSafetyConfirmationFragment that gives it a lazily built component
 * manager and a wrapped context. On the first attach it injects the subclass through
 * ChildSeatSafetyConfirmationComponent. componentContext, the injected flag and the manager are
 * shared by every method. The order is always: create the wrapper, then fetch the component, then
 * inject. getContext returns null until a host exists, unless the fix check has set the fallback
 * flag.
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

import ride.ChildSeatSafetyConfirmationComponent;

public abstract class Hilt_ChildSeatSafetyConfirmationFragment
    extends Fragment implements Supplier2 {
  public FragmentContextWrapper componentContext;

  /**
   * Taken from FragmentContextFixCheck when componentContext is first built. While true,
   * getContext keeps returning componentContext after the host context becomes null.
   */
  public boolean disableGetContextFallback;

  public volatile FragmentComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  /**
   * Set before the inject call, so the two onAttach overloads inject at most once per instance
   * between them.
   */
  public boolean injected = false;

  public Hilt_ChildSeatSafetyConfirmationFragment() {}

  public Hilt_ChildSeatSafetyConfirmationFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  @Override
  public final Object get() {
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
      // Uses super.getContext() to bypass the override below; calling getContext() here would
      // re-enter this method while componentContext is still null.
      componentContext = new FragmentContextWrapper(super.getContext(), this);
      disableGetContextFallback = FragmentContextFixCheck.isContextFixDisabled(super.getContext());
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
    // The factory is derived from this fragment and the superclass default, and ViewModelProvider
    // uses it whenever no factory is passed explicitly.
    return HiltViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    // Builds componentContext before get() and injection, so the first attach always leaves a
    // wrapper for getContext and for the activity check.
    initializeComponentContext();
    if (!injected) {
      injected = true;
      ((ChildSeatSafetyConfirmationComponent) get())
          .injectChildSeatSafetyConfirmationFragment((ChildSeatSafetyConfirmationFragment) this);
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(new FragmentContextWrapper(inflater, this));
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    Preconditions2.checkState(
        componentContext == null
            || FragmentComponentManager.unwrapContext(componentContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should"
            + " not be retained.");
    initializeComponentContext();
    if (!injected) {
      injected = true;
      ((ChildSeatSafetyConfirmationComponent) get())
          .injectChildSeatSafetyConfirmationFragment((ChildSeatSafetyConfirmationFragment) this);
    }
  }
}
