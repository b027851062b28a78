/*
 * View binding holding a FrameLayout root together with a floating action button and a fragment
 * container, so callers reach these views through fields instead of lookups.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import androidx.viewbinding.ViewBinding;

public final class FabBinding implements ViewBinding {

    /**
     * Returned by getRoot; the fab and fragment container are kept separately from it.
     */
    public final FrameLayout root;

    public final FloatingActionButton fab;

    public final FragmentContainerView fragmentContainer;

    public FabBinding(FrameLayout frameLayout, FloatingActionButton floatingActionButton, FragmentContainerView fragmentContainerView) {
        this.root = frameLayout;
        this.fab = floatingActionButton;
        this.fragmentContainer = fragmentContainerView;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }



}
