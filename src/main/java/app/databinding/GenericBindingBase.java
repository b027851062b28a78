package app.databinding;

import androidx.databinding.ViewDataBinding;

import android.view.View;


/**
 * Passes root, local field count and component straight to ViewDataBinding and adds nothing.
 */
public abstract class GenericBindingBase extends ViewDataBinding {
  public GenericBindingBase(final View root, final int localFieldCount,
      final Object bindingComponent) {
    super(bindingComponent, root, localFieldCount);
  }
}
