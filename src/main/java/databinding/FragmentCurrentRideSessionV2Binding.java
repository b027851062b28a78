/*
 * Links one inflated ride layout to its view model through a single dirty bit. setVm and
 * invalidateAll set bit 0x1 and request a rebind. When executeBindings runs, it clears the flags
 * and, if the bit was set, passes the current model to the ride card's binding adapter. The two
 * views are found by id once, in the constructor. Every read and write of the flags happens under
 * the binding's own lock.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import io.bratavo.voi.BR;
import io.bratavo.voi.R;
import io.bratavo.voi.ride.CurrentRideSessionCardKt;
import io.bratavo.voi.ride.CurrentRideSessionViewModel;

/**
 * Binding of fragment_current_ride_session_v2, the ride screen of CurrentRideSessionFragment (data
 * binding generated it; written by hand). Its variable vm (the ride's view model) is bound to the
 * ride card (rideSessionCard, app:rideSession="@{vm}"); dorleNexContainer holds the ride modes sheet.
 * It inflates its layout itself: the app's data-binding mapper does not list the layout.
 */
public class FragmentCurrentRideSessionV2Binding extends ViewDataBinding {
    public final ComposeView rideSessionCard;
    public final FragmentContainerView dorleNexContainer;

    @Nullable
    private CurrentRideSessionViewModel mVm;
    /**
     * The constructor's invalidateAll sets this bit again, so the first executeBindings passes the
     * card its model, which is null if setVm has not been called.
     */
    private long mDirtyFlags = 1L;

    FragmentCurrentRideSessionV2Binding(View root) {
        super((DataBindingComponent) null, root, 0);
        this.rideSessionCard = root.findViewById(R.id.ride_session_card);
        this.dorleNexContainer = root.findViewById(R.id.dorle_nex_container);
        setRootTag(root);
        invalidateAll();
    }

    public static FragmentCurrentRideSessionV2Binding inflate(LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflating with attachToRoot false and adding the view by hand returns the layout's own
        // root, not the parent. A null parent leaves the view detached.
        View view = inflater.inflate(R.layout.fragment_current_ride_session_v2, root, false);
        if (attachToRoot && root != null) {
            root.addView(view);
        }
        return new FragmentCurrentRideSessionV2Binding(view);
    }

    public void setVm(@Nullable CurrentRideSessionViewModel vm) {
        this.mVm = vm;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only the vm variable is accepted; any other id returns false to show it was not
        // consumed.
        if (BR.vm == variableId) {
            setVm((CurrentRideSessionViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and clearing the flags in one locked step means a setVm that arrives during
            // binding marks the binding dirty for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            CurrentRideSessionCardKt.setRideSession(this.rideSessionCard, this.mVm);
        }
    }
}
