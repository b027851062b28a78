package app.databinding;

import android.view.View;

import androidx.fragment.app.FragmentContainerView;

/**
 * Holds only the fragment container view and declares no bound variables.
 */
public abstract class FragmentPanelBinding extends Z2.f_2 {
    public static final int bindFlags;

    public final FragmentContainerView fragmentContainer;

    static {
        bindFlags = 0;
    }

    public FragmentPanelBinding(Z2.c_2 bindingComponent, View root, FragmentContainerView fragmentContainer) {
        super(root, 0, bindingComponent);
        this.fragmentContainer = fragmentContainer;
    }
}
