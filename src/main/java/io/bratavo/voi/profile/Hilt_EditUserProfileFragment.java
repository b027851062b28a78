/*
 * Backs EditUserProfileFragment with a lazily created component holder, a wrapped Context, and a
 * single injection on attach. get() builds the FragmentComponentManager once and returns its
 * component. The attach hooks cast that component to EditUserProfileComponent and use it to inject
 * this fragment. The injected flag limits that to one call even when both onAttach overloads run.
 * Context and layout inflation go through FragmentContextWrapper rather than the raw host context.
 */
package io.bratavo.voi.profile;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.hilt.FragmentComponentManager;
import app.hilt.FragmentContextWrapper;
import profilecomponents.EditUserProfileComponent;
import fragment.compat.FragmentContextFixCheck;
import util.check.Preconditions2;
import viewmodel.HiltViewModelFactories;
import util.supplier.Supplier2;

public abstract class Hilt_EditUserProfileFragment extends Fragment implements Supplier2 {
  public volatile FragmentComponentManager componentHolder;
  public final Object componentLock = new Object();
  public FragmentContextWrapper componentManager;
  public boolean contextRetained;
  public boolean injected = false;

  /**
   * Passes the layout resource to Fragment(int), which inflates it as the default view.
   */
  public Hilt_EditUserProfileFragment(int layoutId) {
    super(layoutId);
  }

  public Hilt_EditUserProfileFragment() {
  }

  @Override
  public final Object get() {
    if (componentHolder == null) {
      synchronized (componentLock) {
        if (componentHolder == null) {
          componentHolder = new FragmentComponentManager(this);
        }
      }
    }
    return componentHolder.get();
  }

  public final void ensureComponentManager() {
    if (componentManager == null) {
      // The wrapper is built only while componentManager is null. So both the wrapped host and
      // contextRetained reflect the first call and stay fixed for all later calls.
      componentManager = new FragmentContextWrapper(super.getContext(), this);
      contextRetained = FragmentContextFixCheck.isContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Context getContext() {
    if (super.getContext() == null && !contextRetained) {
      return null;
    }
    ensureComponentManager();
    return componentManager;
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return HiltViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    ensureComponentManager();
    if (!injected) {
      // The flag is set before injecting, so a later attach skips injection even if this call
      // throws.
      injected = true;
      ((EditUserProfileComponent) get()).injectEditUserProfileFragment((io.bratavo.voi.profile.EditUserProfileFragment) this);
    }
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    Preconditions2.checkState(
        componentManager == null || FragmentComponentManager.unwrapContext(componentManager) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureComponentManager();
    if (!injected) {
      injected = true;
      ((EditUserProfileComponent) get()).injectEditUserProfileFragment((io.bratavo.voi.profile.EditUserProfileFragment) this);
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Each call builds a new FragmentContextWrapper from the inflater and this fragment, separate
    // from componentManager, and clones the inflater onto it.
    return inflater.cloneInContext(new FragmentContextWrapper(inflater, this));
  }
}
