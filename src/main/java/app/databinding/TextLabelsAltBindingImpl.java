/*
 * Pushes five CharSequence values into five TextViews. Each setter stores its value, ORs in one
 * dirty bit, notifies its property id and requests a rebind. executeBindings() snapshots and
 * clears the flags, then writes only the views whose mask matches, so repeated setter calls before
 * a rebind still cost one write per view.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Binds five text values to five TextViews. Each setter owns one dirty bit, and invalidateAll() sets bit 32.
 */
public final class TextLabelsAltBindingImpl extends TextLabelsAltBinding {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * Starts at 0 because the constructor does not call invalidateAll(); no view is written until
     * a setter or invalidateAll() runs.
     */
    public long mDirtyFlags;

    static {
        sViewsWithIds.put(2131363289, 6);
        sViewsWithIds.put(2131363290, 7);
    }

    public TextLabelsAltBindingImpl(DataBindingComponent bindingComponent, View root, TextView firstView, TextView secondView, TextView thirdView, TextView fourthView, TextView fifthView, ConstraintLayout container) {
        super(bindingComponent, root, firstView, secondView, thirdView, fourthView, fifthView, container);
    }


    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // Taking and clearing the flags under one lock means a setter racing with the view writes
        // sets a new bit for the next pass rather than being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        CharSequence fifthText = mFifthText;
        CharSequence fourthText = mFourthText;
        CharSequence firstText = mFirstText;
        CharSequence secondText = mSecondText;
        CharSequence thirdText = mThirdText;
        // Each mask is 32 plus one setter bit: 34 is setFourthText (2) into firstView, 33 is
        // setFifthText (1) into secondView, 36 is setFirstText (4) into thirdView, 40 is
        // setSecondText (8) into fourthView, and 48 is setThirdText (16) into fifthView.
        if ((dirtyFlags & 34) != 0) {
            TextViewBindingAdapter.setText(this.firstView, fourthText);
        }
        if ((dirtyFlags & 33) != 0) {
            TextViewBindingAdapter.setText(this.secondView, fifthText);
        }
        if ((dirtyFlags & 36) != 0) {
            TextViewBindingAdapter.setText(this.thirdView, firstText);
        }
        if ((dirtyFlags & 40) != 0) {
            TextViewBindingAdapter.setText(this.fourthView, secondText);
        }
        // Example: if only setThirdText was called the flags are 16, and 48 & 16 is nonzero while
        // every other mask gives 0, so fifthView alone is written.
        if ((dirtyFlags & 48) != 0) {
            TextViewBindingAdapter.setText(this.fifthView, thirdText);
        }
    }


    @Override
    public final void setFifthText(CharSequence fifthText) {
        mFifthText = fifthText;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        // Property id 15 is the id that setVariable() maps to this setter; each setter pairs its
        // own bit with its own id.
        notifyPropertyChanged(15);
        requestRebind();
    }

    @Override
    public final void setFourthText(CharSequence fourthText) {
        mFourthText = fourthText;
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(14);
        requestRebind();
    }

    @Override
    public final void setFirstText(CharSequence firstText) {
        mFirstText = firstText;
        synchronized (this) {
            mDirtyFlags |= 4L;
        }
        notifyPropertyChanged(8);
        requestRebind();
    }

    @Override
    public final void setSecondText(CharSequence secondText) {
        mSecondText = secondText;
        synchronized (this) {
            mDirtyFlags |= 8L;
        }
        notifyPropertyChanged(9);
        requestRebind();
    }

    @Override
    public final void setThirdText(CharSequence thirdText) {
        mThirdText = thirdText;
        synchronized (this) {
            mDirtyFlags |= 16L;
        }
        notifyPropertyChanged(10);
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Ids 15, 14, 8, 9 and 10 each go to one setter. A value that is not a CharSequence throws
        // ClassCastException, while null is passed through.
        if (15 == variableId) {
            setFifthText((CharSequence) variable);
        }
        else if (14 == variableId) {
            setFourthText((CharSequence) variable);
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
        else {
            // Other ids return false with no field or flag changed.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    /**
     * Assigns 32, replacing pending bits; every mask in executeBindings() contains 32, so nothing is skipped.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 32L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so no field change can request a rebind.
        return false;
    }
}
