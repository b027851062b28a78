/*
 * Holds the one FragmentContainerView of its layout and a static inflate that creates the binding
 * through ViewDataBinding with the default component. There are no variables and no observed
 * fields.
 */
package app.databinding;

import androidx.databinding.DataBindingUtil;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import android.view.View;

import androidx.fragment.app.FragmentContainerView;

public abstract class FragmentContainerSimpleBinding extends ViewDataBinding {
    
    public FragmentContainerSimpleBinding(DataBindingComponent bindingComponent, View root, FragmentContainerView container) {
        // The 0 reserves no observable local-field slots.
        super(bindingComponent, root, 0);
        this.container = container;
    }
    
    /**
     * Final and set only by the constructor.
     */
    public final FragmentContainerView container;

    /** Inflates home_subfragment_selected_vehicles_info through the app's data-binding mapper. */
    public static FragmentContainerSimpleBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false the tree comes back detached, and root only supplies layout
        // params.
        return ViewDataBinding.inflateInternal(inflater, io.bratavo.voi.R.layout.home_subfragment_selected_vehicles_info, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
