/*
 * View binding that holds a root FrameLayout and a nested container FrameLayout; it has no inflate
 * method, so callers construct it with both views, and getRoot returns the root.
 */
package app.viewbinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

public final class FrameBinding implements ViewBinding {

    public final FrameLayout rootView;

    public final FrameLayout container;

    public FrameBinding(FrameLayout rootView, FrameLayout container) {
        this.rootView = rootView;
        this.container = container;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
