/*
 * Wraps a ConstraintLayout given by the caller; getRoot returns that same layout, and no child
 * views are looked up.
 */
package app.inquiry.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class LayoutContainerBinding implements ViewBinding {
    public final ConstraintLayout root;

    public LayoutContainerBinding(ConstraintLayout root) {
        this.root = root;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
