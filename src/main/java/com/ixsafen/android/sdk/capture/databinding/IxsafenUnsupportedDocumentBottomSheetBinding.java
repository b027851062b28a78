/*
 * Binds the bottom sheet layout shown for an unsupported document: a RelativeLayout root with a
 * title, a description and two buttons, one for choosing an alternative document and one for
 * dismissing. bind resolves the four children in the order alternativeDocument, description,
 * dismiss, title and throws on the first that is absent, so a binding it returns has every field
 * set. The inflate overloads produce the view and pass it through the same check.
 */
package com.ixsafen.android.sdk.capture.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixsafen.android.sdk.capture.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class IxsafenUnsupportedDocumentBottomSheetBinding implements ViewBinding {
    @NonNull
    public final Button alternativeDocument;

    @NonNull
    public final TextView description;

    @NonNull
    public final Button dismiss;

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView title;

    /**
     * The argument order differs from the order the fields are declared in: the first Button
     * becomes alternativeDocument and the second dismiss, while the first TextView becomes
     * description and the second title.
     */
    private IxsafenUnsupportedDocumentBottomSheetBinding(@NonNull RelativeLayout relativeLayout, @NonNull Button button, @NonNull TextView textView, @NonNull Button button2, @NonNull TextView textView2) {
        this.rootView = relativeLayout;
        this.alternativeDocument = button;
        this.description = textView;
        this.dismiss = button2;
        this.title = textView2;
    }

    @NonNull
    public static IxsafenUnsupportedDocumentBottomSheetBinding bind(@NonNull View view) {
        // The nested checks stop at the first miss: if description is missing, dismiss and title
        // are never searched and the message reports the description id.
        int id = R.id.alternativeDocument;
        Button button = (Button) ViewBindings.findChildViewById(view, id);
        if (button != null) {
            id = R.id.description;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
            if (textView != null) {
                id = R.id.dismiss;
                Button button2 = (Button) ViewBindings.findChildViewById(view, id);
                if (button2 != null) {
                    id = R.id.title;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(view, id);
                    if (textView2 != null) {
                        return new IxsafenUnsupportedDocumentBottomSheetBinding((RelativeLayout) view, button, textView, button2, textView2);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static IxsafenUnsupportedDocumentBottomSheetBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static IxsafenUnsupportedDocumentBottomSheetBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // When attachToParent is true, a null viewGroup causes a NullPointerException on addView,
        // so callers that attach must pass a parent.
        View inflate = layoutInflater.inflate(R.layout.ixsafen_unsupported_document_bottom_sheet, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
