/*
 * Supplies a fragment base with a wrapped host context, a lazily created component manager and
 * one-time injection on attach. Each onAttach overload wraps the host context, then casts get()'s
 * result to the safety-center injector and injects the fragment, guarded by the injected flag.
 * getContext returns the wrapper unless no host context exists and none was kept, and every layout
 * inflater is cloned into its own wrapper. The default view-model factory is routed through
 * createFactory with this fragment.
 */
package io.bratavo.voi.talvivia.ui;

import safety.SafetyCenterFragment_GeneratedInjector;

import util.supplier.Supplier2;
import fragment.compat.FragmentContextFixCheck;
import app.hilt.FragmentComponentManager;
import app.hilt.FragmentContextWrapper;
import viewmodel.HiltViewModelFactories;
import util.check.Preconditions2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

/**
 * Base for TalviViaFragment; onAttach casts this to that subclass, so other subclasses throw
 * ClassCastException.
 */
public abstract class Hilt_TalviViaFragment extends Fragment
    implements Supplier2 {
  /**
   * Volatile so the unlocked read in get() sees a manager fully built by another thread.
   */
  public volatile FragmentComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public FragmentContextWrapper componentContext;

  /**
   * Only set together with componentContext, so true means a wrapper is already stored.
   */
  public boolean contextIsWrapped;

  /**
   * Becomes true before injecting, so injection is tried once even if it throws.
   */
  public boolean injected = false;

  public Hilt_TalviViaFragment() {
    super();
  }

  public Hilt_TalviViaFragment(int contentLayoutId) {
    // Forwards the layout id to the androidx Fragment constructor, which inflates it by default.
    super(contentLayoutId);
  }

  @Override
  public final Object get() {
    // Skips the lock after the first creation; the recheck inside the lock prevents two managers
    // under a race.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager.get();
  }

  // Wraps the host context once, on first use
  public final void initializeComponentContext() {
    if (componentContext == null) {
      componentContext = new FragmentContextWrapper(super.getContext(), this);
      contextIsWrapped = FragmentContextFixCheck.isContextFixDisabled(super.getContext());
    }
  }

  // Without a host context this stays null, unless the context fix is disabled
  @Override
  public final Context getContext() {
    if (super.getContext() == null && !contextIsWrapped) {
      return null;
    }
    // A true flag implies componentContext is set, so a detached fragment gets the stored wrapper
    // back, not a new one.
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Passes the superclass default factory through, so createFactory has this fragment and a
    // fallback.
    return HiltViewModelFactories.createFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    if (!injected) {
      injected = true;
      ((SafetyCenterFragment_GeneratedInjector) get())
          .injectTalviViaFragment((TalviViaFragment) this);
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // A new wrapper around the inflater on each call, separate from componentContext; inflated
    // views get it as their context.
    return inflater.cloneInContext(
        new FragmentContextWrapper(inflater, this));
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    // Read before wrapping: the first attach sees null and passes; later attaches must unwrap to
    // the identical activity object.
    FragmentContextWrapper componentContextWrapper = componentContext;
    // An already wrapped context must belong to the activity being attached
    Preconditions2.check(
        componentContextWrapper == null
        || FragmentComponentManager.unwrapContext(componentContextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments"
            + " should not be retained.");
    initializeComponentContext();
    if (!injected) {
      injected = true;
      ((SafetyCenterFragment_GeneratedInjector) get())
          .injectTalviViaFragment((TalviViaFragment) this);
    }
  }
}
