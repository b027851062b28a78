/*
 * Wraps the timeout screen layout, a LinearLayout root holding one required button, in a typed
 * ViewBinding. Callers either inflate the layout through one of the two inflate overloads, which
 * both end in bind, or call bind on a view that is already inflated. Either way they get a field
 * that points straight at the button instead of looking it up again.
 */
package com.ixsafen.android.sdk.capture.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixsafen.android.sdk.capture.R;
import com.ixsafen.android.sdk.capture.ui.widget.Button;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class IxsafenAvcFragmentTimeoutBinding implements ViewBinding {
    @NonNull
    public final Button btStartRecording;

    @NonNull
    private final LinearLayout rootView;

    private IxsafenAvcFragmentTimeoutBinding(@NonNull LinearLayout linearLayout, @NonNull Button button) {
        this.rootView = linearLayout;
        this.btStartRecording = button;
    }

    @NonNull
    public static IxsafenAvcFragmentTimeoutBinding bind(@NonNull View view) {
        // The id is kept in a variable so that the failure message below can name the exact
        // resource that was not found.
        int id = R.id.btStartRecording;
        Button button = (Button) ViewBindings.findChildViewById(view, id);
        if (button != null) {
            return new IxsafenAvcFragmentTimeoutBinding((LinearLayout) view, button);
        }
        // Reached only when the button is absent from the view tree; getResourceName turns the
        // numeric id into its readable resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static IxsafenAvcFragmentTimeoutBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static IxsafenAvcFragmentTimeoutBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.ixsafen_avc_fragment_timeout, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
