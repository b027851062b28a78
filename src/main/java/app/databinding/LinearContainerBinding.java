/*
 * Exposes the one LinearLayout of its layout and provides a static inflate for it; the binding has
 * no variables and observes no fields.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public abstract class LinearContainerBinding extends ViewDataBinding {
    
    public LinearContainerBinding(DataBindingComponent bindingComponent, View root, LinearLayout layout) {
        // Local field count 0, so no observable slot is reserved.
        super(bindingComponent, root, 0);
        this.layout = layout;
    }
    
    /**
     * Final, so the layout reference is fixed at construction.
     */
    public final LinearLayout layout;

    /** Inflates view_recycler_view_page_indicator through the app's data-binding mapper. */
    public static LinearContainerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Delegates to inflateInternal with the default component; attachToRoot decides whether
        // the tree joins root.
        return ViewDataBinding.inflateInternal(inflater, io.bratavo.voi.R.layout.view_recycler_view_page_indicator, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
