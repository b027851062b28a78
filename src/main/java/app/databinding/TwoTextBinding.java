/*
 * Shows a PriceComponentItem's name and formatted amount in two TextViews. Highlighted items get
 * bold text and the layer_blue75 subtitle colour; others get layer_blue65. setVariable with id 4
 * stores the item and sets dirty bit 2. executeBindings snapshots and clears the flags under the
 * lock, reads the item and writes both views when bit 2 or 4 is set.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.navigation2.ViewBindingAdapters;
import io.bratavo.voi.R;
import ride.PriceComponentItem;
import app.ui.text.SpanFormatter;

// @DC: Binds a price component item to a title and a subtitle text view.
public final class TwoTextBinding extends TwoTextBindingBase {

    // @DC: Dirty flags tracking which bound values need to be refreshed.
    public long dirtyFlags;

    public TwoTextBinding(@NonNull DataBindingComponent component, @NonNull View root,
                          @NonNull TextView titleText,
                          @NonNull TextView subtitleText) {
        super(component, root, titleText, subtitleText);
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object data) {
        // Id 21 is accepted and reported as handled, but nothing is stored and no rebind is
        // requested.
        if (21 == variableId) {
            return true;
        }
        // Stores the item, then sets bit 2 under the lock that executeBindings uses, so a change
        // during a pass survives to the next one.
        if (4 == variableId) {
            this.itemModel = (PriceComponentItem) data;
            synchronized (this) {
                this.dirtyFlags |= 2L;
            }
            this.notifyPropertyChanged(4);
            this.requestRebind();
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        PriceComponentItem itemModel = this.itemModel;
        String name = null;
        SpanFormatter.SpannableWrapper formattedAmount = null;
        boolean highlight = false;

        // 6 = 2|4, so the block reacts to a new item or to invalidateAll(). Bit 1 is never set here because
        // onFieldChange() handles nothing.
        if ((dirtyFlags & 6L) != 0L) {
            if (itemModel != null) {
                name = itemModel.getName();
                highlight = itemModel.getHighlight();
                formattedAmount = itemModel.getFormattedAmount();
            }
            if ((dirtyFlags & 6L) != 0L) {
                dirtyFlags |= highlight ? 16L : 8L;
            }

            // Context.getColor returns the resolved colour value, not a resource id, which is why
            // the result goes straight to setTextColor.
            int colorRes = highlight
                    ? this.subtitleText.getContext().getColor(R.color.layer_blue75)
                    : this.subtitleText.getContext().getColor(R.color.layer_blue65);
            // A null item or null amount leaves the subtitle text null. For example, a null item
            // gives a null title, plain typeface and layer_blue65.
            CharSequence formattedSpannable = formattedAmount != null ? formattedAmount.getSpanned() : null;

            // For example, an item with highlight true gives a bold title, a bold subtitle and
            // layer_blue75.
            if ((dirtyFlags & 6L) != 0L) {
                TextViewBindingAdapter.setText(this.titleText, name);
                ViewBindingAdapters.setBoldTypeface(this.titleText, highlight);
                TextViewBindingAdapter.setText(this.subtitleText, formattedSpannable);
                this.subtitleText.setTextColor(colorRes);
                ViewBindingAdapters.setBoldTypeface(this.subtitleText, highlight);
            }
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    /**
     * Overwrites rather than ORs. Bit 4 alone is enough, since mask 6 treats it the same as bit 2.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // @DC: Mark all data as needing a refresh.
            this.dirtyFlags = 4L;
        }
        this.requestRebind();
    }

    /**
     * The binding observes no fields, so every change notification is declined.
     */
    @Override
    public final boolean onFieldChange(int constant, @Nullable Object data, int optionIndex) {
        return false;
    }
}
