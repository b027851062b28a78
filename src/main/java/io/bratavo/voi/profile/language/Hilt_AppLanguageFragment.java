/*
 * Gives AppLanguageFragment's base a lazily built component and a wrapped Context. On attach it
 * fetches the component once without calling any injection method. get() creates the
 * FragmentComponentManager on first use. Each onAttach overload builds the context wrapper and,
 * once per instance, casts the component to AppLanguageComponent and this to AppLanguageFragment.
 * getContext and onGetLayoutInflater return FragmentContextWrapper instances in place of the host
 * context.
 */
package io.bratavo.voi.profile.language;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.hilt.FragmentComponentManager;
import app.hilt.FragmentContextWrapper;
import languagecomponents.AppLanguageComponent;
import fragment.compat.FragmentContextFixCheck;
import util.check.Preconditions2;
import viewmodel.HiltViewModelFactories;
import util.supplier.Supplier2;

public abstract class Hilt_AppLanguageFragment extends Fragment implements Supplier2 {
  /**
   * volatile, so a thread that sees a non-null holder without locking also sees it fully
   * constructed.
   */
  public volatile FragmentComponentManager componentHolder;
  public final Object componentLock = new Object();
  public FragmentContextWrapper componentManager;
  public boolean contextRetained;
  public boolean injected = false;

  public Hilt_AppLanguageFragment(int layoutId) {
    super(layoutId);
  }

  public Hilt_AppLanguageFragment() {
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
    // Example: after detach, super.getContext() is null. If contextRetained was false this returns
    // null; if it was true it returns the wrapper made during attach.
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
      // Creates the holder here if get() has not run yet. A result that is not an
      // AppLanguageComponent throws ClassCastException, and a null result makes getClass below
      // throw NullPointerException.
      AppLanguageComponent component = (AppLanguageComponent) get();
      AppLanguageFragment fragment = (AppLanguageFragment) this;
      // Nothing to inject; only the component and fragment types are checked.
      component.getClass();
    }
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    // Compares the new activity with the host the existing wrapper was built on. A null
    // componentManager means this is the first attach, and the check always passes.
    Preconditions2.checkState(
        componentManager == null || FragmentComponentManager.unwrapContext(componentManager) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureComponentManager();
    if (!injected) {
      injected = true;
      AppLanguageComponent component = (AppLanguageComponent) get();
      AppLanguageFragment fragment = (AppLanguageFragment) this;
      // Nothing to inject; only the component and fragment types are checked.
      component.getClass();
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(new FragmentContextWrapper(inflater, this));
  }
}
