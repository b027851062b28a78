/*
 * Creates a component manager for this fragment on first use. When the fragment first attaches, it
 * casts that manager's component to PaymentMethodsFragmentInjector and calls inject with this
 * fragment as a ManagePaymentMethodsHostFragment. initContext must run before the inject call,
 * which both onAttach overloads ensure, and the injected flag stops a second injection. The
 * wrapped context is cached in componentContext and returned by getContext; the layout inflater
 * and view model factory are likewise replaced with versions bound to this fragment.
 */
package io.bratavo.voi.payment.ui.add;

import app.hilt.FragmentComponentManager;
import app.hilt.FragmentContextWrapper;
import app.ui.callbacks2.PaymentMethodsFragmentInjector;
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
 * Subclasses other than ManagePaymentMethodsHostFragment fail the cast in onAttach with
 * ClassCastException.
 */
public abstract class Hilt_ManagePaymentMethodsHostFragment extends Fragment implements Supplier2 {
    public FragmentContextWrapper componentContext;
    public boolean contextInjected;
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    /**
     * Parameterized {@link Fragment} constructor for fragments with their own layout resource ids.
     */
    public Hilt_ManagePaymentMethodsHostFragment(int layoutId) {
        super(layoutId);
    }

    /**
     * Default {@link Fragment} constructor.
     */
    public Hilt_ManagePaymentMethodsHostFragment() {
    }

    @Override
    public final Object get() {
        if (componentManager == null) {
            // Only the thread holding componentLock may create the manager; the inner recheck
            // stops a second creation.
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
        // Returns null before attach, or after detach when contextInjected is false; otherwise
        // initContext guarantees a wrapper to return.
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
            ((PaymentMethodsFragmentInjector) get()).inject((ManagePaymentMethodsHostFragment) this);
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Guards against attaching to a second activity, since an existing wrapper would still
        // point at the first one.
        Preconditions2.checkState(
                componentContext == null
                        || FragmentComponentManager.unwrapContext(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        initContext();
        if (!injected) {
            injected = true;
            ((PaymentMethodsFragmentInjector) get()).inject((ManagePaymentMethodsHostFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater defaultLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // The cloned inflater uses a fresh wrapper around the default inflater as its context.
        return defaultLayoutInflater.cloneInContext(
                new FragmentContextWrapper(defaultLayoutInflater, this));
    }
}
