package app.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import android.view.View;

import androidx.fragment.app.FragmentContainerView;

/**
 * Base binding that only exposes the fragment container view. Rebind logic is left to subclasses.
 */
public abstract class FragmentHostBinding3 extends ViewDataBinding {
    public final FragmentContainerView fragmentContainer;
    public static final int containerIndex = 0;

    public FragmentHostBinding3(final DataBindingComponent bindingComponent, final View root,
        final FragmentContainerView fragmentContainer) {
        super(bindingComponent, root, 0);
        this.fragmentContainer = fragmentContainer;
    }

}
