package io.bratavo.voi.ride;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import ride.InfoWithOptOutDialogComponent;

public abstract class Hilt_InfoWithOptOutDialog extends DialogFragment
    implements Xl.b_2 {
  public Ul.g_2 componentContext;

  public boolean disableGetContextFallback;

  public volatile Ul.e_2 componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public Hilt_InfoWithOptOutDialog() {
    super();
  }

  @Override
  public final Object S() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        // Only one instance is created even with concurrent calls, and the volatile write makes it
        // visible to other threads.
        if (componentManager == null) {
          componentManager = new Ul.e_2(this);
        }
      }
    }
    return componentManager.S();
  }

  public final void initializeComponentContext() {
    if (componentContext == null) {
      componentContext = new Ul.g_2(super.getContext(), this);
      disableGetContextFallback = Ql.a_2.a(super.getContext());
    }
  }

  @Override
  public final Context getContext() {
    // A detached dialog returns null unless the flag was set when componentContext was first
    // built. In that case the old componentContext is returned.
    if (super.getContext() == null && !disableGetContextFallback) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return Tl.a_2.a(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    if (!injected) {
      // Marked before S() is called, so a failing cast or a null component is not retried on a
      // later attach.
      injected = true;
      // Nothing to inject: only the component's type and presence are checked.
      InfoWithOptOutDialogComponent component = (InfoWithOptOutDialogComponent) S();
      InfoWithOptOutDialog dialog = (InfoWithOptOutDialog) this;
      component.getClass();
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(new Ul.g_2(inflater, this));
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    // Runs before initializeComponentContext so it checks the previous attach's value. A first
    // attach passes because componentContext is still null.
    A2.a_2.j(
        componentContext == null
            || Ul.e_2.b(componentContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should"
            + " not be retained.");
    initializeComponentContext();
    if (!injected) {
      injected = true;
      // Nothing to inject: only the component's type and presence are checked.
      InfoWithOptOutDialogComponent component = (InfoWithOptOutDialogComponent) S();
      InfoWithOptOutDialog dialog = (InfoWithOptOutDialog) this;
      component.getClass();
    }
  }
}
