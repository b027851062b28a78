/*
 * Base dialog fragment that gets a component from a lazily created FragmentComponentManager and
 * injects itself into it on first attach. onAttach builds a FragmentContextWrapper around the host
 * context, casts the component to GoToFastTrackDialogFragmentInjector and passes this fragment
 * cast to GoToFastTrackDialogFragment, so only that subclass may extend it. getContext and
 * onGetLayoutInflater hand out wrapped contexts, and view models come from the factory
 * HiltViewModelFactories builds.
 */
package io.bratavo.voi.activityscore.ui;

import app.fragments.injectors.GoToFastTrackDialogFragmentInjector;

import app.hilt.FragmentComponentManager;
import app.hilt.FragmentContextWrapper;

import viewmodel.HiltViewModelFactories;

import fragment.compat.FragmentContextFixCheck;

import util.supplier.Supplier2;

import util.check.Preconditions2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

public abstract class Hilt_GoToFastTrackDialogFragment extends DialogFragment implements
    Supplier2<Object> {
  /**
   * Built once in initComponentContext and returned by every later getContext call.
   */
  public FragmentContextWrapper componentContext;

  /**
   * When true, getContext keeps returning the wrapper after the host context is gone, because the
   * wrapper is already set.
   */
  public boolean contextReady;

  public volatile FragmentComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public Hilt_GoToFastTrackDialogFragment() {
  }

  public Hilt_GoToFastTrackDialogFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  @Override
  public final Object get() {
    // Double-checked locking: the volatile field lets the unlocked read see a fully built manager,
    // and the inner check stops a second one being made.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager.get();
  }

  public void initComponentContext() {
    if (componentContext == null) {
      componentContext = new FragmentContextWrapper(super.getContext(), this);
      contextReady = FragmentContextFixCheck.isContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // Before attach, super.getContext() is null and contextReady is false, so null comes back and
    // no wrapper is built.
    if (super.getContext() == null && !contextReady) {
      return null;
    }
    initComponentContext();
    return componentContext;
  }

  @NonNull
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return HiltViewModelFactories.createInternal(
        this, super.getDefaultViewModelProviderFactory());
  }

  @CallSuper
  @Override
  public void onAttach(@NonNull Context context) {
    super.onAttach(context);
    initComponentContext();
    // Injection runs once even if both onAttach overloads execute for the same attach.
    if (!injected) {
      injected = true;
      ((GoToFastTrackDialogFragmentInjector) get()).injectGoToFastTrackDialogFragment((GoToFastTrackDialogFragment) this);
    }
  }

  @Override
  public void onAttach(@NonNull Activity activity) {
    super.onAttach(activity);
    FragmentContextWrapper wrappedContext = componentContext;
    // Fails checkState when a repeat attach comes from an activity other than the one the existing
    // wrapper unwraps to.
    Preconditions2.checkState(wrappedContext == null || FragmentComponentManager.unwrapContext(wrappedContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initComponentContext();
    if (!injected) {
      injected = true;
      ((GoToFastTrackDialogFragmentInjector) get()).injectGoToFastTrackDialogFragment((GoToFastTrackDialogFragment) this);
    }
  }

  @NonNull
  @Override
  public LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Each call wraps the inflater anew so views inflated for this dialog see the fragment-bound
    // context.
    return inflater.cloneInContext(new FragmentContextWrapper(inflater, this));
  }
}
