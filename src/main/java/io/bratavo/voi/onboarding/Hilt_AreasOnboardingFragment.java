/*
 * Gives AreasOnboardingFragment a lazily built component object and its own context. E() creates
 * the hf.e_2 manager on first use under lock. initContext fixes componentContext on its first
 * call, after which getContext returns that object unless the base fragment has no context and
 * hasHiltContext is false. Both onAttach overloads share the injected flag, so their cast step
 * runs once, in whichever overload is called first.
 */
package io.bratavo.voi.onboarding;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import onboarding.AreasOnboardingFragmentInjector;

public abstract class Hilt_AreasOnboardingFragment extends Fragment implements kf.b_2 {
    public hf.g componentContext;
    public boolean hasHiltContext;
    public volatile hf.e_2 componentManager;
    public final Object lock = new Object();
    public boolean injected = false;

    @Override
    public final Object E() {
        // The unlocked test keeps later calls cheap, and the retest inside the lock stops two
        // threads from each creating a manager.
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = new hf.e_2(this);
                }
            }
        }
        return componentManager.E();
    }

    @Override
    public final Context getContext() {
        if (super.getContext() == null && !hasHiltContext) {
            return null;
        }
        initContext();
        return componentContext;
    }

    public final void initContext() {
        if (componentContext == null) {
            componentContext = new hf.g(super.getContext(), this);
            // Read from the base context only at the moment componentContext is built; later
            // attaches never recompute it.
            hasHiltContext = df.a_2.a(super.getContext());
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return gf.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // A new hf.g is built for each inflater request, separate from the cached
        // componentContext.
        return inflater.cloneInContext(new hf.g(inflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        {
            hf.g contextWrapper = componentContext;
            // With componentContext still null the first attach always passes; afterwards the
            // activity must be the same instance that hf.e_2.b returns for it.
            A9.c_2.d(contextWrapper == null || hf.e_2.b(contextWrapper) == activity,
                    "onAttach called multiple times with different Context! " +
                            "Hilt Fragments should not be retained.");
        }
        initContext();
        if (!injected) {
            // The flag is already true when a cast fails with ClassCastException, so a later
            // attach skips the casts.
            injected = true;
            // Nothing is injected here; the casts only check the component and fragment types.
            AreasOnboardingFragmentInjector injector = (AreasOnboardingFragmentInjector) E();
            AreasOnboardingFragment fragment = (AreasOnboardingFragment) this;
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContext();
        if (!injected) {
            injected = true;
            // Nothing is injected here; the casts only check the component and fragment types.
            AreasOnboardingFragmentInjector injector = (AreasOnboardingFragmentInjector) E();
            AreasOnboardingFragment fragment = (io.bratavo.voi.onboarding.AreasOnboardingFragment) this;
        }
    }
}
