/*
 * Gives typed access to one NFC pager item view: a ConstraintLayout root with an image child and a
 * text child, both required. bind looks up the two children, image first, and fails with the
 * resource name of the first one that is missing. The inflate overloads create the view from the
 * pager item layout and hand it to bind.
 */
package com.ixsafen.android.sdk.capture.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixsafen.android.sdk.capture.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class IxsafenNfcPagerItemLayoutBinding implements ViewBinding {
    @NonNull
    public final ImageView nfcPagerItemImageView;

    @NonNull
    public final TextView nfcPagerItemText;

    @NonNull
    private final ConstraintLayout rootView;

    private IxsafenNfcPagerItemLayoutBinding(@NonNull ConstraintLayout constraintLayout, @NonNull ImageView imageView, @NonNull TextView textView) {
        this.rootView = constraintLayout;
        this.nfcPagerItemImageView = imageView;
        this.nfcPagerItemText = textView;
    }

    @NonNull
    public static IxsafenNfcPagerItemLayoutBinding bind(@NonNull View view) {
        // The same id variable is reused for both lookups, so the exception message reports
        // whichever view was being searched when the chain stopped.
        int id = R.id.nfcPagerItemImageView;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
        if (imageView != null) {
            id = R.id.nfcPagerItemText;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
            if (textView != null) {
                return new IxsafenNfcPagerItemLayoutBinding((ConstraintLayout) view, imageView, textView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static IxsafenNfcPagerItemLayoutBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static IxsafenNfcPagerItemLayoutBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The parent is passed only so the inflater can build matching layout parameters; the view
        // is added to it separately, and only when attachToParent is true.
        View inflate = layoutInflater.inflate(R.layout.ixsafen_nfc_pager_item_layout, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
