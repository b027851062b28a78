/*
 * Gives an offboarding fragment a lazily created component and a matching context wrapper, and
 * calls into the component once when the fragment attaches. get() creates the component manager on
 * demand under componentLock. initComponentContext() builds the wrapper from the host context only
 * once, and getContext() returns that wrapper. Both onAttach overloads check and set the same
 * injected flag, so onOffboardingEvent on the component, cast to OffboardingCallback, runs a
 * single time with this fragment.
 */
package io.bratavo.voi.feedback.endride;

import app.hilt.FragmentComponentManager;
import app.hilt.FragmentContextWrapper;
import app.lambdas.OffboardingCallback;
import viewmodel.HiltViewModelFactories;

import fragment.compat.FragmentContextFixCheck;

import util.check.Preconditions2;

import util.supplier.Supplier2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

public abstract class Hilt_OffboardingFragment extends Fragment implements Supplier2 {
    /**
     * Volatile because get() reads it outside the lock.
     */
    public volatile FragmentComponentManager componentManager;

    public final Object componentLock = new Object();

    public boolean injected = false;

    // Set from the context-fix check; lets getContext() return the wrapper without a host context.
    public boolean contextReady;
    /**
     * Assigned once, wrapping the host context available at the first attach.
     */
    public FragmentContextWrapper componentContext;


    public Hilt_OffboardingFragment() {
    }

    public Hilt_OffboardingFragment(int layoutId) {
        super(layoutId);
    }

    @Override
    public final Object get() {
        if (componentManager == null) {
            Object componentLock = this.componentLock;
            synchronized (componentLock) {
                // The repeated null test inside the lock keeps two threads from both creating a
                // manager.
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.get();
    }

    public final void initComponentContext() {
        if (componentContext == null) {
            // Goes through super.getContext(), because this class's override calls back into this
            // method and would recurse.
            componentContext = new FragmentContextWrapper(super.getContext(), this);
            contextReady = FragmentContextFixCheck.isContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Null host plus a false flag means not attached, so the caller gets null.
        if (super.getContext() == null && !this.contextReady) {
            return null;
        }
        initComponentContext();
        return componentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return HiltViewModelFactories.getViewModelFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Context context) {
        // The base attach runs first so super.getContext() is non-null for the wrapper.
        super.onAttach(context);
        initComponentContext();
        if (!injected) {
            // The flag is raised before the call, so the other onAttach overload leaves it alone.
            injected = true;
            ((OffboardingCallback) get()).onOffboardingEvent((OffboardingFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // A new wrapper around the inflater on each call, not the cached componentContext.
        return inflater.cloneInContext(new FragmentContextWrapper(inflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        FragmentContextWrapper componentContext = this.componentContext;
        // The first attach passes because the wrapper is still null; a later attach passes only if
        // the stored wrapper unwraps to this activity.
        Preconditions2.check(componentContext == null
                        || FragmentComponentManager.unwrapContext(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        initComponentContext();
        if (!injected) {
            injected = true;
            ((OffboardingCallback) get()).onOffboardingEvent((OffboardingFragment) this);
        }
    }
}
