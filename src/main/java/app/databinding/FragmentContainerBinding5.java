/*
 * Abstract binding whose only view is a FragmentContainerView and which holds no variables.
 */
package app.databinding;

import androidx.databinding.DataBindingUtil;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import android.view.View;

import androidx.fragment.app.FragmentContainerView;

public abstract class FragmentContainerBinding5 extends ViewDataBinding {

    public static final int DEFAULT_VALUE;
    /**
     * Set once by the constructor; it is the view that child fragments are placed into.
     */
    public final FragmentContainerView container;

    static {
        DEFAULT_VALUE = 0;
    }

    public FragmentContainerBinding5(DataBindingComponent bindingComponent, View root, FragmentContainerView container) {
        // The 0 reserves no observable-field slots, since there is nothing to observe.
        super(bindingComponent, root, 0);
        this.container = container;
    }

    /** Inflates home_subfragment_voi_pass_bff through the app's data-binding mapper. */
    public static FragmentContainerBinding5 inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // The result is cast to this type, so the layout's binding class must extend it.
        return ViewDataBinding.inflateInternal(inflater, io.bratavo.voi.R.layout.home_subfragment_voi_pass_bff, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
