package app.databinding;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import android.view.View;

import androidx.fragment.app.FragmentContainerView;

/**
 * Wraps one fragment container view that is fixed at construction.
 */
public abstract class FragmentContainerRoot extends ViewDataBinding {
    
    public FragmentContainerRoot(DataBindingComponent bindingComponent, View root, FragmentContainerView container) {
        super(bindingComponent, root, 0);
        this.container = container;
    }
    
    public final FragmentContainerView container;
}
