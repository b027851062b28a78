/*
 * Backs LegalLinksFragment with a component that is created lazily and injected into it once on
 * attach. get() double-checks componentHolder under componentLock before creating the
 * FragmentComponentManager. The attach hooks cast its result to LegalLinksComponent and pass this
 * to injectLegalLinksFragment. getContext returns a cached FragmentContextWrapper, or null once
 * detached unless contextRetained is set. onGetLayoutInflater clones the inflater onto a new
 * wrapper.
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
import profilecomponents.LegalLinksComponent;
import fragment.compat.FragmentContextFixCheck;
import util.check.Preconditions2;
import viewmodel.HiltViewModelFactories;
import util.supplier.Supplier2;

public abstract class Hilt_LegalLinksFragment extends Fragment implements Supplier2 {
  public volatile FragmentComponentManager componentHolder;
  /**
   * This lock only guards the first creation of componentHolder; reads after that do not take it.
   */
  public final Object componentLock = new Object();
  public FragmentContextWrapper componentManager;
  public boolean contextRetained;
  public boolean injected = false;

  public Hilt_LegalLinksFragment(int layoutId) {
    super(layoutId);
  }

  public Hilt_LegalLinksFragment() {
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
      // Computed from the same host context as the wrapper. getContext relies on it to keep
      // returning the wrapper after that context goes null.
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
    // The superclass default factory and this fragment go to
    // HiltViewModelFactories.getFragmentFactory, and its result becomes the factory the default
    // ViewModelProvider uses.
    return HiltViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    ensureComponentManager();
    if (!injected) {
      injected = true;
      ((LegalLinksComponent) get()).injectLegalLinksFragment((io.bratavo.voi.profile.LegalLinksFragment) this);
    }
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    // Fails with the message below if a second attach brings a different activity from the one the
    // existing wrapper unwraps to.
    Preconditions2.checkState(
        componentManager == null || FragmentComponentManager.unwrapContext(componentManager) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureComponentManager();
    if (!injected) {
      injected = true;
      ((LegalLinksComponent) get()).injectLegalLinksFragment((io.bratavo.voi.profile.LegalLinksFragment) this);
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(new FragmentContextWrapper(inflater, this));
  }
}
