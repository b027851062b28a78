/*
 * A ContextWrapper for a fragment that hands out its own LayoutInflater, cloned from a base
 * inflater and bound to the wrapper, while every other system service comes from the base context.
 * Each constructor registers an observer on the fragment's lifecycle that clears both inflater
 * fields on ON_DESTROY. getSystemService rebuilds them lazily if asked again.
 */
package app.hilt;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public final class FragmentContextWrapper extends ContextWrapper {
    /**
     * Source inflater for the clone; set by the LayoutInflater constructor, otherwise fetched from
     * the base context on first use.
     */
    public LayoutInflater baseInflater;
    /**
     * The clone returned for layout_inflater requests, kept until ON_DESTROY clears it.
     */
    public LayoutInflater cachedInflater;

    public FragmentContextWrapper(Context context, Fragment fragment) {
        super(context);
        context.getClass();

        // Drops the inflaters once the fragment is destroyed.
        LifecycleEventObserver lifecycleEventObserver = new LifecycleEventObserver() {
            @Override
            public final void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_DESTROY) {

                        FragmentContextWrapper fragmentContextWrapper = FragmentContextWrapper.this;
                        fragmentContextWrapper.getClass();

                        fragmentContextWrapper.baseInflater = null;
                        fragmentContextWrapper.cachedInflater = null;
                }
            }
        };

        // The context constructor starts with no base inflater, so the first layout_inflater
        // request fetches one.
        this.baseInflater = null;
        fragment.getClass();
        fragment.getLifecycle().addObserver(lifecycleEventObserver);
    }

    public FragmentContextWrapper(LayoutInflater layoutInflater, Fragment fragment) {
        super(layoutInflater.getContext());
        // These getClass calls throw NullPointerException on null arguments; for layoutInflater,
        // getContext in the super call would already have done so.
        layoutInflater.getClass();
        Context baseContext = getBaseContext();
        baseContext.getClass();

        // Drops the inflaters once the fragment is destroyed.
        LifecycleEventObserver lifecycleEventObserver = new LifecycleEventObserver() {
            @Override
            public final void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_DESTROY) {

                        FragmentContextWrapper fragmentContextWrapper = FragmentContextWrapper.this;
                        fragmentContextWrapper.getClass();
                        fragmentContextWrapper.baseInflater = null;
                        fragmentContextWrapper.cachedInflater = null;
                }
            }
        };

        this.baseInflater = layoutInflater;
        fragment.getClass();
        fragment.getLifecycle().addObserver(lifecycleEventObserver);
    }

    @Override
    public final Object getSystemService(String str) {
        if (!"layout_inflater".equals(str)) {
            return getBaseContext().getSystemService(str);
        }

        if (this.cachedInflater == null) {
            if (this.baseInflater == null) {
                this.baseInflater = (LayoutInflater) getBaseContext().getSystemService("layout_inflater");
            }
            // cloneInContext makes inflated views see this wrapper as their context rather than
            // the base context.
            this.cachedInflater = this.baseInflater.cloneInContext(this);
        }
        return this.cachedInflater;
    }
}
