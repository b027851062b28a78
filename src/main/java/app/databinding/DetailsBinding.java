/*
 * Binds seven nullable text variables onto seven text views without observing anything. Each
 * setter stores its value, sets its own bit in mDirtyFlags and requests a rebind. executeBindings
 * then updates only the views whose bit, or the full-refresh bit 0x80, was set. The bits are 0x1
 * seventh, 0x2 sixth, 0x4 first, 0x8 second, 0x10 third, 0x20 fourth and 0x40 fifth.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import io.bratavo.voi.R;
import androidx.databinding.adapters.TextViewBindingAdapter;

public final class DetailsBinding extends DetailsBindingBase {
  @Nullable
  public static final SparseIntArray sViewsWithIds;

  /**
   * Starts at zero, and the constructor does not call invalidateAll, so nothing is pending until a
   * setter or invalidateAll runs.
   */
  public long mDirtyFlags;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.quinaryText, 8);
    sViewsWithIds.put(R.id.quaternaryText, 9);
  }

  public DetailsBinding(@NonNull final DataBindingComponent bindingComponent,
      @NonNull final View root, final TextView valueView, final TextView captionView,
      final ConstraintLayout rootLayout, final TextView primaryView,
      final TextView secondaryView, final TextView tertiaryView, final TextView quaternaryView,
      final TextView quinaryView) {
    super(bindingComponent, root, valueView, captionView, rootLayout, primaryView,
        secondaryView, tertiaryView, quaternaryView, quinaryView);
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Every view's mask includes 0x80, so a full refresh rewrites all seven views.
        mDirtyFlags = 0x80L;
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
    // Accepted ids are 8 to 12, 14 and 15; each id matches at most one branch. Unknown ids return
    // false and change nothing.
    if (15 == variableId) {
      setSeventhText((CharSequence) variable);
    }
    else if (14 == variableId) {
      setSixthText((CharSequence) variable);
    }
    else if (8 == variableId) {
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
    else if (12 == variableId) {
      setFifthText((CharSequence) variable);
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
      mDirtyFlags |= 0x4L;
    }
    // Observers of property 8 are told now, but the views change only on the next binding pass.
    notifyPropertyChanged(8);
    super.requestRebind();
  }

  @Override
  public void setSecondText(@Nullable final CharSequence secondText) {
    this.mSecondText = secondText;
    synchronized(this) {
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(9);
    super.requestRebind();
  }

  @Override
  public void setThirdText(@Nullable final CharSequence thirdText) {
    this.mThirdText = thirdText;
    synchronized(this) {
      mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(10);
    super.requestRebind();
  }

  @Override
  public void setFourthText(@Nullable final CharSequence fourthText) {
    this.mFourthText = fourthText;
    synchronized(this) {
      mDirtyFlags |= 0x20L;
    }
    notifyPropertyChanged(11);
    super.requestRebind();
  }

  @Override
  public void setFifthText(@Nullable final CharSequence fifthText) {
    this.mFifthText = fifthText;
    synchronized(this) {
      mDirtyFlags |= 0x40L;
    }
    notifyPropertyChanged(12);
    super.requestRebind();
  }

  @Override
  public void setSixthText(@Nullable final CharSequence sixthText) {
    // The sixth text is bound to valueView, not to a view named after it.
    this.mSixthText = sixthText;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(14);
    super.requestRebind();
  }

  @Override
  public void setSeventhText(@Nullable final CharSequence seventhText) {
    // The seventh text is bound to captionView.
    this.mSeventhText = seventhText;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(15);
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
      // Snapshot and reset in one lock, so setters that run during this pass schedule another.
      mDirtyFlags = 0;
    }
        // Fields are read after the flags are taken, so a value stored by a concurrent setter is
        // at worst applied now and again on the next pass.
        final CharSequence seventhText = this.mSeventhText;
        final CharSequence sixthText = this.mSixthText;
        final CharSequence firstText = this.mFirstText;
        final CharSequence secondText = this.mSecondText;
        final CharSequence thirdText = this.mThirdText;
        final CharSequence fourthText = this.mFourthText;
        final CharSequence fifthText = this.mFifthText;
        // Each mask pairs one setter bit with 0x80. Worked example: after only setSecondText,
        // dirtyFlags is 0x8, so only 0x88 matches and just secondaryView is rewritten; after
        // invalidateAll, 0x80 matches every mask.
        final long dirtyFlagsOne = dirtyFlags & 0x81L;
        final long dirtyFlagsTwo = dirtyFlags & 0x84L;
        final long dirtyFlagsThree = dirtyFlags & 0x88L;
        final long dirtyFlagsFour = dirtyFlags & 0x90L;
        final long dirtyFlagsFive = dirtyFlags & 0xa0L;
        final long dirtyFlagsSix = dirtyFlags & 0xc0L;
    if ((dirtyFlags & 0x82L) != 0) {
      // The sixth text feeds valueView and the seventh feeds captionView; the first five feed the
      // primary to quinary views in order.
      TextViewBindingAdapter.setText(this.valueView, sixthText);
    }
    if (dirtyFlagsOne != 0) {
      TextViewBindingAdapter.setText(this.captionView, seventhText);
    }
    if (dirtyFlagsTwo != 0) {
      TextViewBindingAdapter.setText(this.primaryView, firstText);
    }
    if (dirtyFlagsThree != 0) {
      TextViewBindingAdapter.setText(this.secondaryView, secondText);
    }
    if (dirtyFlagsFour != 0) {
      TextViewBindingAdapter.setText(this.tertiaryView, thirdText);
    }
    if (dirtyFlagsFive != 0) {
      TextViewBindingAdapter.setText(this.quaternaryView, fourthText);
    }
    if (dirtyFlagsSix != 0) {
      TextViewBindingAdapter.setText(this.quinaryView, fifthText);
    }
  }
}
