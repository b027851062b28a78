/*
 * Binds four nullable texts to four text views without observing anything. Each setter stores its
 * value, sets one bit (0x1 first, 0x2 second, 0x4 third, 0x8 fourth) and requests a rebind.
 * executeBindings rewrites only the views whose bit, or the full-refresh bit 0x10, is set.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.databinding.adapters.TextViewBindingAdapter;

public final class SummaryBinding extends SummaryBindingBase {
  /**
   * Starts at zero, and the constructor does not call invalidateAll, so nothing is pending until a
   * setter or invalidateAll runs.
   */
  public long mDirtyFlags;

  public SummaryBinding(@NonNull final DataBindingComponent bindingComponent,
      @NonNull final View root, final TextView firstView, final TextView secondView,
      final TextView thirdView, final TextView fourthView, final ConstraintLayout rootLayout) {
    super(bindingComponent, root, firstView, secondView, thirdView, fourthView, rootLayout );
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Every view's mask includes 0x10, so this rewrites all four views.
        mDirtyFlags = 0x10L;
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
    boolean variableSet = true;
    // Ids 8 to 11 map to the first to fourth text; any other id returns false.
    if (8 == variableId) {
      setFirstText((CharSequence) variable);
    }
    else if (9 == variableId) {
      setSecondText((CharSequence) variable);
    }
    else if (10 == variableId) {
      setThirdText((CharSequence) variable);
    }
    else if (11 == variableId) {
      setFourthText((CharSequence) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setFirstText(@Nullable final CharSequence firstText) {
    this.mFirstText = firstText;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Observers of property 8 are told at once; the views change only on the next binding pass.
    notifyPropertyChanged(8);
    super.requestRebind();
  }

  @Override
  public void setSecondText(@Nullable final CharSequence secondText) {
    this.mSecondText = secondText;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(9);
    super.requestRebind();
  }

  @Override
  public void setThirdText(@Nullable final CharSequence thirdText) {
    this.mThirdText = thirdText;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(10);
    super.requestRebind();
  }

  @Override
  public void setFourthText(@Nullable final CharSequence fourthText) {
    this.mFourthText = fourthText;
    synchronized(this) {
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(11);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // Snapshot and reset under the lock, so bits set during the pass are handled on the next
      // one.
      mDirtyFlags = 0;
    }
        final CharSequence firstText = this.mFirstText;
        final CharSequence secondText = this.mSecondText;
        final CharSequence thirdText = this.mThirdText;
        final CharSequence fourthText = this.mFourthText;
        // Worked example: after setThirdText, dirtyFlags is 0x4, so only 0x14 matches and just
        // thirdView is rewritten; after invalidateAll, 0x10 matches all four masks.
        final long dirtyFlagsOne = dirtyFlags & 0x12L;
        final long dirtyFlagsTwo = dirtyFlags & 0x14L;
        final long dirtyFlagsThree = dirtyFlags & 0x18L;
    if ((dirtyFlags & 0x11L) != 0) {
      TextViewBindingAdapter.setText(this.firstView, firstText);
    }
    if (dirtyFlagsOne != 0) {
      TextViewBindingAdapter.setText(this.secondView, secondText);
    }
    if (dirtyFlagsTwo != 0) {
      TextViewBindingAdapter.setText(this.thirdView, thirdText);
    }
    if (dirtyFlagsThree != 0) {
      TextViewBindingAdapter.setText(this.fourthView, fourthText);
    }
  }
}
