/*
 * Base class for CatchTheHelmetGameFragment. It builds a component manager on demand, wraps the
 * host context in a FragmentContextWrapper, and injects the subclass through
 * CatchTheHelmetGameFragmentComponent on the first attach. Both onAttach overloads share
 * componentContext and the injected flag, so whichever runs first creates the wrapper and injects,
 * and the other only checks. getContext and onGetLayoutInflater hand out wrapped contexts, so
 * callers and inflated views see the wrapper instead of the raw host.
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

import ride.CatchTheHelmetGameFragmentComponent;

public abstract class Hilt_CatchTheHelmetGameFragment extends Fragment
    implements Supplier2 {
  /**
   * Made once from the host context and then kept; onAttach(Activity) compares later hosts against
   * it.
   */
  public FragmentContextWrapper componentContext;

  public boolean disableGetContextFallback;

  /**
   * Volatile so that a manager built under the lock is seen fully built by threads that read it
   * without the lock in get().
   */
  public volatile FragmentComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public Hilt_CatchTheHelmetGameFragment() {}

  public Hilt_CatchTheHelmetGameFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  @Override
  public final Object get() {
    // Double-checked locking: threads that both see null queue on the lock, and the later one
    // finds the field set, so each instance builds one manager.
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
    // Before the first attach the flag is still false, so a null host context gives null rather
    // than a wrapper built around null.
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
      ((CatchTheHelmetGameFragmentComponent) get())
          .injectCatchTheHelmetGameFragment((CatchTheHelmetGameFragment) this);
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
    // On a first attach to activity A, componentContext is still null and the check passes.
    // Attaching again to A passes, but attaching to another activity B fails the check.
    Preconditions2.checkState(
        componentContext == null
            || FragmentComponentManager.unwrapContext(componentContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should"
            + " not be retained.");
    initializeComponentContext();
    if (!injected) {
      injected = true;
      ((CatchTheHelmetGameFragmentComponent) get())
          .injectCatchTheHelmetGameFragment((CatchTheHelmetGameFragment) this);
    }
  }
}
