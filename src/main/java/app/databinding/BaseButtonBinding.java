/*
 * Base for bindings that expose one Button and a ViewModel slot, which subclasses fill and use to
 * wire the button.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import android.view.View;
import android.widget.Button;

import androidx.lifecycle.ViewModel;

public abstract class BaseButtonBinding extends ViewDataBinding {
    public ViewModel mViewModel;
    public final Button button;

    public BaseButtonBinding(DataBindingComponent bindingComponent, View root, Button button) {
        // Zero local fields, so this base watches no observable itself.
        super(bindingComponent, root, 0);
        this.button = button;
    }
}
