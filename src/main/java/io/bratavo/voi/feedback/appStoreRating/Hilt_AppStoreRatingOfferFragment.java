/*
 * Supplies a dialog fragment with a lazily created component and a context wrapper tied to it, and
 * notifies the component once when the dialog attaches. get() builds the component manager on
 * first use with double-checked locking. initComponentContext() creates the wrapper from the host
 * context a single time, and getContext() returns it. Whichever onAttach overload runs first sets
 * the shared injected flag and calls onAppStoreRatingOfferReady on the component, cast to
 * AppStoreRatingOfferListener, passing this fragment.
 */
package io.bratavo.voi.feedback.appStoreRating;

import app.feedback.ratings.AppStoreRatingOfferListener;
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

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

public abstract class Hilt_AppStoreRatingOfferFragment extends DialogFragment implements Supplier2 {
    /**
     * Volatile so a thread that skips the lock still sees the fully published manager.
     */
    public volatile FragmentComponentManager componentManager;

    public final Object componentLock = new Object();

    public boolean injected = false;

    // Set from the context-fix check; lets getContext() return the wrapper without a host context.
    public boolean contextReady;
    /**
     * Created at most once; it keeps the host context from the first attach.
     */
    public FragmentContextWrapper componentContext;


    public Hilt_AppStoreRatingOfferFragment() {
    }

    @Override
    public final Object get() {
        if (componentManager == null) {
            Object componentLock = this.componentLock;
            synchronized (componentLock) {
                // Rechecked under the lock so only one manager is ever assigned.
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.get();
    }

    public final void initComponentContext() {
        if (componentContext == null) {
            // Uses super.getContext(), since calling this class's getContext() from here would
            // loop back into this method.
            componentContext = new FragmentContextWrapper(super.getContext(), this);
            contextReady = FragmentContextFixCheck.isContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Returns null when detached unless the flag allows handing out the wrapper.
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
        // Base attach must finish first so the host context exists for the wrapper.
        super.onAttach(context);
        initComponentContext();
        if (!injected) {
            // Set before the call so the second onAttach overload skips the notification.
            injected = true;
            ((AppStoreRatingOfferListener) get()).onAppStoreRatingOfferReady((AppStoreRatingOfferFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // A new wrapper per inflater, separate from componentContext.
        return inflater.cloneInContext(new FragmentContextWrapper(inflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        FragmentContextWrapper componentContext = this.componentContext;
        // Passes on the first attach, when no wrapper exists yet, and on a repeat attach only if
        // the existing wrapper unwraps to the same activity.
        Preconditions2.check(componentContext == null
                        || FragmentComponentManager.unwrapContext(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        initComponentContext();
        if (!injected) {
            injected = true;
            ((AppStoreRatingOfferListener) get()).onAppStoreRatingOfferReady((AppStoreRatingOfferFragment) this);
        }
    }
}
