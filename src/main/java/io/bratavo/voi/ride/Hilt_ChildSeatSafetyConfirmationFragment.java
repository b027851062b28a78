package io.bratavo.voi.ride;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import ride.ChildSeatSafetyConfirmationComponent;

public abstract class Hilt_ChildSeatSafetyConfirmationFragment
    extends Fragment implements Xl.b_2 {
  public Ul.g_2 componentContext;

  public boolean disableGetContextFallback;

  public volatile Ul.e_2 componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public Hilt_ChildSeatSafetyConfirmationFragment() {}

  public Hilt_ChildSeatSafetyConfirmationFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  @Override
  public final Object S() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new Ul.e_2(this);
        }
      }
    }
    return componentManager.S();
  }

  public final void initializeComponentContext() {
    if (componentContext == null) {
      // Created only once, and disableGetContextFallback is computed alongside it. Later attaches
      // keep these first values and never rebuild them.
      componentContext = new Ul.g_2(super.getContext(), this);
      disableGetContextFallback = Ql.a_2.a(super.getContext());
    }
  }

  @Override
  public final Context getContext() {
    // Once detached, this returns null unless disableGetContextFallback was set at initialization.
    // In that case the componentContext kept from the last attach is returned.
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
      injected = true;
      ((ChildSeatSafetyConfirmationComponent) S())
          .injectChildSeatSafetyConfirmationFragment((ChildSeatSafetyConfirmationFragment) this);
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
    // This must come before initializeComponentContext. Afterwards componentContext is always set,
    // and the check would see the value just created instead of one kept from an earlier attach.
    A2.a_2.j(
        componentContext == null
            || Ul.e_2.b(componentContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should"
            + " not be retained.");
    initializeComponentContext();
    if (!injected) {
      injected = true;
      ((ChildSeatSafetyConfirmationComponent) S())
          .injectChildSeatSafetyConfirmationFragment((ChildSeatSafetyConfirmationFragment) this);
    }
  }
}
