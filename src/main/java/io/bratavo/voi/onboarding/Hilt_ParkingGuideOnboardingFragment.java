/*
 * Gives ParkingGuideOnboardingFragment a lazily built component object, its own context and a
 * replaced default ViewModel factory. get(), the Supplier2 method, creates a
 * FragmentComponentManager on first use and returns its get() result. initContext wraps the base
 * context once in a FragmentContextWrapper, which getContext then returns. Both onAttach overloads
 * cast the component to ParkingGuideOnboardingFragmentInjector behind one shared injected flag.
 */
package io.bratavo.voi.onboarding;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.hilt.FragmentComponentManager;
import app.hilt.FragmentContextWrapper;
import fragment.compat.FragmentContextFixCheck;
import util.check.Preconditions2;
import util.supplier.Supplier2;
import viewmodel.HiltViewModelFactories;

import onboarding.ParkingGuideOnboardingFragmentInjector;

public abstract class Hilt_ParkingGuideOnboardingFragment extends Fragment implements Supplier2 {
    public FragmentContextWrapper componentContext;
    public boolean hasHiltContext;
    /**
     * Written once inside the lock; volatile makes that write visible to threads reading without
     * the lock.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object lock = new Object();
    public boolean injected = false;

    @Override
    public final Object get() {
        // Both tests are needed: the outer avoids locking after creation, the inner prevents a
        // second manager when two threads race past the outer one.
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.get();
    }

    @Override
    public final Context getContext() {
        // A detached fragment whose context was never wrapped reports null, matching the base
        // Fragment behavior.
        if (super.getContext() == null && !hasHiltContext) {
            return null;
        }
        initContext();
        return componentContext;
    }

    public final void initContext() {
        if (componentContext == null) {
            componentContext = new FragmentContextWrapper(super.getContext(), this);
            // Stores whatever isContextFixDisabled returns for the base context at first wrap;
            // getContext relies on this flag to keep returning the wrapper after detach.
            hasHiltContext = FragmentContextFixCheck.isContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The base factory and this fragment go to HiltViewModelFactories.createFactory, and its
        // result replaces the default factory.
        return HiltViewModelFactories.createFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The clone gets its own new wrapper around the inflater, not componentContext.
        return inflater.cloneInContext(new FragmentContextWrapper(inflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        {
            FragmentContextWrapper contextWrapper = componentContext;
            // Passes on first attach, when no wrapper exists yet, or when the wrapper unwraps to
            // this same activity object.
            Preconditions2.checkState(contextWrapper == null || FragmentComponentManager.unwrapContext(contextWrapper) == activity,
                    "onAttach called multiple times with different Context! " +
                            "Hilt Fragments should not be retained.");
        }
        initContext();
        if (!injected) {
            // Setting the flag first means neither overload repeats the casts, even if one of them
            // throws.
            injected = true;
            // Nothing is injected here; the casts only check the component and fragment types.
            ParkingGuideOnboardingFragmentInjector injector = (ParkingGuideOnboardingFragmentInjector) get();
            ParkingGuideOnboardingFragment fragment = (ParkingGuideOnboardingFragment) this;
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContext();
        if (!injected) {
            injected = true;
            // Nothing is injected here; the casts only check the component and fragment types.
            ParkingGuideOnboardingFragmentInjector injector = (ParkingGuideOnboardingFragmentInjector) get();
            ParkingGuideOnboardingFragment fragment = (io.bratavo.voi.onboarding.ParkingGuideOnboardingFragment) this;
        }
    }
}
