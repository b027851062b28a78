/*
 * Binds a nullable Boolean to textView's visibility and, on a full rebind, passes lottieView and a
 * fixed int to ViewBindingAdapters.setLottieResource. setVisible, or setVariable with id 13,
 * stores the value in mVisible, sets bit 0 and requests a rebind, while invalidateAll sets bit 1.
 * executeBindings takes a snapshot of the bits and clears them under the monitor, then updates
 * only the views the snapshot calls for.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;

import android.view.View;
import android.widget.TextView;

import app.navigation2.ViewBindingAdapters;

import com.airbnb.lottie.LottieAnimationView;

public final class VisibilityBindingImpl extends LottieStatusBinding {
    
    // bit 0: visible changed, bit 1: full rebind requested
    public long dirtyFlags;
    
    @Override
    public final boolean setVariable(int fieldId, Object value) {
        // Only id 13 is applied; any other id returns false.
        if (13 != fieldId) {
            return false;
        }
        // null passes the cast and is later treated as hidden, while a non-Boolean value throws
        // ClassCastException.
        setVisible((Boolean) value);
        return true;
    }
    
    @Override
    public final void executeBindings() {
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Boolean visible = this.mVisible;
        int visibility = 0;
        if ((flags & 3) != 0) {
            boolean isVisible = false;
            // Unboxing null would throw a NullPointerException, so null is mapped to false first.
            if (visible == null) {
                isVisible = false;
            } else {
                isVisible = visible;
            }
            if ((flags & 3) != 0) {
                if (isVisible) {
                    flags |= 8;
                } else {
                    flags |= 4;
                }
            }
            if (!isVisible) {
                // 8 is View.GONE, so a false or null value hides textView and frees its space;
                // otherwise visibility stays 0, which is View.VISIBLE.
                visibility = 8;
            }
        }
        // Only a full rebind (bit 1) touches lottieView. For example, setVisible(false) gives
        // flags 1, so this call is skipped while textView becomes GONE.
        if ((flags & 2) != 0) {
            ViewBindingAdapters.setLottieResource(this.lottieView, 2131951651);
        }
        // After invalidateAll the flags are 2, and 2 & 3 is nonzero, so textView is also refreshed
        // from the current mVisible.
        if ((flags & 3) != 0) {
            this.textView.setVisibility(visibility);
        }
    }
    
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    
    @Override
    public final void invalidateAll() {
        // Replaces pending bits. Visibility is still rebound because executeBindings() tests mask 3.
        synchronized (this) {
            dirtyFlags = 2;
        }
        requestRebind();
    }
    
    @Override
    public final void setVisible(Boolean visible) {
        // Written before the bit is set, so the scheduled rebind reads the new value.
        this.mVisible = visible;
        synchronized (this) {
            dirtyFlags |= 1;
        }
        // Uses the same id 13 that setVariable accepts, and a rebind is then scheduled.
        notifyPropertyChanged(13);
        requestRebind();
    }
    
    @Override
    public final boolean onFieldChange(int id, Object value, int index) {
        return false;
    }
    
    public VisibilityBindingImpl(DataBindingComponent bindingComponent, View root, LottieAnimationView lottieView, TextView textView) {
        super(bindingComponent, root, lottieView, textView);
    }
    
}
