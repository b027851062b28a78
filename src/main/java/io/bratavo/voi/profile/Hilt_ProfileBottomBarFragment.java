/*
 * Provides ProfileBottomBarFragment's base with a component created on first use and injected into
 * it once. get() lazily builds the FragmentComponentManager. onAttach casts its result to
 * ProfileBottomBarComponent and calls injectProfileBottomBarFragment on this. Only a no-argument
 * constructor exists, so no layout is set through Fragment(int). getContext and
 * onGetLayoutInflater hand out FragmentContextWrapper instances wrapping the host.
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
import profilecomponents.ProfileBottomBarComponent;
import fragment.compat.FragmentContextFixCheck;
import util.check.Preconditions2;
import viewmodel.HiltViewModelFactories;
import util.supplier.Supplier2;

public abstract class Hilt_ProfileBottomBarFragment extends Fragment implements Supplier2 {
  public volatile FragmentComponentManager componentHolder;
  public final Object componentLock = new Object();
  public FragmentContextWrapper componentManager;
  public boolean contextRetained;
  /**
   * Shared by both onAttach overloads, so whichever runs first injects and the other skips
   * injection.
   */
  public boolean injected = false;

  public Hilt_ProfileBottomBarFragment() {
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
      componentManager = new FragmentContextWrapper(super.getContext(), this);
      contextRetained = FragmentContextFixCheck.isContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Context getContext() {
    // Example: before any attach, componentManager is null and contextRetained is false. So this
    // returns null without creating a wrapper.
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
      injected = true;
      ((ProfileBottomBarComponent) get()).injectProfileBottomBarFragment((io.bratavo.voi.profile.ProfileBottomBarFragment) this);
    }
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    // Reattaching with another activity fails here, before ensureComponentManager could reuse the
    // wrapper from the earlier host.
    Preconditions2.checkState(
        componentManager == null || FragmentComponentManager.unwrapContext(componentManager) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureComponentManager();
    if (!injected) {
      injected = true;
      ((ProfileBottomBarComponent) get()).injectProfileBottomBarFragment((io.bratavo.voi.profile.ProfileBottomBarFragment) this);
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Cloning leaves the original inflater untouched, while views inflated through the clone get
    // the wrapper as their context.
    return inflater.cloneInContext(new FragmentContextWrapper(inflater, this));
  }
}
