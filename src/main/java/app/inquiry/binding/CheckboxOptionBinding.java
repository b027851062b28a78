/*
 * Inflates the checkbox option layout without attaching it to the given LinearLayout and binds its
 * four required child views, failing fast when any of them is absent. inflate looks the views up
 * by id one after another; the first miss stops the lookups and throws a NullPointerException
 * naming that id's resource. getRoot returns the inflated root, which inflate casts to
 * ConstraintLayout.
 */
package app.inquiry.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.checkbox.MaterialCheckBox;

import app.R;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class CheckboxOptionBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final MaterialCheckBox checkBox;
    public final TextView subtitleView;
    public final TextView titleView;
    public final TextView warningView;

    public CheckboxOptionBinding(ConstraintLayout root, MaterialCheckBox checkBox, TextView subtitleView, TextView titleView, TextView warningView) {
        this.root = root;
        this.checkBox = checkBox;
        this.subtitleView = subtitleView;
        this.titleView = titleView;
        this.warningView = warningView;
    }

    public static CheckboxOptionBinding inflate(LayoutInflater layoutInflater, LinearLayout linearLayout) {
        // attachToRoot is false, so the LinearLayout only supplies layout params for the root; the
        // caller must add getRoot to a view tree itself.
        View viewInflate = layoutInflater.inflate(R.layout.checkbox_option, linearLayout, false);
        MaterialCheckBox materialCheckBox = (MaterialCheckBox) ViewBindings.findChildViewById(viewInflate, R.id.checkBox);
        // missingId holds the id of the first missing view. It starts at subtitleView because that is the
        // id reported when the subtitle lookup fails. Views are checked in the order checkBox,
        // subtitleView, titleView, warningView.
        int missingId = R.id.subtitleView;
        if (materialCheckBox != null) {
            TextView textView = (TextView) ViewBindings.findChildViewById(viewInflate, R.id.subtitleView);
            if (textView != null) {
                TextView textView2 = (TextView) ViewBindings.findChildViewById(viewInflate, R.id.titleView);
                if (textView2 != null) {
                    TextView textView3 = (TextView) ViewBindings.findChildViewById(viewInflate, R.id.warningView);
                    if (textView3 != null) {
                        // Reached only when all four lookups succeeded; the cast assumes the
                        // layout's top element is a ConstraintLayout and throws ClassCastException
                        // otherwise.
                        return new CheckboxOptionBinding((ConstraintLayout) viewInflate, materialCheckBox, textView, textView2, textView3);
                    }
                    missingId = R.id.warningView;
                } else {
                    missingId = R.id.titleView;
                }
            }
        } else {
            missingId = R.id.checkBox;
        }
        // Example: if checkBox and subtitleView are found but titleView is missing, missingId is
        // R.id.titleView, so the message ends with that id's resource name and warningView is
        // never looked up.
        throw new NullPointerException("Missing required view with ID: ".concat(viewInflate.getResources().getResourceName(missingId)));
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
