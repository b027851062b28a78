package app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.lifecycle.ViewModel;

/**
 * Base for one-button layouts. Subclasses cast mViewModel to their own view model type.
 */
public abstract class BaseButtonBinding extends Z2.f_2 {
    public ViewModel mViewModel;
    public final Button button;

    public BaseButtonBinding(Z2.c_2 bindingComponent, View root, Button button) {
        super(root, 0, bindingComponent);
        this.button = button;
    }
}
