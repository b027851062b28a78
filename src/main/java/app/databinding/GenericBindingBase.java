package app.databinding;

import android.view.View;

import binding.DataBinding;

/**
 * Passes root, local field count and component straight to DataBinding and adds nothing.
 */
public abstract class GenericBindingBase extends DataBinding {
  public GenericBindingBase(final View root, final int localFieldCount,
      final Object bindingComponent) {
    super(root, localFieldCount, bindingComponent);
  }
}
