package app.databinding;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds seven views, each assigned once in the constructor and never reassigned.
 */
public abstract class ActionCardBinding extends ViewDataBinding {
    
    /**
     * Arguments are positional, and Buttons and TextViews repeat, so swapping two of the same type
     * still compiles.
     */
    public ActionCardBinding(DataBindingComponent bindingComponent, View root, Button primaryButton, ImageButton closeButton, ImageView iconView, TextView titleView, TextView subtitleView, TextView captionView, Button actionButton) {
        super(bindingComponent, root, 0);
        this.primaryButton = primaryButton;
        this.closeButton = closeButton;
        this.iconView = iconView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.captionView = captionView;
        this.actionButton = actionButton;
    }
    
    public final Button primaryButton;
    
    public final ImageButton closeButton;
    
    public final ImageView iconView;
    
    public final TextView titleView;
    
    public final TextView subtitleView;
    
    public final TextView captionView;
    
    public final Button actionButton;
}
