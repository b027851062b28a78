/*
 * Gives the fragment a wrapped host context, a lazily built component manager and a one-time
 * injection of the concrete subclass on attach. Both onAttach overloads call
 * initializeComponentContext and then, guarded by the injected flag, pass the fragment to the
 * injector object that get() returns. getContext and onGetLayoutInflater hand out wrappers around
 * the host context or the inflater. The view-model factory is built from this fragment together
 * with the superclass default.
 */
package io.bratavo.voi.obneVel;

import quiz.SafetyQuizFragment_GeneratedInjector;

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
 * Base for ObneVelFragment; onAttach casts this to that subclass, so any other subclass fails
 * with ClassCastException.
 */
public abstract class Hilt_ObneVelFragment extends Fragment
    implements Supplier2 {
  /**
   * Volatile so that a thread skipping the lock in get() sees a fully built manager once another
   * thread has assigned it.
   */
  public volatile FragmentComponentManager componentManager;

  /**
   * A dedicated monitor for building componentManager, so creation never locks on the fragment
   * object itself.
   */
  public final Object componentManagerLock = new Object();

  public FragmentContextWrapper componentContext;

  /**
   * Holds FragmentContextFixCheck's answer for the host context seen at wrap time; it is only
   * assigned where componentContext is built, so it can be true only once a wrapper exists.
   */
  public boolean contextIsWrapped;

  /**
   * Set before the injector is called, so a second attach, or an injection that throws, never
   * starts another injection attempt.
   */
  public boolean injected = false;

  public Hilt_ObneVelFragment() {
    super();
  }

  /**
   * contentLayoutId goes to the androidx Fragment constructor, which inflates that layout by
   * default in onCreateView.
   */
  public Hilt_ObneVelFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  @Override
  public final Object get() {
    // Double-checked: the unlocked test skips the lock on every later call, and the test inside
    // the lock stops two racing threads from each building a manager.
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
    // Example: after detach super.getContext() is null; if the flag was set true when wrapping,
    // the earlier wrapper is returned, since initializeComponentContext then finds
    // componentContext already built.
    if (super.getContext() == null && !contextIsWrapped) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return HiltViewModelFactories.createFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    if (!injected) {
      injected = true;
      ((SafetyQuizFragment_GeneratedInjector) get())
          .injectObneVelFragment((ObneVelFragment) this);
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    // A new wrapper is built on each call around the inflater itself, not taken from
    // componentContext, and the inflater is cloned into it so inflated views get that wrapper as
    // their context.
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(
        new FragmentContextWrapper(inflater, this));
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    // Read before initializeComponentContext runs: on the first attach it is still null and the
    // condition holds, while on a later attach the wrapper must unwrap to this same activity
    // object, compared by identity.
    FragmentContextWrapper componentContextWrapper = componentContext;
    // An already wrapped context must belong to the activity being attached
    Preconditions2.checkArgument(
        componentContextWrapper == null
        || FragmentComponentManager.unwrapContext(componentContextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments"
            + " should not be retained.");
    initializeComponentContext();
    if (!injected) {
      injected = true;
      ((SafetyQuizFragment_GeneratedInjector) get())
          .injectObneVelFragment((ObneVelFragment) this);
    }
  }
}
