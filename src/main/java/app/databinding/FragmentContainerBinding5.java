package app.databinding;

import android.view.View;

import androidx.fragment.app.FragmentContainerView;

/**
 * Base for layouts holding one FragmentContainerView. It declares no variables to bind.
 */
public abstract class FragmentContainerBinding5 extends Z2.f_2 {

    public static final int DEFAULT_VALUE;
    public final FragmentContainerView container;

    static {
        DEFAULT_VALUE = 0;
    }

    public FragmentContainerBinding5(Z2.c_2 bindingComponent, View root, FragmentContainerView container) {
        super(root, 0, bindingComponent);
        this.container = container;
    }
}
