package app.databinding;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import android.view.View;

import androidx.compose.ui.platform.ComposeView;

/**
 * Wraps one ComposeView that is assigned once in the constructor.
 */
public abstract class ComposeBinding extends ViewDataBinding {
    
    public ComposeBinding(DataBindingComponent bindingComponent, View root, ComposeView composeView) {
        super(bindingComponent, root, 0);
        this.composeView = composeView;
    }
    
    public final ComposeView composeView;
}
