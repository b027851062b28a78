/*
 * Gives RideOnboardingFragment a lazily created hf.e_2 manager and a context of its own. E()
 * builds the manager once under lock and returns its E() result, which both onAttach overloads
 * cast to RideOnboardingFragmentInjector. componentContext is built by the first initContext and
 * kept, so getContext returns the same object for the life of the instance once it exists.
 */
package io.bratavo.voi.onboarding;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import onboarding.RideOnboardingFragmentInjector;

public abstract class Hilt_RideOnboardingFragment extends Fragment implements kf.b_2 {
    public hf.g componentContext;
    public boolean hasHiltContext;
    /**
     * Null until the first E() call; the lock object below guards its single creation.
     */
    public volatile hf.e_2 componentManager;
    public final Object lock = new Object();
    public boolean injected = false;

    @Override
    public final Object E() {
        // Without the locked recheck two threads could each create and assign a different manager.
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
        // Returns null only for a fragment that has no base context and never had a
        // componentContext built with hasHiltContext true.
        if (super.getContext() == null && !hasHiltContext) {
            return null;
        }
        initContext();
        return componentContext;
    }

    public final void initContext() {
        if (componentContext == null) {
            componentContext = new hf.g(super.getContext(), this);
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
        // Each call clones the inflater with a fresh hf.g made from that inflater, not from
        // componentContext.
        return inflater.cloneInContext(new hf.g(inflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        {
            hf.g contextWrapper = componentContext;
            // Attaching to a second activity fails this condition, because componentContext was
            // fixed to the first one by initContext.
            A9.c_2.d(contextWrapper == null || hf.e_2.b(contextWrapper) == activity,
                    "onAttach called multiple times with different Context! " +
                            "Hilt Fragments should not be retained.");
        }
        initContext();
        if (!injected) {
            // Shared with the Context overload, so the casts run only in the first overload to see
            // false.
            injected = true;
            // Nothing is injected here; the casts only check the component and fragment types.
            RideOnboardingFragmentInjector injector = (RideOnboardingFragmentInjector) E();
            RideOnboardingFragment fragment = (RideOnboardingFragment) this;
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContext();
        if (!injected) {
            injected = true;
            // Nothing is injected here; the casts only check the component and fragment types.
            RideOnboardingFragmentInjector injector = (RideOnboardingFragmentInjector) E();
            RideOnboardingFragment fragment = (io.bratavo.voi.onboarding.RideOnboardingFragment) this;
        }
    }
}
