/*
 * Wraps an already inflated ConstraintLayout as a ViewBinding; getRoot hands back the same layout
 * passed to the constructor, with no lookups or checks.
 */
package app.inquiry.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class ConstraintContainerBinding implements ViewBinding {
    public final ConstraintLayout root;

    public ConstraintContainerBinding(ConstraintLayout root) {
        this.root = root;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
