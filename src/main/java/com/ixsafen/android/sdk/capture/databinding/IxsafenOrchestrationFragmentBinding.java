/*
 * Binds the orchestration layout, whose single element is a FragmentContainerView that serves both
 * as the root and as the container exposed to callers. Unlike the bindings that have child views,
 * bind performs no lookup, so it can fail only on a null view or a root of the wrong type.
 */
package com.ixsafen.android.sdk.capture.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;

import com.ixsafen.android.sdk.capture.R;

import androidx.viewbinding.ViewBinding;

public final class IxsafenOrchestrationFragmentBinding implements ViewBinding {
    @NonNull
    public final FragmentContainerView fragmentContainer;

    @NonNull
    private final FragmentContainerView rootView;

    /**
     * Both parameters receive the same view from bind, so rootView and fragmentContainer refer to
     * one object.
     */
    private IxsafenOrchestrationFragmentBinding(@NonNull FragmentContainerView fragmentContainerView, @NonNull FragmentContainerView fragmentContainerView2) {
        this.rootView = fragmentContainerView;
        this.fragmentContainer = fragmentContainerView2;
    }

    @NonNull
    public static IxsafenOrchestrationFragmentBinding bind(@NonNull View view) {
        // The null check runs before the casts; a non-null view that is not a
        // FragmentContainerView throws ClassCastException instead.
        if (view != null) {
            return new IxsafenOrchestrationFragmentBinding((FragmentContainerView) view, (FragmentContainerView) view);
        }
        throw new NullPointerException("rootView");
    }

    @NonNull
    public static IxsafenOrchestrationFragmentBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    @NonNull
    public FragmentContainerView getRoot() {
        return this.rootView;
    }

    @NonNull
    public static IxsafenOrchestrationFragmentBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // bind runs only after the optional attachment, so the returned binding wraps the same
        // view that was added to the parent.
        View inflate = layoutInflater.inflate(R.layout.ixsafen_orchestration_fragment, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
