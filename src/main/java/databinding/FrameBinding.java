/*
 * View binding for a layout that is just a FrameLayout; getRoot returns that same frame.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

public final class FrameBinding implements ViewBinding {

    public final FrameLayout root;

    public FrameBinding(FrameLayout frameLayout) {
        this.root = frameLayout;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }


    
}
