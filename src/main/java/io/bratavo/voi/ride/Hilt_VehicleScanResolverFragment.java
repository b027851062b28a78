/*
 * Base class for VehicleScanResolverFragment. It builds a component manager on demand, wraps the
 * host context, and on the first attach casts the component to ApiRequestInvoker to inject the
 * subclass. Both onAttach overloads create componentContext first and then inject behind one
 * shared injected flag, so injection runs once. getContext and onGetLayoutInflater return contexts
 * wrapped around the same host, and onAttach(Activity) refuses a host activity different from the
 * wrapped one.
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

import ride.ApiRequestInvoker;

public abstract class Hilt_VehicleScanResolverFragment extends Fragment
    implements Supplier2 {
  /**
   * Created once from the superclass context and reused by getContext and by the activity check.
   */
  public FragmentContextWrapper componentContext;

  public boolean disableGetContextFallback;

  /**
   * Volatile so that the unlocked read in get() sees either null or a fully constructed manager.
   */
  public volatile FragmentComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public Hilt_VehicleScanResolverFragment() {}

  @Override
  public final Object get() {
    // The recheck under componentManagerLock means two concurrent first calls still create one
    // manager.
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
      // Uses the superclass context, since the overridden getContext calls this method and would
      // recurse while componentContext is null.
      componentContext = new FragmentContextWrapper(super.getContext(), this);
      disableGetContextFallback = FragmentContextFixCheck.isContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Context getContext() {
    // Returns null when there is no host and the fallback flag is unset, which covers every call
    // before the first attach.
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
      // Set before the cast and injection, so neither attach path injects a second time.
      injected = true;
      ((ApiRequestInvoker) get())
          .injectVehicleScanResolverFragment((VehicleScanResolverFragment) this);
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The cloned inflater gets a fresh FragmentContextWrapper on each call, and the superclass inflater is not
    // modified.
    return inflater.cloneInContext(new FragmentContextWrapper(inflater, this));
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    // The check throws only when componentContext already unwraps to an activity other than the
    // one now attaching.
    Preconditions2.checkState(
        componentContext == null
            || FragmentComponentManager.unwrapContext(componentContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should"
            + " not be retained.");
    initializeComponentContext();
    if (!injected) {
      injected = true;
      ((ApiRequestInvoker) get())
          .injectVehicleScanResolverFragment((VehicleScanResolverFragment) this);
    }
  }
}
