package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Binds five text values to five TextViews. Each setter owns one dirty bit, and w() sets bit 32.
 */
public final class DetailTextBinding extends FiveTextBindingBase {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    public long mDirtyFlags;

    static {
        // Maps three view ids to binding slots 6, 7 and 8.
        sViewsWithIds.put(2131363289, 6);
        sViewsWithIds.put(2131363290, 7);
        sViewsWithIds.put(2131363291, 8);
    }

    public DetailTextBinding(Z2.c_2 bindingComponent, View root, TextView firstView, TextView secondView, TextView thirdView, TextView fourthView, TextView fifthView, ConstraintLayout container) {
        super(bindingComponent, root, firstView, secondView, thirdView, fourthView, fifthView, container);
    }


    /**
     * Flags are read and cleared under the lock, so a concurrent setter's bit waits for the next
     * pass.
     */
    @Override
    public final void r() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        CharSequence fifthText = mFifthText;
        CharSequence fourthText = mFourthText;
        CharSequence thirdText = mThirdText;
        CharSequence firstText = mFirstText;
        CharSequence secondText = mSecondText;
        // Each mask is bit 32 plus one setter bit, e.g. 36 = 32 | 4, so a full rebind writes all
        // five views.
        if ((dirtyFlags & 36) != 0) {
            a3.c_2.a(this.firstView, thirdText);
        }
        if ((dirtyFlags & 34) != 0) {
            a3.c_2.a(this.secondView, fourthText);
        }
        if ((dirtyFlags & 33) != 0) {
            a3.c_2.a(this.thirdView, fifthText);
        }
        if ((dirtyFlags & 40) != 0) {
            a3.c_2.a(this.fourthView, firstText);
        }
        if ((dirtyFlags & 48) != 0) {
            a3.c_2.a(this.fifthView, secondText);
        }
    }


    /**
     * Setter bits: fifth 1, fourth 2, third 4, first 8, second 16.
     */
    @Override
    public final void setFifthText(CharSequence fifthText) {
        mFifthText = fifthText;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        m(16);
        B();
    }

    @Override
    public final void setFourthText(CharSequence fourthText) {
        mFourthText = fourthText;
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        m(15);
        B();
    }

    @Override
    public final void setThirdText(CharSequence thirdText) {
        mThirdText = thirdText;
        synchronized (this) {
            mDirtyFlags |= 4L;
        }
        m(14);
        B();
    }

    @Override
    public final void setFirstText(CharSequence firstText) {
        mFirstText = firstText;
        synchronized (this) {
            mDirtyFlags |= 8L;
        }
        m(8);
        B();
    }

    @Override
    public final void setSecondText(CharSequence secondText) {
        mSecondText = secondText;
        synchronized (this) {
            mDirtyFlags |= 16L;
        }
        m(9);
        B();
    }

    /**
     * Variable ids 16, 15, 14, 8 and 9 map to the setters. Unknown ids return false.
     */
    @Override
    public final boolean E(int variableId, Object variable) {
        boolean variableSet = true;
        if (16 == variableId) {
            setFifthText((CharSequence) variable);
        }
        else if (15 == variableId) {
            setFourthText((CharSequence) variable);
        }
        else if (14 == variableId) {
            setThirdText((CharSequence) variable);
        }
        else if (8 == variableId) {
            setFirstText((CharSequence) variable);
        }
        else if (9 == variableId) {
            setSecondText((CharSequence) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final boolean u() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    /**
     * Assigns 32, replacing pending bits; every mask in r() contains 32, so nothing is skipped.
     */
    @Override
    public final void w() {
        synchronized (this) {
            mDirtyFlags = 32L;
        }
        B();
    }

    /**
     * There are no observed fields, so this never marks anything dirty.
     */
    @Override
    public final boolean z(int localFieldId, int fieldId, Object object) {
        return false;
    }
}
