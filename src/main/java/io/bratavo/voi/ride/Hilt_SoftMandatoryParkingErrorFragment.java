package io.bratavo.voi.ride;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import ride.SoftMandatoryParkingErrorComponent;

public abstract class Hilt_SoftMandatoryParkingErrorFragment
    extends DialogFragment implements Xl.b_2 {
  public Ul.g_2 componentContext;

  public boolean disableGetContextFallback;

  public volatile Ul.e_2 componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public Hilt_SoftMandatoryParkingErrorFragment() {
    super();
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
      // Both values are set once, on the first call while componentContext is null. Later contexts
      // never replace them.
      disableGetContextFallback = Ql.a_2.a(super.getContext());
    }
  }

  @Override
  public final Context getContext() {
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
      ((SoftMandatoryParkingErrorComponent) S())
          .injectSoftMandatoryParkingErrorFragment((SoftMandatoryParkingErrorFragment) this);
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Every call clones the superclass inflater with a new Ul.g_2, and componentContext is not
    // reused.
    return inflater.cloneInContext(new Ul.g_2(inflater, this));
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    // Order matters here. The check runs before componentContext is set, so it compares against an
    // earlier attach, and a different Activity makes the condition false.
    A2.a_2.j(
        componentContext == null
            || Ul.e_2.b(componentContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should"
            + " not be retained.");
    initializeComponentContext();
    if (!injected) {
      // Requires S() to return a SoftMandatoryParkingErrorComponent and this to be a
      // SoftMandatoryParkingErrorFragment. Either mismatch causes a ClassCastException at attach.
      injected = true;
      ((SoftMandatoryParkingErrorComponent) S())
          .injectSoftMandatoryParkingErrorFragment((SoftMandatoryParkingErrorFragment) this);
    }
  }
}
