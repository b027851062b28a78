/*
 * Provides a referral code redemption fragment with a lazily built component and a context wrapper
 * around its host, and injects it a single time on attach. get() creates the component manager on
 * demand, guarded by componentLock. initComponentContext() makes the wrapper once, and
 * getContext() returns it. Both onAttach overloads use the same injected flag, so
 * injectRedeemReferralCodeFragment on the component, cast to RedeemReferralCodeFragmentInjector,
 * runs once with this fragment.
 */
package io.bratavo.voi.obvador;

import app.obvador.compose.RedeemReferralCodeFragmentInjector;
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

public abstract class Hilt_RedeemReferralCodeFragment extends Fragment implements Supplier2 {
    /**
     * Volatile because get() checks it without holding the lock.
     */
    public volatile FragmentComponentManager componentManager;

    public final Object componentLock = new Object();

    public boolean injected = false;

    // Set from the context-fix check; lets getContext() return the wrapper without a host context.
    public boolean contextReady;
    /**
     * Assigned a single time, around the host context seen at the first attach.
     */
    public FragmentContextWrapper componentContext;


    public Hilt_RedeemReferralCodeFragment() {
    }

    @Override
    public final Object get() {
        if (componentManager == null) {
            Object componentLock = this.componentLock;
            synchronized (componentLock) {
                // The second check under the lock ensures only one manager gets created.
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.get();
    }

    public final void initComponentContext() {
        if (componentContext == null) {
            // Reads the host via super.getContext(), since this class's getContext() calls back
            // into this method.
            componentContext = new FragmentContextWrapper(super.getContext(), this);
            contextReady = FragmentContextFixCheck.isContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // When detached and the flag is false, returns null rather than a wrapper around no host.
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
        // super.onAttach first, so the host context exists when the wrapper is built.
        super.onAttach(context);
        initComponentContext();
        if (!injected) {
            // The flag goes up before injection so the second overload does not inject again.
            injected = true;
            ((RedeemReferralCodeFragmentInjector) get()).injectRedeemReferralCodeFragment((RedeemReferralCodeFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // A new wrapper per call around the inflater, independent of componentContext.
        return inflater.cloneInContext(new FragmentContextWrapper(inflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        FragmentContextWrapper componentContext = this.componentContext;
        // A null wrapper means first attach and passes; afterwards the wrapper must unwrap to this
        // same activity.
        Preconditions2.check(componentContext == null
                        || FragmentComponentManager.unwrapContext(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        initComponentContext();
        if (!injected) {
            injected = true;
            ((RedeemReferralCodeFragmentInjector) get()).injectRedeemReferralCodeFragment((RedeemReferralCodeFragment) this);
        }
    }
}
