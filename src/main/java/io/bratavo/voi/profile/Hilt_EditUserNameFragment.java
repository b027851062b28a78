/*
 * Supplies a fragment base with a lazily built component holder and a wrapped Context, and runs a
 * one-time attach step. get() creates the FragmentComponentManager on first call and returns what
 * it supplies. Both onAttach overloads build the context wrapper, then fetch the component once,
 * guarded by injected. getContext and onGetLayoutInflater hand out FragmentContextWrapper
 * instances in place of the host context. The attach hooks cast this to EditUserNameFragment, so
 * attaching any other subclass throws ClassCastException.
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
import profilecomponents.EditUserNameComponent;
import fragment.compat.FragmentContextFixCheck;
import util.check.Preconditions2;
import viewmodel.HiltViewModelFactories;
import util.supplier.Supplier2;

public abstract class Hilt_EditUserNameFragment extends Fragment implements Supplier2 {
  public volatile FragmentComponentManager componentHolder;
  public final Object componentLock = new Object();
  public FragmentContextWrapper componentManager;
  public boolean contextRetained;
  public boolean injected = false;

  public Hilt_EditUserNameFragment(int layoutId) {
    super(layoutId);
  }

  public Hilt_EditUserNameFragment() {
  }

  @Override
  public final Object get() {
    // The outer test skips the lock once the holder exists. The inner test keeps two racing
    // threads from each building one, and volatile makes sure a thread that skips the lock sees it
    // fully built.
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
    // contextRetained is set only alongside componentManager. So when it is true the wrapper
    // already exists, and it is still returned after the host context goes null.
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
      EditUserNameComponent component = (EditUserNameComponent) get();
      EditUserNameFragment fragment = (EditUserNameFragment) this;
      // Nothing to inject; only the component and fragment types are checked.
      component.getClass();
    }
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    // This runs before ensureComponentManager. On the first attach the wrapper is null and the
    // check passes; on a later attach the existing wrapper must unwrap to this same activity.
    Preconditions2.checkState(
        componentManager == null || FragmentComponentManager.unwrapContext(componentManager) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureComponentManager();
    if (!injected) {
      injected = true;
      EditUserNameComponent component = (EditUserNameComponent) get();
      EditUserNameFragment fragment = (EditUserNameFragment) this;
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
