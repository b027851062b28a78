/*
 * Gives RulesOnboardingFragment a component object created on demand and a context built once. E()
 * lazily creates an hf.e_2 manager with double-checked locking and hands back its E() result.
 * initContext builds componentContext from the base context and this fragment on its first call
 * only. On attach the fragment checks that it is not moved to another activity, then casts the
 * component to RulesOnboardingFragmentInjector once.
 */
package io.bratavo.voi.onboarding;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import onboarding.RulesOnboardingFragmentInjector;

public abstract class Hilt_RulesOnboardingFragment extends Fragment implements kf.b_2 {
    public hf.g componentContext;
    public boolean hasHiltContext;
    public volatile hf.e_2 componentManager;
    public final Object lock = new Object();
    /**
     * Flips to true on the first attach and is never reset by this class.
     */
    public boolean injected = false;

    @Override
    public final Object E() {
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = new hf.e_2(this);
                }
            }
        }
        // Every caller receives the E() result of the same manager, since the manager is created
        // only once.
        return componentManager.E();
    }

    @Override
    public final Context getContext() {
        if (super.getContext() == null && !hasHiltContext) {
            return null;
        }
        // May run initContext here before any onAttach, if the base fragment already has a
        // context.
        initContext();
        return componentContext;
    }

    public final void initContext() {
        if (componentContext == null) {
            componentContext = new hf.g(super.getContext(), this);
            // Computed once from the base context; it is what lets getContext keep answering after
            // the base context goes null.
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
            // Reference comparison: a different activity instance fails the condition even if it
            // is equal by equals.
            A9.c_2.d(contextWrapper == null || hf.e_2.b(contextWrapper) == activity,
                    "onAttach called multiple times with different Context! " +
                            "Hilt Fragments should not be retained.");
        }
        initContext();
        if (!injected) {
            // Set before the casts so a ClassCastException here is not repeated on a later attach.
            injected = true;
            // Nothing is injected here; the casts only check the component and fragment types.
            RulesOnboardingFragmentInjector injector = (RulesOnboardingFragmentInjector) E();
            RulesOnboardingFragment fragment = (RulesOnboardingFragment) this;
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContext();
        if (!injected) {
            injected = true;
            // Nothing is injected here; the casts only check the component and fragment types.
            RulesOnboardingFragmentInjector injector = (RulesOnboardingFragmentInjector) E();
            RulesOnboardingFragment fragment = (io.bratavo.voi.onboarding.RulesOnboardingFragment) this;
        }
    }
}
