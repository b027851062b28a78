/*
 * Wraps a layout whose one referenced view is a ComposeView, so that code holding the binding can
 * host Compose content inside a view tree obtained through the static inflate.
 */
package app.databinding;

import androidx.databinding.DataBindingUtil;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import android.view.View;

import androidx.compose.ui.platform.ComposeView;

public abstract class ComposeBinding extends ViewDataBinding {
    
    public ComposeBinding(DataBindingComponent bindingComponent, View root, ComposeView composeView) {
        // Local field count 0, so no observable state is tracked.
        super(bindingComponent, root, 0);
        this.composeView = composeView;
    }
    
    public final ComposeView composeView;

    /** Inflates fragment_impact_dashboard through the app's data-binding mapper. */
    public static ComposeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Delegates to inflateInternal with the default DataBindingComponent; root and
        // attachToRoot follow the usual LayoutInflater rules.
        return ViewDataBinding.inflateInternal(inflater, io.bratavo.voi.R.layout.fragment_impact_dashboard, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
