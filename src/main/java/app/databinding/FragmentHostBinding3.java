/*
 * Base binding for the home_subfragment_help layout, holding its FragmentContainerView. The static
 * inflate builds it through the default data-binding component, and EmptyFragmentHostBinding
 * supplies the concrete binding methods.
 */
package app.databinding;

import androidx.databinding.DataBindingUtil;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import android.view.View;

import androidx.fragment.app.FragmentContainerView;

public abstract class FragmentHostBinding3 extends ViewDataBinding {
    public final FragmentContainerView fragmentContainer;
    public static final int containerIndex = 0;

    public FragmentHostBinding3(final DataBindingComponent bindingComponent, final View root,
        final FragmentContainerView fragmentContainer) {
        // The zero tells ViewDataBinding that this binding observes no local fields.
        super(bindingComponent, root, 0);
        this.fragmentContainer = fragmentContainer;
    }

    /** Inflates home_subfragment_help through the app's data-binding mapper. */
    public static FragmentHostBinding3 inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // The result of inflateInternal is returned as FragmentHostBinding3, so the mapper must
        // produce a subclass of it for this layout.
        return ViewDataBinding.inflateInternal(inflater, io.bratavo.voi.R.layout.home_subfragment_help, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
