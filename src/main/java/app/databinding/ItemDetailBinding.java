/*
 * Binds a vehicle card item and a click handler onto a card layout whose views are fields of the
 * superclass. Each setter stores its value, sets a dirty bit (0x1 for the card item, 0x2 for the
 * click handler, 0x4 for full invalidation) and requests a rebind. executeBindings then snapshots
 * and clears the bits, derives the texts, icon and visibilities from the card item, and attaches a
 * reusable delegating listener to the badge container. Only the bit groups that changed are
 * rebound.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.navigation2.ViewBindingAdapters;
import io.bratavo.voi.R;
import io.bratavo.voi.home.VehicleSelectionViewModel;

public final class ItemDetailBinding extends HomeCardBinding  {

    /**
     * Views without binding expressions are found by id. The two spacers fill slots 7 and 8 of the
     * nine-slot array that mapBindings returns, and slots 0 to 6 hold the tagged views.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.first_spacer, 7);
        sViewsWithIds.put(R.id.second_spacer, 8);
    }
    /**
     * Reused across rebinds, so a new click handler only replaces its value instead of allocating
     * a new listener.
     */
    public DelegatingClickListener mListener;
    /**
     * Starts with every bit set, and the constructor's invalidateAll then narrows it to 0x4, which
     * still counts as pending.
     */
    public long mDirtyFlags = -1L;
    public final TextView textView;

    public ItemDetailBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(
                bindingComponent, root, 9, null, sViewsWithIds));
    }

    private ItemDetailBinding(DataBindingComponent bindingComponent, View root,
                              Object[] bindings) {
        super(bindingComponent, root
                , (TextView) bindings[4]
                , (ImageView) bindings[3]
                , (LinearLayout) bindings[5]
                , (ImageView) bindings[1]
                , (TextView) bindings[2]
                , (ConstraintLayout) bindings[0]
                );
        // The tags on the bound views served only to locate them during mapping, so each one is
        // reset to null here.
        this.title.setTag(null);
        this.icon.setTag(null);
        this.badgeContainer.setTag(null);
        this.textView = (TextView) bindings[6];
        this.textView.setTag(null);
        this.badgeIcon.setTag(null);
        this.subtitle.setTag(null);
        this.root.setTag(null);
        setRootTag(root);
        // Schedules the first bind so the views are set even if no setter is ever called.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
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
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Ids 20 and 3 match the ids that setCardItem and setClickHandler pass to
        // notifyPropertyChanged. Any other id returns false, which tells the caller the variable
        // was not consumed.
        if (20 == variableId) {
            setCardItem((io.bratavo.voi.home.VehicleSelectionViewModel.VehicleUiInfo) variable);
        }
        else if (3 == variableId) {
            setClickHandler((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setClickHandler(android.view.View.OnClickListener ClickHandler) {
        this.clickHandler = ClickHandler;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public final void setCardItem(io.bratavo.voi.home.VehicleSelectionViewModel.VehicleUiInfo CardItem) {
        this.cardItem = CardItem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and resets the flags under the lock, so a setter that runs during the bind
            // sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final VehicleSelectionViewModel.VehicleUiInfo cardItem = this.cardItem;
        final boolean shouldShowQrIcon;
        final java.lang.String displayId;
        final java.lang.String displayFuelLevel;
        final VehicleSelectionViewModel.VehicleUiInfo.HelmetUiModel helmetUiInfo;
        final int fuelIcon;
        final int badgeIconViewVISIBLEGONE;
        final int badgeContainerViewVISIBLEGONE;
        final int textViewVISIBLEGONE;
        final boolean helmetUiInfoNonNull;
            final android.view.View.OnClickListener clickHandler = this.clickHandler;
        DelegatingClickListener listenerImpl = null;

            // Mask 0x5 means the card item changed or everything was invalidated. Example: with
            // helmetUiInfo set and shouldShowQrIcon false, the badge container becomes VISIBLE and
            // the badge icon GONE.
            if ((dirtyFlags & 0x5L) != 0) {
                    if (cardItem != null) {
                        shouldShowQrIcon = cardItem.shouldShowQrIcon;
                        displayId = cardItem.displayId;
                        displayFuelLevel = cardItem.displayFuelLevel;
                        helmetUiInfo = cardItem.helmetUiInfo;
                        fuelIcon = cardItem.fuelIcon;
                    } else {
                        // A null card item yields hidden badges, null texts and icon resource 0.
                        shouldShowQrIcon = false;
                        displayId = null;
                        displayFuelLevel = null;
                        helmetUiInfo = null;
                        fuelIcon = 0;
                    }
                    if((dirtyFlags & 0x5L) != 0) {
                        dirtyFlags |= shouldShowQrIcon ? 0x40L : 0x20L;
                    }
                    if((dirtyFlags & 0x5L) != 0) {
                        dirtyFlags |= (helmetUiInfo) != (null) ? 0x100L : 0x80L;
                    }
                // read cardItem.shouldShowQrIcon ? View.VISIBLE : View.GONE
                badgeIconViewVISIBLEGONE = ((shouldShowQrIcon) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read helmetUiInfo != null
                helmetUiInfoNonNull = (helmetUiInfo) != (null);
                // read helmetUiInfo != null ? View.VISIBLE : View.GONE
                badgeContainerViewVISIBLEGONE = (helmetUiInfoNonNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
                // read View.GONE
                textViewVISIBLEGONE = android.view.View.GONE;
                    if((dirtyFlags & 0x5L) != 0) {
                        dirtyFlags |= 0x8L;
                    }
            } else {
                // These values only complete definite assignment. Every view update below that
                // reads them sits under the same 0x5 test, so they are never applied.
                textViewVISIBLEGONE = 0;
                badgeIconViewVISIBLEGONE = 0;
                badgeContainerViewVISIBLEGONE = 0;
                fuelIcon = 0;
                helmetUiInfoNonNull = false;
                shouldShowQrIcon = false;
                displayId = null;
                displayFuelLevel = null;
                helmetUiInfo = null;
            }


            // Mask 0x6 covers a handler change or a full invalidation. A null handler leaves
            // listenerImpl null, so the badge container's click listener is removed rather than
            // left pointing at an old handler.
            if((dirtyFlags & 0x6L) != 0) {
                        if (clickHandler != null) {
                                if (this.mListener == null) {
                                    this.mListener = new DelegatingClickListener();
                                }
                                listenerImpl = this.mListener;
                                listenerImpl.value = clickHandler;
                            }
            }
        if ((dirtyFlags & 0x5L) != 0) {
                TextViewBindingAdapter.setText(this.title, displayFuelLevel);
                ViewBindingAdapters.setImageResourceOrClear(this.icon, fuelIcon);
                this.badgeContainer.setVisibility(badgeContainerViewVISIBLEGONE);
                // The extra text view always receives 0 and is always hidden whenever card data is
                // rebound.
                ViewBindingAdapters.setTextIfNotZero(this.textView, 0);
                this.textView.setVisibility(textViewVISIBLEGONE);
                this.badgeIcon.setVisibility(badgeIconViewVISIBLEGONE);
                TextViewBindingAdapter.setText(this.subtitle, displayId);
        }
        if ((dirtyFlags & 0x6L) != 0) {
                this.badgeContainer.setOnClickListener(listenerImpl);
        }
    }

    // Forwards clicks to the click handler currently bound to this layout.
    public static final class DelegatingClickListener implements View.OnClickListener {
        public View.OnClickListener value;

        @Override
        public final void onClick(View view) {
            // Reached through the badge container only while a non-null handler is bound, because
            // executeBindings sets value before attaching this listener and detaches it for a null
            // handler.
            value.onClick(view);
        }
    }
}
