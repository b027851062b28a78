/*
 * Base class for SoftMandatoryParkingErrorFragment, a DialogFragment. It creates a component
 * manager on demand and wraps the host context. It injects the subclass through
 * SoftMandatoryParkingErrorComponent the first time either onAttach overload runs. Both overloads
 * build componentContext before fetching the component and share one injected flag. The Activity
 * overload also refuses a host activity different from the one already wrapped. getContext returns
 * that wrapper, or null before any host exists.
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

import ride.SoftMandatoryParkingErrorComponent;

public abstract class Hilt_SoftMandatoryParkingErrorFragment
    extends DialogFragment implements Supplier2 {
  /**
   * Created once and reused. Every later getContext call and every activity check read this same
   * wrapper.
   */
  public FragmentContextWrapper componentContext;

  /**
   * Recorded from FragmentContextFixCheck when the wrapper is made. If true, getContext still
   * returns the wrapper after the host context is gone.
   */
  public boolean disableGetContextFallback;

  public volatile FragmentComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  /**
   * Set to true before the inject call, so injection runs at most once across both attach paths.
   */
  public boolean injected = false;

  public Hilt_SoftMandatoryParkingErrorFragment() {
    super();
  }

  @Override
  public final Object get() {
    // The unlocked read avoids locking once the manager exists. The locked recheck means
    // concurrent first calls build only one manager.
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
      // Reads the superclass context because the overridden getContext calls this method and would
      // recurse while componentContext is null.
      componentContext = new FragmentContextWrapper(super.getContext(), this);
      disableGetContextFallback = FragmentContextFixCheck.isContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Context getContext() {
    // With no host and the flag still false, this returns null instead of building a wrapper
    // around null.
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
      // By this point componentContext exists, so the injected fragment already sees the wrapped
      // context through getContext.
      injected = true;
      ((SoftMandatoryParkingErrorComponent) get())
          .injectSoftMandatoryParkingErrorFragment((SoftMandatoryParkingErrorFragment) this);
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Every call clones the superclass inflater with a new FragmentContextWrapper, and componentContext is not
    // reused.
    return inflater.cloneInContext(new FragmentContextWrapper(inflater, this));
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    // On a first attach, componentContext is still null and the check passes. A later attach to
    // the same activity passes, and a different activity throws.
    Preconditions2.checkState(
        componentContext == null
            || FragmentComponentManager.unwrapContext(componentContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should"
            + " not be retained.");
    initializeComponentContext();
    if (!injected) {
      // Requires get() to return a SoftMandatoryParkingErrorComponent and this to be a
      // SoftMandatoryParkingErrorFragment. Either mismatch causes a ClassCastException at attach.
      injected = true;
      ((SoftMandatoryParkingErrorComponent) get())
          .injectSoftMandatoryParkingErrorFragment((SoftMandatoryParkingErrorFragment) this);
    }
  }
}
