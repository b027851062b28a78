/*
 * Declares the abstract binding for the business registration layout, which exposes a single
 * fragment container. A concrete subclass supplies the dirty-flag methods, and inflate() returns
 * the mapper-built binding for this layout.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentContainerView;

/**
 * Binding of home_subfragment_b2b_registration: only its fragment container, no bound variables.
 */
public abstract class FragmentHostBinding2 extends ViewDataBinding {

    /**
     * Final, so it always refers to the view passed to the constructor.
     */
    public final FragmentContainerView fragmentContainer;

    /**
     * Passing 0 observable fields means field changes never trigger a rebind here.
     */
    public FragmentHostBinding2(DataBindingComponent bindingComponent, View root, FragmentContainerView fragmentContainer) {
        super(bindingComponent, root, 0);
        this.fragmentContainer = fragmentContainer;
    }

    /** Inflates home_subfragment_b2b_registration through the app's data-binding mapper. */
    public static FragmentHostBinding2 inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, io.bratavo.voi.R.layout.home_subfragment_b2b_registration, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
