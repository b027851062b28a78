/*
 * Binds four text values to four TextViews of a ride summary layout, with texts and views paired
 * crosswise. Each setter stores its value, sets its dirty bit and requests a rebind; setVariable
 * routes ids 8, 9, 14 and 15 to the first, second, fourth and third setters. executeBindings then
 * copies and clears the flags and writes only the views whose mask matches. mDirtyFlags starts at
 * zero and the constructor does not call invalidateAll, so no text is written until a setter or
 * invalidateAll runs.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;

import androidx.databinding.DataBindingComponent;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import io.bratavo.voi.R;

/**
 * Each setter marks one dirty bit, and executeBindings() refreshes only the views whose bit or the full-rebind
 * bit 0x10 is set.
 */
public final class RideSummaryBinding extends CaptionBinding {

    public static final SparseIntArray sViewsWithIds;
    static {
        final SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.top, 5);
        sViewsWithIds.put(R.id.bottom, 6);
    }

    // dirty bits: 0x1 first, 0x2 second, 0x4 fourth, 0x8 third text, 0x10 everything
    public long mDirtyFlags;

    public RideSummaryBinding(final DataBindingComponent bindingComponent,
            final View root, final TextView firstView, final TextView secondView, final TextView thirdView, final TextView fourthView, final ConstraintLayout _root) {
        super(bindingComponent, root, firstView, secondView, thirdView, fourthView, _root);
    }

    @Override
    public final boolean setVariable(final int variableId, final Object variable)  {
        boolean variableSet = true;
        if (8 == variableId) {
            setFirstText((CharSequence) variable);
        }
        else if (9 == variableId) {
            setSecondText((CharSequence) variable);
        }
        else if (15 == variableId) {
            setFourthText((CharSequence) variable);
        }
        else if (14 == variableId) {
            setThirdText((CharSequence) variable);
        }
        else {
            // Unknown ids return false and change no state.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setFirstText(final CharSequence FirstText) {
        this.mFirstText = FirstText;
        synchronized(this) {
            mDirtyFlags |= (long) 0x1;
        }
        // notifyPropertyChanged uses the same id that setVariable maps to this setter, 8.
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public final void setSecondText(final CharSequence SecondText) {
        this.mSecondText = SecondText;
        synchronized(this) {
            mDirtyFlags |= (long) 0x2;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public final void setThirdText(final CharSequence ThirdText) {
        this.mThirdText = ThirdText;
        synchronized(this) {
            // The third text uses bit 0x8 and the fourth 0x4, which is not name order. The masks
            // in executeBindings() depend on this.
            mDirtyFlags |= (long) 0x8;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public final void setFourthText(final CharSequence FourthText) {
        this.mFourthText = FourthText;
        synchronized(this) {
            mDirtyFlags |= (long) 0x4;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // Flags are read and cleared under the lock, so a setter running during executeBindings() either lands
        // in this snapshot or stays pending for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The texts are read after the flags are cleared, so a value set in between is written
        // now, and its bit remains set for one more pass.
        final CharSequence firstText = this.mFirstText;
        final CharSequence secondText = this.mSecondText;
        final CharSequence fourthText = this.mFourthText;
        final CharSequence thirdText = this.mThirdText;
        // Each mask pairs the full-rebind bit 0x10 with the bit of the text that view shows;
        // firstView shows the third text, so the mask is 0x18 = 0x10 | 0x8.
        if ((dirtyFlags & 0x18L) != 0) {
            TextViewBindingAdapter.setText(this.firstView, thirdText);
        }
        // secondView shows the fourth text, 0x14 = 0x10 | 0x4; for example, setFourthText sets
        // 0x4, which matches only this mask, so only secondView is rewritten.
        if ((dirtyFlags & 0x14L) != 0) {
            TextViewBindingAdapter.setText(this.secondView, fourthText);
        }
        // thirdView shows the first text: 0x11 = 0x10 | 0x1.
        if ((dirtyFlags & 0x11L) != 0) {
            TextViewBindingAdapter.setText(this.thirdView, firstText);
        }
        // fourthView shows the second text: 0x12 = 0x10 | 0x2.
        if ((dirtyFlags & 0x12L) != 0) {
            TextViewBindingAdapter.setText(this.fourthView, secondText);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Setting only 0x10 matches all four masks, so the next pass rewrites every view.
            mDirtyFlags = 0x10L;
        }
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }
}
