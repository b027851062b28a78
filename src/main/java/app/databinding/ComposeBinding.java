package app.databinding;

import android.view.View;

import androidx.compose.ui.platform.ComposeView;

/**
 * Wraps one ComposeView that is assigned once in the constructor.
 */
public abstract class ComposeBinding extends Z2.f_2 {
    
    public ComposeBinding(Z2.c_2 bindingComponent, View root, ComposeView composeView) {
        super(root, 0, bindingComponent);
        this.composeView = composeView;
    }
    
    public final ComposeView composeView;
}
