package io.bratavo.voi.qa;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.hilt.FragmentComponentManager;
import app.hilt.FragmentContextWrapper;
import ui.language.QaFragmentInjector;
import fragment.compat.FragmentContextFixCheck;
import util.check.Preconditions2;
import viewmodel.HiltViewModelFactories;
import util.supplier.Supplier2;

/**
 * Subclasses must be QaFragment, since onAttach casts this to it for injection.
 */
public abstract class Hilt_QaFragment extends Fragment implements Supplier2 {
  public volatile FragmentComponentManager componentHolder;
  public final Object componentLock = new Object();
  public FragmentContextWrapper componentManager;
  public boolean contextRetained;
  public boolean injected = false;

  public Hilt_QaFragment(int layoutId) {
    super(layoutId);
  }

  public Hilt_QaFragment() {
  }

  @Override
  public final Object get() {
    // Double-checked locking on a volatile field creates at most one holder per fragment.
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
      // Built only once, from the first attached context. super.getContext() avoids recursing
      // through the overridden getContext().
      componentManager = new FragmentContextWrapper(super.getContext(), this);
      contextRetained = FragmentContextFixCheck.isContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Context getContext() {
    // When detached, the result is null unless the saved flag keeps the old wrapper in use.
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
    // Guards the injection so that both onAttach overloads running for one attach inject only
    // once.
    if (!injected) {
      injected = true;
      ((QaFragmentInjector) get()).injectQaFragment((QaFragment) this);
    }
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    // An existing wrapper must unwrap to this very activity instance.
    Preconditions2.checkState(
        componentManager == null || FragmentComponentManager.unwrapContext(componentManager) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureComponentManager();
    if (!injected) {
      injected = true;
      ((QaFragmentInjector) get()).injectQaFragment((QaFragment) this);
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Inflated views see a fragment-tied wrapper instead of the plain inflater context. A new
    // wrapper is built on every call.
    return inflater.cloneInContext(new FragmentContextWrapper(inflater, this));
  }
}
