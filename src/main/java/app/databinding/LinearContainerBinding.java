package app.databinding;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import android.view.View;
import android.widget.LinearLayout;

/**
 * Wraps a single LinearLayout that is assigned once in the constructor.
 */
public abstract class LinearContainerBinding extends ViewDataBinding {
    
    public LinearContainerBinding(DataBindingComponent bindingComponent, View root, LinearLayout layout) {
        super(bindingComponent, root, 0);
        this.layout = layout;
    }
    
    public final LinearLayout layout;
}
