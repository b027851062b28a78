/*
 * Supplies a LinkEmailDeeplinkFragment subclass with injected members and a context wrapper. get()
 * lazily creates the FragmentComponentManager whose component serves as the injector.
 * initContextWrapper builds the shared wrapper once, the two onAttach overrides run the injection
 * at most once between them, and the layout inflater is cloned around a new wrapper.
 */
package io.bratavo.voi.login.linkemaildeeplink;

import app.hilt.FragmentComponentManager;
import app.hilt.FragmentContextWrapper;

import util.supplier.Supplier2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import cu.LinkEmailDeeplinkListener;
import viewmodel.HiltViewModelFactories;
import fragment.compat.FragmentContextFixCheck;
import util.check.Preconditions2;

public abstract class Hilt_LinkEmailDeeplinkFragment extends Fragment implements Supplier2 {
  public FragmentContextWrapper contextWrapper;

  public boolean hasHiltContext;

  public volatile FragmentComponentManager componentManager;

  public final Object componentLock = new Object();

  public boolean injectionDone = false;

  public Hilt_LinkEmailDeeplinkFragment() {}

  /**
   * Passes the layout id to Fragment, which inflates that layout as the default view.
   */
  public Hilt_LinkEmailDeeplinkFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  /**
   * Lazily creates the component manager and returns its component.
   */
  @Override
  public final Object get() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager.get();
  }

  @Override
  public final Context getContext() {
    // Without a host context the wrapper is only handed out when the context fix is disabled.
    if (super.getContext() == null && !hasHiltContext) {
      return null;
    }
    initContextWrapper();
    return contextWrapper;
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return HiltViewModelFactories.create(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * Called from getContext and both attach paths. The null test makes every call after the first a
   * no-op, so hasHiltContext reflects the first host context only.
   */
  public final void initContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = new FragmentContextWrapper(super.getContext(), this);
      hasHiltContext =
          FragmentContextFixCheck.isContextFixDisabled(super.getContext());
    }
  }

  /**
   * Injection here requires the component returned by get() to implement LinkEmailDeeplinkListener
   * and this object to be a LinkEmailDeeplinkFragment; otherwise either cast throws
   * ClassCastException.
   */
  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    initContextWrapper();
    if (!injectionDone) {
      injectionDone = true;
      ((LinkEmailDeeplinkListener) get()).injectLinkEmailDeeplinkFragment(((LinkEmailDeeplinkFragment) this));
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
    return layoutInflater.cloneInContext(new FragmentContextWrapper(layoutInflater, this));
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    // On a repeat attach the wrapper is unwrapped and compared by identity with the new activity,
    // so reattaching to a recreated activity fails this check.
    Preconditions2.checkState(
        contextWrapper == null
            || FragmentComponentManager.unwrapContext(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be"
            + " retained.");
    initContextWrapper();
    if (!injectionDone) {
      injectionDone = true;
      ((LinkEmailDeeplinkListener) get()).injectLinkEmailDeeplinkFragment(((LinkEmailDeeplinkFragment) this));
    }
  }
}
