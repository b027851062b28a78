package io.bratavo.voi.history;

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
 * Subclasses must be ReceiptListFragment and the component a ReceiptListFragmentInjector, or
 * injection fails on the cast.
 */
public abstract class Hilt_ReceiptListFragment extends Fragment implements Supplier2 {
    public volatile FragmentComponentManager componentManager;

    public final Object componentLock = new Object();

    public boolean injected = false;

    // Set from the context-fix check; lets getContext() return the wrapper without a host context.
    public boolean contextReady;
    public FragmentContextWrapper componentContext;


    public Hilt_ReceiptListFragment() {
    }

    public Hilt_ReceiptListFragment(int layoutId) {
        super(layoutId);
    }

    @Override
    public final Object get() {
        // Volatile read outside the lock; only the thread that still sees null under the lock
        // builds the manager.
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
            // super.getContext() is the raw host; this wrapper is built only once.
            componentContext = new FragmentContextWrapper(super.getContext(), this);
            contextReady = FragmentContextFixCheck.isContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Null only when there is no host and contextReady is false; otherwise the wrapper is
        // created if needed.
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
        if (!injected) {
            // Marked before injecting, so neither overload nor a later reattach injects again.
            injected = true;
            ((ReceiptListFragmentInjector) get()).injectReceiptListFragment((ReceiptListFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Each call clones with a new wrapper; it is not cached the way componentContext is.
        return inflater.cloneInContext(new FragmentContextWrapper(inflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        FragmentContextWrapper componentContext = this.componentContext;
        // Fails when a wrapper exists and unwraps to a different activity.
        Preconditions2.check(componentContext == null
                        || FragmentComponentManager.unwrapContext(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        initComponentContext();
        if (!injected) {
            injected = true;
            ((ReceiptListFragmentInjector) get()).injectReceiptListFragment((ReceiptListFragment) this);
        }
    }
}
