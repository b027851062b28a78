/*
 * Base class for VehicleBoundComposeFragment that lazily builds a component manager and wraps the
 * host context. On the first attach it injects the subclass through VehicleBoundComposeComponent.
 * componentContext, the manager and the injected flag are shared by every method. Each attach path
 * builds the wrapper before fetching the component, and the flag keeps injection to one run.
 * onAttach(Activity) rejects a host activity that differs from the wrapped one.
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

import ride.VehicleBoundComposeComponent;

public abstract class Hilt_VehicleBoundComposeFragment extends Fragment
    implements Supplier2 {
  /**
   * Made once from the superclass context and then reused by getContext and by the activity check.
   */
  public FragmentContextWrapper componentContext;

  /**
   * Captured from FragmentContextFixCheck when componentContext is built. When true, getContext
   * keeps returning the wrapper after detach.
   */
  public boolean disableGetContextFallback;

  public volatile FragmentComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  /**
   * Flipped before injection; the second onAttach overload sees it set and skips injecting.
   */
  public boolean injected = false;

  public Hilt_VehicleBoundComposeFragment() {}

  @Override
  public final Object get() {
    // Double-checked locking on the volatile field: only the first caller under
    // componentManagerLock constructs the manager.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    // Whatever componentManager.get() returns is cast to VehicleBoundComposeComponent in both attach
    // overrides.
    return componentManager.get();
  }

  public final void initializeComponentContext() {
    if (componentContext == null) {
      // Uses super.getContext() because the overridden getContext calls into here and would loop
      // while the field is null.
      componentContext = new FragmentContextWrapper(super.getContext(), this);
      disableGetContextFallback = FragmentContextFixCheck.isContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Context getContext() {
    // Before any attach, the flag is false, so a missing host context yields null.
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
      ((VehicleBoundComposeComponent) get())
          .injectVehicleBoundComposeFragment((VehicleBoundComposeFragment) this);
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
    // The check passes when componentContext is null or already wraps this same activity, and
    // throws for a different activity.
    Preconditions2.checkState(
        componentContext == null
            || FragmentComponentManager.unwrapContext(componentContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should"
            + " not be retained.");
    initializeComponentContext();
    if (!injected) {
      injected = true;
      ((VehicleBoundComposeComponent) get())
          .injectVehicleBoundComposeFragment((VehicleBoundComposeFragment) this);
    }
  }
}
