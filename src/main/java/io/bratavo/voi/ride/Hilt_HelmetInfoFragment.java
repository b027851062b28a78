package io.bratavo.voi.ride;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import ride.HelmetInfoComponent;

public abstract class Hilt_HelmetInfoFragment extends Fragment
    implements Xl.b_2 {
  public Ul.g_2 componentContext;

  public boolean disableGetContextFallback;

  public volatile Ul.e_2 componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public Hilt_HelmetInfoFragment() {}

  /**
   * Fragment's layout-id constructor makes the default onCreateView inflate that layout.
   */
  public Hilt_HelmetInfoFragment(int contentLayoutId) {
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
    // When detached with no fallback, this returns null, as the superclass does, without creating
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
      // S() must return a HelmetInfoComponent and this must be a HelmetInfoFragment, otherwise the
      // cast fails with ClassCastException during attach.
      injected = true;
      ((HelmetInfoComponent) S()).injectHelmetInfoFragment((HelmetInfoFragment) this);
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
    // The condition holds on a first attach, when componentContext is still null, or when the same
    // Activity attaches again. It is evaluated before componentContext is initialized.
    A2.a_2.j(
        componentContext == null
            || Ul.e_2.b(componentContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should"
            + " not be retained.");
    initializeComponentContext();
    if (!injected) {
      injected = true;
      ((HelmetInfoComponent) S()).injectHelmetInfoFragment((HelmetInfoFragment) this);
    }
  }
}
