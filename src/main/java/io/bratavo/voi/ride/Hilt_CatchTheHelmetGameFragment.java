package io.bratavo.voi.ride;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import ride.CatchTheHelmetGameFragmentComponent;

public abstract class Hilt_CatchTheHelmetGameFragment extends Fragment
    implements Xl.b_2 {
  public Ul.g_2 componentContext;

  public boolean disableGetContextFallback;

  public volatile Ul.e_2 componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public Hilt_CatchTheHelmetGameFragment() {}

  public Hilt_CatchTheHelmetGameFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  @Override
  public final Object S() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        // The second null check inside the lock keeps two threads from each creating an instance,
        // and volatile lets other threads see it fully built.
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
      // This is set before injecting, so injection runs at most once per instance, even though
      // both onAttach overloads can run during one attach. The flag is never cleared.
      injected = true;
      ((CatchTheHelmetGameFragmentComponent) S())
          .injectCatchTheHelmetGameFragment((CatchTheHelmetGameFragment) this);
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
    // Runs before initializeComponentContext, so it compares against the context kept from an
    // earlier attach. On a first attach componentContext is still null, so the condition holds.
    A2.a_2.j(
        componentContext == null
            || Ul.e_2.b(componentContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should"
            + " not be retained.");
    initializeComponentContext();
    if (!injected) {
      injected = true;
      ((CatchTheHelmetGameFragmentComponent) S())
          .injectCatchTheHelmetGameFragment((CatchTheHelmetGameFragment) this);
    }
  }
}
