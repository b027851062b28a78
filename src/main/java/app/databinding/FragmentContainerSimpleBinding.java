package app.databinding;

import android.view.View;

import androidx.fragment.app.FragmentContainerView;

public abstract class FragmentContainerSimpleBinding extends Z2.f_2 {
    
    public FragmentContainerSimpleBinding(Z2.c_2 bindingComponent, View root, FragmentContainerView container) {
        super(root, 0, bindingComponent);
        this.container = container;
    }
    
    public final FragmentContainerView container;
}
