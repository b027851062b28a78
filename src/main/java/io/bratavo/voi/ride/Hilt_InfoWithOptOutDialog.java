/*
 * Base class for InfoWithOptOutDialog, a BottomSheetDialogFragment. It creates a component manager
 * lazily, wraps the host context, and on the first attach casts the component to
 * InfoWithOptOutDialogComponent. It calls no inject method. Both onAttach overloads share
 * componentContext and the injected flag, so the cast and check run once per instance, on
 * whichever overload comes first. getContext and onGetLayoutInflater return wrapped contexts built
 * from the same host.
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

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import androidx.lifecycle.ViewModelProvider;

import ride.InfoWithOptOutDialogComponent;

public abstract class Hilt_InfoWithOptOutDialog extends BottomSheetDialogFragment
    implements Supplier2 {
  /**
   * Built once, from the superclass context, the first time initializeComponentContext runs.
   * onAttach(Activity) compares each later host activity against it.
   */
  public FragmentContextWrapper componentContext;

  public boolean disableGetContextFallback;

  /**
   * Volatile so that the unlocked first read in get() sees either null or a fully built manager.
   */
  public volatile FragmentComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public Hilt_InfoWithOptOutDialog() {
    super();
  }

  @Override
  public final Object get() {
    // Double-checked locking: the recheck inside componentManagerLock stops two first callers from
    // each creating a manager.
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
      // Uses super.getContext() so that this method does not re-enter the overridden getContext,
      // which calls back here.
      componentContext = new FragmentContextWrapper(super.getContext(), this);
      disableGetContextFallback = FragmentContextFixCheck.isContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Context getContext() {
    // If the host context is null and the fallback flag is not set, this returns null. That
    // includes every call before the first attach.
    if (super.getContext() == null && !disableGetContextFallback) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Passes this fragment and the superclass default factory to HiltViewModelFactories.
    // ViewModelProvider uses the result when no factory is given.
    return HiltViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    if (!injected) {
      // Marked before get() is called, so a failing cast or a null component is not retried on a
      // later attach.
      injected = true;
      // Nothing to inject: only the component's type and presence are checked.
      InfoWithOptOutDialogComponent component = (InfoWithOptOutDialogComponent) get();
      InfoWithOptOutDialog dialog = (InfoWithOptOutDialog) this;
      component.getClass();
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
    // The check throws only when componentContext already unwraps to a different activity than the
    // one now attaching.
    Preconditions2.checkState(
        componentContext == null
            || FragmentComponentManager.unwrapContext(componentContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should"
            + " not be retained.");
    initializeComponentContext();
    if (!injected) {
      // Shared with onAttach(Context), so only the overload that runs first performs the component
      // check.
      injected = true;
      // Nothing to inject: only the component's type and presence are checked.
      InfoWithOptOutDialogComponent component = (InfoWithOptOutDialogComponent) get();
      InfoWithOptOutDialog dialog = (InfoWithOptOutDialog) this;
      component.getClass();
    }
  }
}
