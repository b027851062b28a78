package io.bratavo.voi.login;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import fragment.compat.FragmentContextFixCheck;
import app.hilt.FragmentComponentManager;
import app.hilt.FragmentContextWrapper;
import app.login.DeviceSwitchHandler;
import util.check.Preconditions2;
import util.supplier.Supplier2;
import viewmodel.HiltViewModelFactories;

/**
 * Abstract base; attach casts get() to DeviceSwitchHandler and this to
 * DeviceSwitchConfirmationFragment, so both types must match or a cast throws.
 */
public abstract class Hilt_DeviceSwitchConfirmationFragment extends Fragment implements Supplier2 {
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public FragmentContextWrapper contextWrapper;
    public boolean contextChecked;
    public boolean injected = false;

    @Override
    public final Object get() {
        // Double-checked under componentLock; volatile keeps other threads from seeing a
        // half-built manager.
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
            contextWrapper = new FragmentContextWrapper(super.getContext(), this);
            contextChecked = FragmentContextFixCheck.isContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Returns null only before the first wrap; once contextChecked is true, the wrapper
        // outlives the host context.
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
        // Runs ahead of ensureContextWrapper, so re-attaching to a different Activity fails here.
        Preconditions2.checkState(contextWrapper == null
                        || FragmentComponentManager.unwrapContext(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        if (!injected) {
            injected = true;
            ((DeviceSwitchHandler)get()).injectDeviceSwitchConfirmationFragment(((DeviceSwitchConfirmationFragment)this));
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        // Flag set before the listener call, so injectDeviceSwitchConfirmationFragment runs at most once per
        // instance, even if both overloads run or the call throws.
        if (!injected) {
            injected = true;
            ((DeviceSwitchHandler)get()).injectDeviceSwitchConfirmationFragment(((DeviceSwitchConfirmationFragment)this));
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(new FragmentContextWrapper(inflater, this));
    }

    public Hilt_DeviceSwitchConfirmationFragment() {
        super();
    }

    /**
     * Fragment receives contentLayoutId and inflates it as the default view.
     */
    public Hilt_DeviceSwitchConfirmationFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

}
