/*
 * Exposes the single FragmentContainerView of one layout, along with a static inflate that builds
 * the binding with the default DataBindingComponent. No variables or observable fields are
 * involved.
 */
package app.databinding;

import androidx.databinding.DataBindingUtil;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import android.view.View;

import androidx.fragment.app.FragmentContainerView;

public abstract class FragmentContainerRoot extends ViewDataBinding {
    
    public FragmentContainerRoot(DataBindingComponent bindingComponent, View root, FragmentContainerView container) {
        // Local field count 0, so the base class allocates no listener slots.
        super(bindingComponent, root, 0);
        this.container = container;
    }
    
    /**
     * Final, so the binding keeps the same container for its whole life.
     */
    public final FragmentContainerView container;

    /** Inflates home_subfragment_vehicle_scan_resolver through the app's data-binding mapper. */
    public static FragmentContainerRoot inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // root and attachToRoot are passed straight through and keep their LayoutInflater meaning.
        return ViewDataBinding.inflateInternal(inflater, io.bratavo.voi.R.layout.home_subfragment_vehicle_scan_resolver, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
