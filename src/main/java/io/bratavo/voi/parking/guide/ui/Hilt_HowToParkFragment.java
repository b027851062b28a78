/*
 * Lazily creates a component manager for the fragment and, on first attach, injects the concrete
 * HowToParkFragment through the HowToParkFragmentComponent that manager supplies. Both onAttach
 * overloads call initContext before get(), so the context wrapper exists before injection, and the
 * injected flag keeps injection to one run. getContext, onGetLayoutInflater and
 * getDefaultViewModelProviderFactory each hand out wrapper or factory objects tied to this
 * fragment instead of the base ones.
 */
package io.bratavo.voi.parking.guide.ui;

import app.hilt.FragmentComponentManager;
import app.hilt.FragmentContextWrapper;
import app.ui.fragments.HowToParkFragmentComponent;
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

public abstract class Hilt_HowToParkFragment extends Fragment implements Supplier2 {
    public FragmentContextWrapper componentContext;
    public boolean contextInjected;
    /**
     * Volatile so the unlocked null check in get() never sees a half-built manager from another
     * thread.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    /**
     * Parameterized {@link Fragment} constructor for fragments with their own layout resource ids.
     */
    public Hilt_HowToParkFragment(int layoutId) {
        super(layoutId);
    }

    /**
     * Default {@link Fragment} constructor.
     */
    public Hilt_HowToParkFragment() {
    }

    @Override
    public final Object get() {
        // Checked without the lock and again inside it, so threads racing on the first call create
        // only one manager.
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
            contextInjected = FragmentContextFixCheck.isContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // With no base context, null is returned unless contextInjected was set when the wrapper
        // was built; in that case the existing wrapper is still returned.
        if (super.getContext() == null && !contextInjected) {
            return null;
        }
        initContext();
        return componentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return HiltViewModelFactories.getFragmentFactory(
                this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContext();
        if (!injected) {
            // Set before the inject call so a second onAttach overload in the same attach skips
            // injection; the cast requires this to be a HowToParkFragment.
            injected = true;
            ((HowToParkFragmentComponent) get()).injectHowToParkFragment((HowToParkFragment) this);
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Any wrapper made earlier must unwrap to this same activity, because initContext never
        // replaces an existing wrapper.
        Preconditions2.checkState(
                componentContext == null
                        || FragmentComponentManager.unwrapContext(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        initContext();
        if (!injected) {
            injected = true;
            ((HowToParkFragmentComponent) get()).injectHowToParkFragment((HowToParkFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater defaultLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
        return defaultLayoutInflater.cloneInContext(
                new FragmentContextWrapper(defaultLayoutInflater, this));
    }
}
