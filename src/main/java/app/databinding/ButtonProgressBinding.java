/*
 * Gives typed access to four views of one layout, a title, a subtitle, an action button and a
 * progress bar, and provides a static inflate for that layout. The views are stored exactly as
 * passed to the constructor, and the binding observes no local fields.
 */
package app.databinding;

import androidx.databinding.DataBindingUtil;

import android.view.ViewGroup;

import android.view.LayoutInflater;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

public abstract class ButtonProgressBinding extends ViewDataBinding {
    
    public ButtonProgressBinding(DataBindingComponent bindingComponent, View root, TextView titleView, TextView subtitleView, Button actionButton, ProgressBar progressBar) {
        // Local field count 0, so no observable slot is reserved.
        super(bindingComponent, root, 0);
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.actionButton = actionButton;
        this.progressBar = progressBar;
    }
    
    public final TextView titleView;
    
    public final TextView subtitleView;
    
    public final Button actionButton;
    
    public final ProgressBar progressBar;

    /** Inflates view_network_and_server_error through the app's data-binding mapper. */
    public static ButtonProgressBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // attachToRoot decides whether the inflated tree is added to root or only given root's
        // layout params.
        return ViewDataBinding.inflateInternal(inflater, io.bratavo.voi.R.layout.view_network_and_server_error, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
