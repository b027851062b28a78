/*
 * Declares the binding base for a layout whose one bound view is a FragmentContainerView, exposed
 * as a final field for fragment transactions. The static inflate creates it from the layout
 * resource through the default binding component, and rebinding is left to a concrete subclass.
 */
package app.databinding;

import androidx.databinding.DataBindingUtil;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

public abstract class FragmentContainerBinding3 extends ViewDataBinding {

    public static final int VIEW_TYPE_PLACEHOLDER = 0;

    public final FragmentContainerView fragmentContainer;

    public FragmentContainerBinding3(DataBindingComponent _bindingComponent, View _root,
            FragmentContainerView fragmentContainer) {
        // The 0 tells the base class that no local fields are observed here.
        super(_bindingComponent, _root, 0);
        this.fragmentContainer = fragmentContainer;
    }

    /** Inflates home_subfragment_redeem_referral_code through the app's data-binding mapper. */
    public static FragmentContainerBinding3 inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, io.bratavo.voi.R.layout.home_subfragment_redeem_referral_code, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
