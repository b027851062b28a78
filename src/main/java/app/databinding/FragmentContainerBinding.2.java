package app.databinding;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import android.view.View;

import androidx.fragment.app.FragmentContainerView;

/**
 * Holds only the fragment container view and declares no bound variables.
 */
public abstract class FragmentContainerBinding extends ViewDataBinding {
    public static final int bindFlags;

    public final FragmentContainerView fragmentContainer;

    static {
        bindFlags = 0;
    }

    public FragmentContainerBinding(DataBindingComponent bindingComponent, View root, FragmentContainerView fragmentContainer) {
        super(bindingComponent, root, 0);
        this.fragmentContainer = fragmentContainer;
    }
}
