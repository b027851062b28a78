package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

/**
 * Wraps a single LinearLayout that is assigned once in the constructor.
 */
public abstract class LinearContainerBinding extends Z2.f_2 {
    
    public LinearContainerBinding(Z2.c_2 bindingComponent, View root, LinearLayout layout) {
        super(root, 0, bindingComponent);
        this.layout = layout;
    }
    
    public final LinearLayout layout;
}
