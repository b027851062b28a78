package io.bratavo.voi.ride;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import ride.HowToManuallyLockVehicleComponent;

public abstract class Hilt_HowToManuallyLockVehicleFragment
    extends Fragment implements Xl.b_2 {
  public Ul.g_2 componentContext;

  public boolean disableGetContextFallback;

  public volatile Ul.e_2 componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public Hilt_HowToManuallyLockVehicleFragment() {}

  /**
   * Passing a layout id lets Fragment inflate that layout in its default onCreateView.
   */
  public Hilt_HowToManuallyLockVehicleFragment(int contentLayoutId) {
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
      componentContext = new Ul.g_2(super.getContext(), this);
      disableGetContextFallback = Ql.a_2.a(super.getContext());
    }
  }

  @Override
  public final Context getContext() {
    // With super.getContext() null and the fallback flag false, this returns null without creating
    // componentContext.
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
      // Both attach overloads may run for one attach, and setting the flag first ensures the cast
      // and the injection happen only once.
      injected = true;
      ((HowToManuallyLockVehicleComponent) S())
          .injectHowToManuallyLockVehicleFragment((HowToManuallyLockVehicleFragment) this);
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
    // Compared against the value kept from a previous attach, so a retained fragment moved to a
    // different Activity makes this condition false.
    A2.a_2.j(
        componentContext == null
            || Ul.e_2.b(componentContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should"
            + " not be retained.");
    initializeComponentContext();
    if (!injected) {
      injected = true;
      ((HowToManuallyLockVehicleComponent) S())
          .injectHowToManuallyLockVehicleFragment((HowToManuallyLockVehicleFragment) this);
    }
  }
}
