/*
 * Gives a Fragment subclass a lazily built component object and its own context, and calls
 * injectContentCardFragment once when the fragment attaches. E() creates the hf.e_2 manager on
 * first use, and both onAttach overloads cast its result to ContentCardFragmentInjector and cast
 * this to ContentCardFragment. initContext fixes componentContext on its first call, and
 * getContext then returns that object instead of the base context.
 */
package io.bratavo.voi.marketing.contentCard;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import contentcard.ContentCardFragmentInjector;

public abstract class Hilt_ContentCardFragment extends Fragment implements kf.b_2 {
    public hf.g componentContext;
    public boolean hasHiltContext;
    /**
     * volatile lets E() skip the lock and still read a fully built manager once the reference is
     * set.
     */
    public volatile hf.e_2 componentManager;
    public final Object lock = new Object();
    public boolean injected = false;

    @Override
    public final Object E() {
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = new hf.e_2(this);
                }
            }
        }
        return componentManager.E();
    }

    @Override
    public final Context getContext() {
        // hasHiltContext is only set together with componentContext, so when it is true the cached
        // object is returned even after the base context is gone.
        if (super.getContext() == null && !hasHiltContext) {
            return null;
        }
        initContext();
        return componentContext;
    }

    public final void initContext() {
        if (componentContext == null) {
            componentContext = new hf.g(super.getContext(), this);
            hasHiltContext = df.a_2.a(super.getContext());
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return gf.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(new hf.g(inflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        {
            hf.g contextWrapper = componentContext;
            // The condition holds before the first initContext, or when hf.e_2.b of
            // componentContext is this very activity, compared by reference and not by equals.
            A9.c_2.d(contextWrapper == null || hf.e_2.b(contextWrapper) == activity,
                    "onAttach called multiple times with different Context! " +
                            "Hilt Fragments should not be retained.");
        }
        initContext();
        if (!injected) {
            // Set before the injection call and shared with the other overload, so whichever
            // overload runs first injects, and a throwing injection is not retried.
            injected = true;
            ((ContentCardFragmentInjector) E())
                    .injectContentCardFragment((ContentCardFragment) this);
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContext();
        if (!injected) {
            injected = true;
            ContentCardFragmentInjector injector = (ContentCardFragmentInjector) E();
            ContentCardFragment fragment = (io.bratavo.voi.marketing.contentCard.ContentCardFragment) this;
            injector.injectContentCardFragment(fragment);
        }
    }
}
