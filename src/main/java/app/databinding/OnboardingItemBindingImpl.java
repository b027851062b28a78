/*
 * Fills an onboarding row from an AreaOnboardingItem. setVariable() stores the item under bit 0,
 * and invalidateAll() sets bit 1. executeBindings() takes and clears the flags under the lock,
 * then reads the title, description and drawable resources and the highlight flag. It writes them
 * to the views through ViewBindingAdapters, showing the divider only for highlighted items.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.navigation2.ViewBindingAdapters;
import io.bratavo.voi.onboarding.AreaOnboardingViewModel;

/**
 * Bit 0 marks a new item and bit 1 a full rebind. executeBindings() acts when either is set (mask 3).
 */
public final class OnboardingItemBindingImpl extends OnboardingItemBinding {

    // View ids mapped to their index in the bound views array
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts at 0, and the constructor never calls invalidateAll(), so nothing is pending until an
     * item is set.
     */
    public long mDirtyFlags;

    static {
        sViewsWithIds.put(2131363467, 4);
    }

    @Override
    public final boolean setVariable(int variableId, Object value) {
        // Any other id returns false, so this row accepts only variable 4.
        if (4 == variableId) {
            this.viewModel = (AreaOnboardingViewModel.AreaOnboardingItem) value;
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }

            // Fires before requestRebind(), so property listeners hear of the new item before the
            // scheduled pass updates the views.
            this.notifyPropertyChanged(4);
            this.requestRebind();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final void executeBindings() {
        long flags;
        synchronized (this) {
            flags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        AreaOnboardingViewModel.AreaOnboardingItem areaOnboardingItem = this.viewModel;
        long dirtyFlags = flags & 3L;
        // titleRes starts at 0 because the final block reads it on a path that does not otherwise
        // assign it.
        int titleRes = 0;
        int descriptionRes;
        int drawableRes;
        int dividerVisibility;

        if (dirtyFlags != 0L) {
            boolean shouldHighlight;

            // A null item passes resource id 0 for the title, icon and description and hides the
            // divider.
            if (areaOnboardingItem != null) {
                titleRes = areaOnboardingItem.getTitleRes();
                descriptionRes = areaOnboardingItem.getDescriptionRes();
                shouldHighlight = areaOnboardingItem.getShouldHighlight();
                drawableRes = areaOnboardingItem.getDrawableRes();
            } else {
                drawableRes = 0;
                titleRes = 0;
                descriptionRes = 0;
                shouldHighlight = false;
            }

            if (dirtyFlags != 0L) {
                flags |= shouldHighlight ? 8L : 4L;
            }

            // Example: shouldHighlight true gives 0 (VISIBLE) and false gives 8 (GONE), so
            // unhighlighted rows lose the divider's space.
            dividerVisibility = shouldHighlight ? 0 : 8;
        } else {
            drawableRes = 0;
            dividerVisibility = 0;
            descriptionRes = 0;
        }

        if ((flags & 3L) != 0L) {

            // Resource ids, not strings, are passed, and the adapters receive 0 for a null item.
            ViewBindingAdapters.setTextIfNotZero(this.titleText, titleRes);

            ViewBindingAdapters.setImageResourceOrClear(this.iconImage, drawableRes);

            ViewBindingAdapters.setTextIfNotZero(this.descriptionText, descriptionRes);

            this.divider.setVisibility(dividerVisibility);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags == 0L ? false : true;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigns 2 instead of OR-ing; bit 0 need not survive because mask 3 already covers
            // bit 1.
            this.mDirtyFlags = 2L;
        }

        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public OnboardingItemBindingImpl(DataBindingComponent bindingComponent, View root, TextView titleView, ImageView iconImage, TextView descriptionText, View divider) {
        super(bindingComponent, root, titleView, iconImage, descriptionText, divider);
    }
}
