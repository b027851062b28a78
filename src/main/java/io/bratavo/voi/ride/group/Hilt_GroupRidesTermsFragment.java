package io.bratavo.voi.ride.group;

// The Hilt-generated base of GroupRidesTermsFragment (stands nowhere in the tree), written as Hilt_GroupRidesFragment is.

import app.dalritec.ui.GroupRidesTermsFragmentInjector;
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

/**
 * Subclasses must be GroupRidesTermsFragment and the component a GroupRidesTermsFragmentInjector;
 * otherwise the casts throw.
 */
public abstract class Hilt_GroupRidesTermsFragment extends Fragment implements Supplier2 {
    public volatile FragmentComponentManager componentManager;

    public final Object componentLock = new Object();

    public boolean injected = false;

    // Set from the context-fix check; lets getContext() return the wrapper without a host context.
    public boolean contextReady;
    public FragmentContextWrapper componentContext;


    public Hilt_GroupRidesTermsFragment() {
    }

    public Hilt_GroupRidesTermsFragment(int layoutId) {
        super(layoutId);
    }

    @Override
    public final Object get() {
        // An unlocked volatile check comes first, then a locked recheck, so racing threads share
        // one manager.
        if (componentManager == null) {
            Object componentLock = this.componentLock;
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.get();
    }

    public final void initComponentContext() {
        if (componentContext == null) {
            // Created lazily from whatever host context exists at that point, and never replaced
            // afterwards.
            componentContext = new FragmentContextWrapper(super.getContext(), this);
            contextReady = FragmentContextFixCheck.isContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // With no host and no contextReady this returns null, as a detached fragment would.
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
        super.onAttach(context);
        initComponentContext();
        // One injection per fragment instance; both attach overloads pass through here.
        if (!injected) {
            injected = true;
            ((GroupRidesTermsFragmentInjector) get()).inject((GroupRidesTermsFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(new FragmentContextWrapper(inflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        FragmentContextWrapper componentContext = this.componentContext;
        // Fails fast if the fragment was kept and reattached to a different activity.
        Preconditions2.check(componentContext == null
                        || FragmentComponentManager.unwrapContext(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        // Runs after the check, so an old wrapper is tested rather than a new one.
        initComponentContext();
        if (!injected) {
            injected = true;
            ((GroupRidesTermsFragmentInjector) get()).inject((GroupRidesTermsFragment) this);
        }
    }
}
