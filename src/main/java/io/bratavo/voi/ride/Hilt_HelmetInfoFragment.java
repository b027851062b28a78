/*
 * Base class for HelmetInfoFragment that lazily builds a component manager, wraps the host
 * context, and injects the subclass through HelmetInfoComponent on the first attach.
 * componentContext and injected are shared by both onAttach overloads. Whichever overload runs
 * first builds the wrapper and injects, and the other finds both already done. getContext,
 * onGetLayoutInflater and the activity check all read the same wrapper.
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

import ride.HelmetInfoComponent;

public abstract class Hilt_HelmetInfoFragment extends Fragment
    implements Supplier2 {
  public FragmentContextWrapper componentContext;

  /**
   * Recorded from FragmentContextFixCheck at the moment the wrapper is created. It decides whether
   * getContext may return the wrapper once the host context is null.
   */
  public boolean disableGetContextFallback;

  public volatile FragmentComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  /**
   * A plain field shared by both attach paths. It is flipped before injection so that a second
   * pass skips it.
   */
  public boolean injected = false;

  public Hilt_HelmetInfoFragment() {}

  public Hilt_HelmetInfoFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  @Override
  public final Object get() {
    // The volatile read here, followed by a recheck under componentManagerLock, lets get() build
    // exactly one FragmentComponentManager even when called from several threads.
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
      // Uses the superclass context so that this method never calls the overridden getContext,
      // which itself calls back into here.
      componentContext = new FragmentContextWrapper(super.getContext(), this);
      disableGetContextFallback = FragmentContextFixCheck.isContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Context getContext() {
    // Until the first attach sets the flag, a null host context returns null.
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
      // get() must return a HelmetInfoComponent and this must be a HelmetInfoFragment, otherwise the
      // cast fails with ClassCastException during attach.
      injected = true;
      ((HelmetInfoComponent) get()).injectHelmetInfoFragment((HelmetInfoFragment) this);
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
    // The check passes on the first attach or a re-attach to the same activity, and throws when
    // the wrapped activity differs from the one attaching.
    Preconditions2.checkState(
        componentContext == null
            || FragmentComponentManager.unwrapContext(componentContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should"
            + " not be retained.");
    initializeComponentContext();
    if (!injected) {
      // Shares the injected flag with onAttach(Context), so injection happens on whichever path
      // reaches it first.
      injected = true;
      ((HelmetInfoComponent) get()).injectHelmetInfoFragment((HelmetInfoFragment) this);
    }
  }
}
