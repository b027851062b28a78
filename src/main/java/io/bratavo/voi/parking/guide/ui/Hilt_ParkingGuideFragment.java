/*
 * Builds the fragment's component manager on demand and, at first attach, casts its component to
 * ParkingGuideFragmentComponent to inject the concrete ParkingGuideFragment. get() creates the
 * manager under double-checked locking, and initContext creates the context wrapper once. Both
 * onAttach overloads run initContext before injecting, guarded by the injected flag. Views
 * inflated through onGetLayoutInflater and callers of getContext see a FragmentContextWrapper
 * rather than the host context.
 */
package io.bratavo.voi.parking.guide.ui;

import app.hilt.FragmentComponentManager;
import app.hilt.FragmentContextWrapper;
import app.ui.fragments.ParkingGuideFragmentComponent;
import fragment.compat.FragmentContextFixCheck;
import util.supplier.Supplier2;

import util.check.Preconditions2;
import viewmodel.HiltViewModelFactories;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

public abstract class Hilt_ParkingGuideFragment extends Fragment implements Supplier2 {
    public FragmentContextWrapper componentContext;
    public boolean contextInjected;
    /**
     * Volatile so that the first, unlocked check in get() can read a manager written by another
     * thread.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    /**
     * Parameterized {@link Fragment} constructor for fragments with their own layout resource ids.
     */
    public Hilt_ParkingGuideFragment(int layoutId) {
        super(layoutId);
    }

    /**
     * Default {@link Fragment} constructor.
     */
    public Hilt_ParkingGuideFragment() {
    }

    @Override
    public final Object get() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.get();
    }

    public final void initContext() {
        if (componentContext == null) {
            componentContext = new FragmentContextWrapper(super.getContext(), this);
            // Decided once, together with the wrapper; getContext later uses it to choose between
            // null and the wrapper when the base context is gone.
            contextInjected = FragmentContextFixCheck.isContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        if (super.getContext() == null && !contextInjected) {
            return null;
        }
        initContext();
        return componentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The base factory is passed to HiltViewModelFactories, and the factory it returns is used
        // in its place.
        return HiltViewModelFactories.getFragmentFactory(
                this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContext();
        if (!injected) {
            // Flipped before injecting, so whichever onAttach overload runs second sees it and
            // does not inject again.
            injected = true;
            ((ParkingGuideFragmentComponent) get()).injectParkingGuideFragment((ParkingGuideFragment) this);
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        Preconditions2.checkState(
                componentContext == null
                        || FragmentComponentManager.unwrapContext(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        initContext();
        if (!injected) {
            injected = true;
            ((ParkingGuideFragmentComponent) get()).injectParkingGuideFragment((ParkingGuideFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater defaultLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // A new wrapper is built on every call, wrapping the default inflater rather than reusing
        // componentContext.
        return defaultLayoutInflater.cloneInContext(
                new FragmentContextWrapper(defaultLayoutInflater, this));
    }
}
