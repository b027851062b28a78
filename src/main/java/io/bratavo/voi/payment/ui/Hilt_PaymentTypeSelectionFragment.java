/*
 * Gives PaymentTypeSelectionFragment a lazily built component object and its own context, and
 * calls injectPaymentTypeSelectionFragment on it once on attach. E() creates the e_2 manager on
 * first use, and both onAttach overloads cast its result to PaymentTypeSelectionFragmentInjector.
 * initContext fixes componentContext on its first call, after which getContext returns it.
 * Subclasses pick either constructor, optionally passing a layout resource id.
 */
package io.bratavo.voi.payment.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import hf.e_2;
import hf.g;
import payment.PaymentTypeSelectionFragmentInjector;

public abstract class Hilt_PaymentTypeSelectionFragment extends Fragment implements kf.b_2 {
    public g componentContext;
    public boolean hasHiltContext;
    public volatile e_2 componentManager;
    public final Object lock = new Object();
    /**
     * Guards injection; both onAttach overloads test and set it, so only one of them injects.
     */
    public boolean injected = false;

    public Hilt_PaymentTypeSelectionFragment() {
        super();
    }

    /**
     * Passes the layout id to Fragment(int), which inflates that layout in the default
     * onCreateView.
     */
    public Hilt_PaymentTypeSelectionFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    public final Object E() {
        // The volatile read outside the lock avoids locking once the manager exists; the second
        // check inside the lock prevents creating two.
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = new e_2(this);
                }
            }
        }
        return componentManager.E();
    }

    @Override
    public final Context getContext() {
        // Both conditions must hold to return null; a cached context with hasHiltContext true
        // survives detach.
        if (super.getContext() == null && !hasHiltContext) {
            return null;
        }
        initContext();
        return componentContext;
    }

    public final void initContext() {
        if (componentContext == null) {
            componentContext = new g(super.getContext(), this);
            hasHiltContext = df.a_2.a(super.getContext());
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // gf.a_2.a receives this fragment and the base factory, and its result becomes the default
        // factory.
        return gf.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(new g(inflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        {
            g contextWrapper = componentContext;
            // The first attach passes because componentContext is still null; later attaches must
            // bring the activity e_2.b reports for it.
            A9.c_2.d(contextWrapper == null || e_2.b(contextWrapper) == activity,
                    "onAttach called multiple times with different Context! " +
                            "Hilt Fragments should not be retained.");
        }
        initContext();
        if (!injected) {
            // Marking first means a failing cast or injection is not retried on the next attach.
            injected = true;
            ((PaymentTypeSelectionFragmentInjector) E())
                    .injectPaymentTypeSelectionFragment((PaymentTypeSelectionFragment) this);
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContext();
        if (!injected) {
            injected = true;
            PaymentTypeSelectionFragmentInjector injector = (PaymentTypeSelectionFragmentInjector) E();
            PaymentTypeSelectionFragment fragment = (io.bratavo.voi.payment.ui.PaymentTypeSelectionFragment) this;
            injector.injectPaymentTypeSelectionFragment(fragment);
        }
    }
}
