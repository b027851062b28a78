package io.bratavo.voi.onboarding;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import onboarding.ParkingGuideOnboardingFragmentInjector;

/**
 * Base for ParkingGuideOnboardingFragment. The casts in onAttach require the subclass to be that
 * type.
 */
public abstract class Hilt_ParkingGuideOnboardingFragment extends Fragment implements kf.b_2 {
    public hf.g componentContext;
    public boolean hasHiltContext;
    public volatile hf.e_2 componentManager;
    public final Object lock = new Object();
    public boolean injected = false;

    /**
     * componentManager is created lazily under a per-instance lock and then reused. volatile keeps
     * the unlocked first check from seeing a partly built instance.
     */
    @Override
    public final Object E() {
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
        // Returns null only before any context was captured. After initContext has run, the cached
        // componentContext is returned regardless of the host.
        if (super.getContext() == null && !hasHiltContext) {
            return null;
        }
        initContext();
        return componentContext;
    }

    public final void initContext() {
        if (componentContext == null) {
            componentContext = new hf.g(super.getContext(), this);
            // Computed from the same host context as componentContext, and only once.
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
        return inflater.cloneInContext(new hf.g(inflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        {
            hf.g contextWrapper = componentContext;
            // The first attach always passes. A later attach passes only when it is compared
            // against the same activity.
            A9.c_2.d(contextWrapper == null || hf.e_2.b(contextWrapper) == activity,
                    "onAttach called multiple times with different Context! " +
                            "Hilt Fragments should not be retained.");
        }
        initContext();
        if (!injected) {
            injected = true;
            // Nothing is injected here; the casts only check the component and fragment types.
            ParkingGuideOnboardingFragmentInjector injector = (ParkingGuideOnboardingFragmentInjector) E();
            ParkingGuideOnboardingFragment fragment = (ParkingGuideOnboardingFragment) this;
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // This runs before the injected check, so componentContext is ready even when injection
        // already happened.
        initContext();
        if (!injected) {
            injected = true;
            // Nothing is injected here; the casts only check the component and fragment types.
            ParkingGuideOnboardingFragmentInjector injector = (ParkingGuideOnboardingFragmentInjector) E();
            ParkingGuideOnboardingFragment fragment = (io.bratavo.voi.onboarding.ParkingGuideOnboardingFragment) this;
        }
    }
}
