/*
 * Concrete ImageBinding that pushes imageUrl into imageView through ViewBindingAdapters.loadImage.
 * setImageUrl, or setVariable with id 19, stores the URL, sets bit 0 and requests a rebind, while
 * invalidateAll sets bit 1. executeBindings takes a snapshot of the bits and clears them under the
 * monitor, then loads the image if either bit was set.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;

import android.view.View;
import android.widget.ImageView;

import app.navigation2.ViewBindingAdapters;

public final class ImageBindingImpl extends ImageBinding {
    
    // bit 0: imageUrl changed, bit 1: full rebind requested
    public long dirtyFlags;
    
    @Override
    public final boolean setVariable(int fieldId, Object value) {
        // Only id 19 is handled; any other id returns false, so the caller can tell it was not
        // applied.
        if (19 != fieldId) {
            return false;
        }
        // A non-String value fails the cast with ClassCastException, while null passes through.
        setImageUrl((String) value);
        return true;
    }
    
    @Override
    public final void executeBindings() {
        long flags;
        synchronized (this) {
            // The snapshot and the clear happen together under the lock, so a setImageUrl that
            // arrives after this block sets a fresh bit and causes another pass.
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String imageUrl = this.imageUrl;
        // Mask 3 covers both bits: after setImageUrl the flags are 1 and after invalidateAll they
        // are 2, and since 1 & 3 and 2 & 3 are both nonzero the image is loaded either way.
        if ((flags & 3) != 0) {
            ViewBindingAdapters.loadImage(this.imageView, imageUrl, null, null);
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
        synchronized (this) {
            // Assigning 2 replaces a pending bit 0, but the load still happens because
            // executeBindings tests both bits.
            dirtyFlags = 2;
        }
        requestRebind();
    }
    
    @Override
    public final void setImageUrl(String imageUrl) {
        // The field is written before the bit is set, so the rebind that follows reads the new
        // URL.
        this.imageUrl = imageUrl;
        synchronized (this) {
            dirtyFlags |= 1;
        }
        // Notifies property-change listeners with the same id 19 that setVariable accepts, then
        // schedules the rebind.
        notifyPropertyChanged(19);
        requestRebind();
    }
    
    @Override
    public final boolean onFieldChange(int id, Object value, int index) {
        return false;
    }
    
    public ImageBindingImpl(DataBindingComponent bindingComponent, View root, ImageView imageView) {
        super(bindingComponent, root, imageView);
    }
    
}
