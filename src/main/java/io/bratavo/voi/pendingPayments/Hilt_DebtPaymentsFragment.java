/*
 * Gives DebtPaymentsFragment a lazily built component, a wrapped context and inflater, and a
 * one-time injection on attach. get() creates a FragmentComponentManager on first use and returns
 * its component. Both onAttach overloads cast that component to DebtPaymentsFragmentComponent and
 * pass this fragment to injectDebtPaymentsFragment, guarded by the injected flag. Subclasses must
 * be DebtPaymentsFragment, or the casts throw ClassCastException.
 */
package io.bratavo.voi.pendingPayments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import fragment.compat.FragmentContextFixCheck;
import app.hilt.FragmentComponentManager;
import app.hilt.FragmentContextWrapper;
import pendingpayments.DebtPaymentsFragmentComponent;
import util.check.Preconditions2;
import util.supplier.Supplier2;
import viewmodel.HiltViewModelFactories;

public abstract class Hilt_DebtPaymentsFragment extends Fragment implements Supplier2 {
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public FragmentContextWrapper contextWrapper;
    public boolean contextChecked;
    public boolean injected = false;

    @Override
    public final Object get() {
        // Double-checked locking: the volatile read skips the lock once the manager exists, and
        // the second null check under componentLock stops two threads from each creating one.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.get();
    }

    public final void ensureContextWrapper() {
        if (contextWrapper == null) {
            // Built once and kept, so later calls leave contextWrapper and contextChecked
            // unchanged even if the base context changes.
            contextWrapper = new FragmentContextWrapper(super.getContext(), this);
            contextChecked = FragmentContextFixCheck.isContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Before the first attach the base context is null and contextChecked is false, so null is
        // returned instead of a wrapper around null.
        if (super.getContext() == null && !contextChecked) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return HiltViewModelFactories.createFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Passes when no wrapper exists yet or when it unwraps to this same activity; a reattach
        // to a different activity throws.
        Preconditions2.checkState(contextWrapper == null
                        || FragmentComponentManager.unwrapContext(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        if (!injected) {
            // Set before injecting, because the base onAttach(Context) can also invoke
            // onAttach(Activity), and injection must happen only once.
            injected = true;
            ((DebtPaymentsFragmentComponent)get()).injectDebtPaymentsFragment(((DebtPaymentsFragment)this));
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        if (!injected) {
            injected = true;
            ((DebtPaymentsFragmentComponent)get()).injectDebtPaymentsFragment(((DebtPaymentsFragment)this));
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // A new wrapper is built on every call, so views inflated through the clone get the
        // wrapped context.
        return inflater.cloneInContext(new FragmentContextWrapper(inflater, this));
    }

    public Hilt_DebtPaymentsFragment() {
        super();
    }

    public Hilt_DebtPaymentsFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

}
