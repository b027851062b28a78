/*
 * Binds a layout whose only bound view is a ComposeView, which is passed through to
 * ComposeBinding2. It has no variables and observes nothing, so its flag only tracks whether a
 * refresh is pending.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;


public final class ComposeViewBinding2 extends ComposeBinding2 {
  /**
   * Starts at zero, so hasPendingBindings stays false until invalidateAll sets bit 0x1.
   */
  public long mDirtyFlags;

  public ComposeViewBinding2(@NonNull final DataBindingComponent bindingComponent,
      @NonNull final View root, @NonNull final ComposeView composeView) {
    super(bindingComponent, root, composeView);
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
    // Returns true for every id without storing anything.
    return true;
  }

  @Override
  public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // Clearing the flag is the whole binding pass; no view is touched.
      mDirtyFlags = 0;
    }
  }
}
