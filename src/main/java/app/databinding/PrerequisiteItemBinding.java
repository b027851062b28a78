/*
 * Binds one ride prerequisite row from two variables, the step and the prerequisites view model,
 * each set through setVariable(). Each setter marks a dirty bit and requests a rebind.
 * executeBindings() then takes and zeroes the flags under the lock and writes the step's icon and
 * texts. A tap reads both variables at that moment and posts an effect chosen by the step's
 * prerequisite type.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.navigation2.ViewBindingAdapters;
import app.ui.callbacks.PrerequisiteType;
import callbacks.PositionClickListener;
import io.bratavo.voi.ridePrerequisites.PrerequisitesViewModel;
import io.bratavo.voi.ridePrerequisites.PrerequisitesViewModel.RidePrerequisiteStep;

/**
 * The binding of item_ride_prerequisite, one row of the ride prerequisites list: the step's icon,
 * title, subtitle and last failed attempt (hidden when there is none). Tapping the row posts the
 * view model's effect that opens the step's flow. Dirty bits: 1 step replaced, 2 view model
 * replaced, 4 all (invalidateAll), which alone attaches the click listener.
 */
public final class PrerequisiteItemBinding extends PrerequisiteItemBindingBase implements PositionClickListener.ClickCallback {
    public final PositionClickListener clickListener;
    /**
     * Starts with every bit set, until the constructor's invalidateAll() narrows it to 4.
     */
    public long dirtyFlags = -1L;

    public PrerequisiteItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: 0 the root row, then the title, the left icon, the right icon, the
        // description and the footer, in the order of the base constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, null));
    }

    private PrerequisiteItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts rely on slots 1 to 5 holding the title, icons, description and footer in this
        // order. Any other order throws ClassCastException or binds the wrong view.
        super(bindingComponent, root, (TextView) bindings[1], (ImageView) bindings[2], (ImageView) bindings[3], (TextView) bindings[4], (TextView) bindings[5]);
        ((View) bindings[0]).setTag(null);
        this.titleText.setTag(null);
        this.leftIcon.setTag(null);
        this.rightIcon.setTag(null);
        this.descriptionText.setTag(null);
        this.footerText.setTag(null);
        setRootTag(root);
        // onItemClick() ignores its position argument, so the 1 given here does not affect which
        // effect is posted.
        this.clickListener = new PositionClickListener(this, 1);
        // Must stay last: it sets bit 4, so the first executeBindings() both fills the texts and
        // attaches the click listener.
        invalidateAll();
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        // Bit 2 makes hasPendingBindings() true, but executeBindings() writes nothing for it,
        // because the view model is read only on tap.
        if (21 == variableId) {
            this.viewModel = (PrerequisitesViewModel) variable;
            synchronized (this) {
                this.dirtyFlags |= 2L;
            }
            notifyPropertyChanged(21);
            requestRebind();
            return true;
        }
        // Bit 1 re-runs the icon and text block (mask 5) without re-attaching the listener (mask
        // 4).
        if (4 == variableId) {
            this.stepItem = (RidePrerequisiteStep) variable;
            synchronized (this) {
                this.dirtyFlags |= 1L;
            }
            notifyPropertyChanged(4);
            requestRebind();
            return true;
        }
        // Unknown ids return false, so the caller can tell the variable was not taken.
        return false;
    }

    /**
     * A tap before the step and the view model are set does nothing.
     */
    @Override
    public final void onItemClick(int position) {
        RidePrerequisiteStep step = this.stepItem;
        PrerequisitesViewModel viewModel = this.viewModel;
        if (step == null || viewModel == null) {
            return;
        }
        PrerequisiteType type = step.getItem().getKey();
        PrerequisitesViewModel.Effect effect;
        switch (type) {
            case IDENTITY_VERIFICATION:
                effect = PrerequisitesViewModel.Effect.OpenIdentityVerification.INSTANCE;
                break;
            case AGE_ESTIMATION:
                effect = PrerequisitesViewModel.Effect.OpenAgeEstimation.INSTANCE;
                break;
            case ADD_PAYMENT_METHOD:
                effect = PrerequisitesViewModel.Effect.OpenAddPaymentMethod.INSTANCE;
                break;
            // Every other prerequisite type falls through to OpenObneVel.
            default:
                effect = PrerequisitesViewModel.Effect.OpenObneVel.INSTANCE;
                break;
        }
        viewModel.getEvents().setValue(effect);
    }

    @Override
    public final void executeBindings() {
        long dirty;
        // Copying and clearing under the lock means a setVariable() that arrives mid-bind leaves
        // its bit set for the next pass instead of losing it.
        synchronized (this) {
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        RidePrerequisiteStep step = this.stepItem;
        // Mask 5 covers a new step (1) and a full invalidate (4). After only a view-model change,
        // dirty is 2 and this block is skipped.
        if ((dirty & 5L) != 0L) {
            // With no step, 0 and nulls are written, so the row is blanked rather than keeping its
            // old values.
            int icon = step != null ? step.getImageDrawable() : 0;
            String title = step != null ? step.getTitle() : null;
            String subtitle = step != null ? step.getSubtitle() : null;
            String error = step != null ? step.getLastAttemptError() : null;
            ViewBindingAdapters.setImageResourceOrClear(this.leftIcon, icon);
            TextViewBindingAdapter.setText(this.titleText, title);
            TextViewBindingAdapter.setText(this.descriptionText, subtitle);
            TextViewBindingAdapter.setText(this.footerText, error);
            // Only a null error hides the footer; an empty string still leaves it visible.
            this.footerText.setVisibility(error != null ? View.VISIBLE : View.GONE);
        }
        // Bit 4 comes only from invalidateAll(), so the listener is set on each full rebind, not
        // on each step change.
        if ((dirty & 4L) != 0L) {
            getRoot().setOnClickListener(this.clickListener);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, dropping pending bits 1 and 2. Bit 4 still re-runs every
            // block those bits would.
            this.dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
