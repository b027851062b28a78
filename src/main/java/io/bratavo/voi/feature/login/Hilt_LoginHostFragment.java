/*
 * Gives a login host fragment a lazily built component and a context wrapper bound to it, and runs
 * a single injection when the fragment attaches. get() creates the component manager on first use
 * under a lock. initComponentContext() builds the wrapper once from the host context, and
 * getContext() returns that wrapper. Both onAttach overloads share the injected flag, so only the
 * first one to run calls inject on the component, cast to DeviceStateProvider.
 */
package io.bratavo.voi.feature.login;

import app.hilt.FragmentComponentManager;
import app.hilt.FragmentContextWrapper;
import viewmodel.HiltViewModelFactories;

import fragment.compat.FragmentContextFixCheck;

import login.DeviceStateProvider;

import util.check.Preconditions2;

import util.supplier.Supplier2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

public abstract class Hilt_LoginHostFragment extends Fragment implements Supplier2 {
    /**
     * Volatile so the unlocked null check in get() sees a manager published by another thread.
     */
    public volatile FragmentComponentManager componentManager;

    public final Object componentLock = new Object();

    public boolean injected = false;

    // Set from the context-fix check; lets getContext() return the wrapper without a host context.
    public boolean contextReady;
    /**
     * Built once, around the host context seen at the first attach, and reused after that.
     */
    public FragmentContextWrapper componentContext;


    public Hilt_LoginHostFragment() {
    }

    public Hilt_LoginHostFragment(int layoutId) {
        super(layoutId);
    }

    @Override
    public final Object get() {
        if (componentManager == null) {
            Object componentLock = this.componentLock;
            synchronized (componentLock) {
                // Second test inside the lock stops two racing threads from each creating a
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
            // Reads the host context through super, because this class's getContext() calls
            // initComponentContext() and would recurse.
            componentContext = new FragmentContextWrapper(super.getContext(), this);
            contextReady = FragmentContextFixCheck.isContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Before attach, with the flag false, callers get null instead of a wrapper around a null
        // host.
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
        // super.onAttach runs first so that super.getContext() is set when the wrapper is built.
        super.onAttach(context);
        initComponentContext();
        if (!injected) {
            // The flag is set before the call, so the other onAttach overload, run for the same
            // attach, does not inject again.
            injected = true;
            ((DeviceStateProvider) get()).inject((LoginHostFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Each call wraps the inflater in a new wrapper instead of reusing componentContext.
        return inflater.cloneInContext(new FragmentContextWrapper(inflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        FragmentContextWrapper componentContext = this.componentContext;
        // The first attach has no wrapper yet and passes; a later attach passes only if the
        // wrapper unwraps to this same activity.
        Preconditions2.check(componentContext == null
                        || FragmentComponentManager.unwrapContext(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        initComponentContext();
        if (!injected) {
            injected = true;
            ((DeviceStateProvider) get()).inject((LoginHostFragment) this);
        }
    }
}
