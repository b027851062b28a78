/*
 * Gives an update-required fragment a lazily created component and a context wrapper around its
 * host, and runs a one-time attach step that touches the component. get() creates the component
 * manager on first use under componentLock. initComponentContext() builds the wrapper once, and
 * getContext() returns that wrapper. On attach, whichever onAttach overload runs first sets the
 * shared injected flag and reads the component as a UiMarker, passing nothing into it.
 */
package io.bratavo.voi.forceUpdate;

import app.dispatch5.UiMarker;
import app.hilt.FragmentComponentManager;
import app.hilt.FragmentContextWrapper;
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

public abstract class Hilt_UpdateRequiredFragment extends Fragment implements Supplier2 {
    /**
     * Volatile since get() reads it before taking the lock.
     */
    public volatile FragmentComponentManager componentManager;

    public final Object componentLock = new Object();

    public boolean injected = false;

    // Set from the context-fix check; lets getContext() return the wrapper without a host context.
    public boolean contextReady;
    /**
     * Built once, around the host context at the first attach; a later attach reuses it.
     */
    public FragmentContextWrapper componentContext;


    public Hilt_UpdateRequiredFragment() {
    }

    public Hilt_UpdateRequiredFragment(int layoutId) {
        super(layoutId);
    }

    @Override
    public final Object get() {
        if (componentManager == null) {
            final Object componentLock = this.componentLock;
            synchronized (componentLock) {
                // Tested again under the lock so two threads never both construct a manager.
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.get();
    }

    public final void initComponentContext() {
        if (componentContext == null) {
            // Reads the host through super.getContext(); this class's getContext() calls this
            // method and would recurse.
            componentContext = new FragmentContextWrapper(super.getContext(), this);
            contextReady = FragmentContextFixCheck.isContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // With no host context and the flag false, callers get null instead of a wrapper.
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
    public final void onAttach(final Context context) {
        // The base attach comes first so that super.getContext() is set for the wrapper.
        super.onAttach(context);
        initComponentContext();
        if (!injected) {
            injected = true;
            // Nothing is injected here; only the casts and the null check on the component remain.
            final UiMarker marker = (UiMarker) get();
            // This cast fails with ClassCastException if the runtime class is not
            // UpdateRequiredFragment.
            final UpdateRequiredFragment fragment = (UpdateRequiredFragment) this;
            marker.getClass();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(final Bundle savedInstanceState) {
        final LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Each call wraps the inflater in a new wrapper, separate from componentContext.
        return inflater.cloneInContext(new FragmentContextWrapper(inflater, this));
    }

    @Override
    public final void onAttach(final Activity activity) {
        super.onAttach(activity);
        final FragmentContextWrapper componentContext = this.componentContext;
        // The first attach passes because no wrapper exists; a repeat attach passes only when the
        // wrapper unwraps to this activity.
        Preconditions2.check(componentContext == null
                        || FragmentComponentManager.unwrapContext(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        initComponentContext();
        if (!injected) {
            // Shared with the other onAttach overload, so the casts run only once per fragment
            // instance.
            injected = true;
            // Nothing is injected here; only the casts and the null check on the component remain.
            final UiMarker marker = (UiMarker) get();
            final UpdateRequiredFragment fragment = (UpdateRequiredFragment) this;
            marker.getClass();
        }
    }
}
