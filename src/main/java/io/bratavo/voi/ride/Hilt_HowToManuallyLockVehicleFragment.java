/*
 * Base class for HowToManuallyLockVehicleFragment that provides a lazily created component manager
 * and a wrapped host context. On the first attach it injects the subclass through
 * HowToManuallyLockVehicleComponent. Both onAttach overloads build the wrapper first and then
 * inject behind the shared injected flag. getContext, the layout inflater and the default
 * ViewModel factory all route through this class, so the subclass sees the wrapped context.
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

import ride.HowToManuallyLockVehicleComponent;

public abstract class Hilt_HowToManuallyLockVehicleFragment
    extends Fragment implements Supplier2 {
  /**
   * Built once from the host context and reused for every later getContext call and for the
   * activity check.
   */
  public FragmentContextWrapper componentContext;

  public boolean disableGetContextFallback;

  /**
   * Volatile so that the unlocked read in get() never sees a partly constructed manager.
   */
  public volatile FragmentComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  /**
   * Shared by both attach paths. Because it is set before the inject call, the second path skips
   * injection.
   */
  public boolean injected = false;

  public Hilt_HowToManuallyLockVehicleFragment() {}

  public Hilt_HowToManuallyLockVehicleFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  @Override
  public final Object get() {
    // Two threads seeing null both enter the lock in turn; the second rechecks, finds the manager,
    // and does not build another.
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
      // Uses the superclass context directly, because the overridden getContext would call back
      // into this method while the field is still null.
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
    // Combines this fragment with the superclass's default factory. ViewModelProvider uses the
    // result when no factory is passed explicitly.
    return HiltViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    if (!injected) {
      injected = true;
      ((HowToManuallyLockVehicleComponent) get())
          .injectHowToManuallyLockVehicleFragment((HowToManuallyLockVehicleFragment) this);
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
    // The check passes on the first attach and on a re-attach to the same activity, and throws if
    // a different activity arrives.
    Preconditions2.checkState(
        componentContext == null
            || FragmentComponentManager.unwrapContext(componentContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should"
            + " not be retained.");
    initializeComponentContext();
    if (!injected) {
      injected = true;
      ((HowToManuallyLockVehicleComponent) get())
          .injectHowToManuallyLockVehicleFragment((HowToManuallyLockVehicleFragment) this);
    }
  }
}
