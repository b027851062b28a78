package app.databinding;

import android.view.View;

import androidx.fragment.app.FragmentContainerView;

/**
 * Wraps one fragment container view that is fixed at construction.
 */
public abstract class FragmentContainerBase extends Z2.f_2 {
    
    public FragmentContainerBase(Z2.c_2 bindingComponent, View root, FragmentContainerView container) {
        super(root, 0, bindingComponent);
        this.container = container;
    }
    
    public final FragmentContainerView container;
}
