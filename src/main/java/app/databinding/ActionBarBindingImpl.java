/*
 * Concrete ActionBarBinding with no bound variables, so its only state is the dirtyFlags word.
 * invalidateAll sets the word and schedules a rebind, hasPendingBindings reads it, and
 * executeBindings resets it to zero without writing to any view. Each of those three methods
 * touches dirtyFlags only inside synchronized (this), so a rebind requested on one thread and run
 * on another sees a consistent value. The static table is filled once, when the class loads.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.wallet.button.PayButton;

public final class ActionBarBindingImpl extends ActionBarBinding {
    
    /**
     * Seventeen key-to-slot pairs, whose slot values run from 1 to 17 in the order they are put.
     */
    public static final SparseIntArray sViewsWithIds;
    
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131364065, 1);
        sViewsWithIds.put(2131362733, 2);
        sViewsWithIds.put(2131364225, 3);
        sViewsWithIds.put(2131362630, 4);
        sViewsWithIds.put(2131362631, 5);
        sViewsWithIds.put(2131362633, 6);
        sViewsWithIds.put(2131362629, 7);
        sViewsWithIds.put(2131362632, 8);
        sViewsWithIds.put(2131362847, 9);
        sViewsWithIds.put(2131362298, 10);
        sViewsWithIds.put(2131363966, 11);
        sViewsWithIds.put(2131363733, 12);
        sViewsWithIds.put(2131363734, 13);
        sViewsWithIds.put(2131363735, 14);
        sViewsWithIds.put(2131363580, 15);
        sViewsWithIds.put(2131363960, 16);
        sViewsWithIds.put(2131363965, 17);
    }
    
    public long dirtyFlags;
    
    @Override
    public final boolean setVariable(int fieldId, Object value) {
        // Returns true for every field id and stores nothing, because the class has no variable to
        // set.
        return true;
    }
    
    @Override
    public final void executeBindings() {
        synchronized (this) {
        // Clearing the flag is the whole rebind, because no view here depends on a variable.
        dirtyFlags = 0;
        }
    }
    
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Nonzero only between an invalidateAll call and the executeBindings that follows it.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        // Called after the monitor is released; the rebind it schedules ends in executeBindings,
        // which takes the same monitor to clear the flag.
        requestRebind();
    }
    
    @Override
    public final boolean onFieldChange(int id, Object value, int index) {
        // With a local field count of 0 nothing is observed, so no field change is ever consumed.
        return false;
    }
    
    public ActionBarBindingImpl(DataBindingComponent bindingComponent, View root, Button primaryButton, ImageButton closeButton, ImageView iconView, LottieAnimationView loadingAnimation, TextView titleView, TextView subtitleView, PayButton payButton, Button secondaryButton, Button tertiaryButton, Button extraButtonA, Button extraButtonB, Button extraButtonC) {
        super(bindingComponent, root, primaryButton, closeButton, iconView, loadingAnimation, titleView, subtitleView, payButton, secondaryButton, tertiaryButton, extraButtonA, extraButtonB, extraButtonC);
    }
    
}
