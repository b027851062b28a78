/*
 * Sets up injection for PelsanixVerificationFragment. A lazily built FragmentComponentManager
 * supplies a component that, cast to PelsanixVerificationFragmentComponent, injects the fragment
 * the first time it attaches. The order within onAttach is fixed: the base attach first, then
 * initContext to build the context wrapper, then get() and the injection, which is skipped once
 * injected is true. getContext, the layout inflater and the default view model factory all return
 * objects bound to this fragment.
 */
package io.bratavo.voi.payment.ui.paymentmethods.pelsanix.verification;

import app.hilt.FragmentComponentManager;
import app.hilt.FragmentContextWrapper;
import pelsanix.verification.PelsanixVerificationFragmentComponent;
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

/**
 * Hilt base for PelsanixVerificationFragment; the inject call casts this, so another subclass type
 * throws ClassCastException.
 */
public abstract class Hilt_PelsanixVerificationFragment extends Fragment implements Supplier2 {
    public FragmentContextWrapper componentContext;
    /**
     * Captured together with componentContext; when true, getContext keeps returning the wrapper
     * after the base context becomes null.
     */
    public boolean contextInjected;
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Set on the first attach and never cleared in this class, so a reattached fragment is not
     * injected again.
     */
    public boolean injected = false;

    /**
     * Parameterized {@link Fragment} constructor for fragments with their own layout resource ids.
     */
    public Hilt_PelsanixVerificationFragment(int layoutId) {
        super(layoutId);
    }

    /**
     * Default {@link Fragment} constructor.
     */
    public Hilt_PelsanixVerificationFragment() {
    }

    @Override
    public final Object get() {
        // Double-checked locking: the volatile read skips the lock once the manager exists, and
        // the locked recheck prevents a second manager.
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
        // Runs once; later calls keep the first wrapper even if the base context has changed,
        // which is the case the onAttach(Activity) check catches.
        if (componentContext == null) {
            componentContext = new FragmentContextWrapper(super.getContext(), this);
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
        return HiltViewModelFactories.getFragmentFactory(
                this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContext();
        if (!injected) {
            injected = true;
            ((PelsanixVerificationFragmentComponent) get()).injectPelsanixVerificationFragment((PelsanixVerificationFragment) this);
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails the state check if a wrapper exists from an earlier attach whose unwrapped context
        // is a different activity.
        Preconditions2.checkState(
                componentContext == null
                        || FragmentComponentManager.unwrapContext(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        initContext();
        if (!injected) {
            injected = true;
            ((PelsanixVerificationFragmentComponent) get()).injectPelsanixVerificationFragment((PelsanixVerificationFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater defaultLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
        return defaultLayoutInflater.cloneInContext(
                new FragmentContextWrapper(defaultLayoutInflater, this));
    }
}
