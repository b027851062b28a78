package app.databinding;

import Z2.c_2;
import Z2.f_2;

import android.view.View;

import androidx.fragment.app.FragmentContainerView;

/**
 * Base binding that only exposes the fragment container view. Rebind logic is left to subclasses.
 */
public abstract class FragmentHostBinding3 extends f_2 {
    public final FragmentContainerView fragmentContainer;
    public static final int containerIndex = 0;

    public FragmentHostBinding3(final c_2 bindingComponent, final View root,
        final FragmentContainerView fragmentContainer) {
        super(root, 0, bindingComponent);
        this.fragmentContainer = fragmentContainer;
    }

}
