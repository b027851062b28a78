/*
 * Binds a layout with no variables and no observed fields; its only state is a pending-refresh
 * flag. It builds on GenericBindingBase, which passes its arguments straight to ViewDataBinding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;

public final class EmptyViewBinding extends GenericBindingBase {
  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  public long mDirtyFlags;

  static {
    sViewsWithIds.put(2131362281, 1);
  }

  public EmptyViewBinding(final View root, final int localFieldCount,
      final Object bindingComponent) {
    super(root, localFieldCount, bindingComponent);
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(final int variableId, @Nullable final Object variable) {
    // Accepts every id and stores nothing.
    return true;
  }

  @Override
  public boolean onFieldChange(final int localFieldId, final Object object,
      final int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // Clearing the flag is all a binding pass does.
      mDirtyFlags = 0;
    }
  }
}
