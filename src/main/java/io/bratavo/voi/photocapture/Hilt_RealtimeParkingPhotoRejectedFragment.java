/*
 * Provides RealtimeParkingPhotoRejectedFragment with a lazily created component, wrapped context
 * and inflater, and one injection at attach time. get() makes the FragmentComponentManager once
 * and returns its component. Both onAttach overloads cast the component to
 * RealtimeParkingPhotoRejectedFragmentComponent and call inject with this fragment, guarded by the
 * injected flag. The fragment cast requires every subclass to be
 * RealtimeParkingPhotoRejectedFragment.
 */
package io.bratavo.voi.photocapture;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import fragment.compat.FragmentContextFixCheck;
import app.hilt.FragmentComponentManager;
import app.hilt.FragmentContextWrapper;
import photos.RealtimeParkingPhotoRejectedFragmentComponent;
import util.check.Preconditions2;
import util.supplier.Supplier2;
import viewmodel.HiltViewModelFactories;

public abstract class Hilt_RealtimeParkingPhotoRejectedFragment extends Fragment implements Supplier2 {
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public FragmentContextWrapper contextWrapper;
    public boolean contextChecked;
    public boolean injected = false;

    @Override
    public final Object get() {
        // The volatile check skips locking after creation; the second check inside the lock keeps
        // two racing threads from both constructing a manager.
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
            // Created only once, so contextChecked is taken from the base context present at that
            // first call and never updated.
            contextWrapper = new FragmentContextWrapper(super.getContext(), this);
            contextChecked = FragmentContextFixCheck.isContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Detached with contextChecked false yields null; with contextChecked true the stored
        // wrapper is returned even when the base context is null.
        if (super.getContext() == null && !contextChecked) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Default view-model creation goes through the factory HiltViewModelFactories builds from
        // this fragment and the base default.
        return HiltViewModelFactories.createFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Rejects attaching one instance to a second, different activity; it passes when no
        // wrapper exists yet or when the wrapper unwraps to this activity.
        Preconditions2.checkState(contextWrapper == null
                        || FragmentComponentManager.unwrapContext(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        // The flag is set before the call so the Context overload, which wraps this one via super,
        // does not inject again.
        if (!injected) {
            injected = true;
            ((RealtimeParkingPhotoRejectedFragmentComponent)get()).inject(((RealtimeParkingPhotoRejectedFragment)this));
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        if (!injected) {
            injected = true;
            ((RealtimeParkingPhotoRejectedFragmentComponent)get()).inject(((RealtimeParkingPhotoRejectedFragment)this));
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // A fresh wrapper for every call, so inflated views receive the wrapped context.
        return inflater.cloneInContext(new FragmentContextWrapper(inflater, this));
    }

    public Hilt_RealtimeParkingPhotoRejectedFragment() {
        super();
    }

    public Hilt_RealtimeParkingPhotoRejectedFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

}
