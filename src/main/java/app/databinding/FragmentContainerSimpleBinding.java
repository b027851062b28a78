package app.databinding;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import android.view.View;

import androidx.fragment.app.FragmentContainerView;

public abstract class FragmentContainerSimpleBinding extends ViewDataBinding {
    
    public FragmentContainerSimpleBinding(DataBindingComponent bindingComponent, View root, FragmentContainerView container) {
        super(bindingComponent, root, 0);
        this.container = container;
    }
    
    public final FragmentContainerView container;
}
