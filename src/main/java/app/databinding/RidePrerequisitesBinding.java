/*
 * Binds the ride prerequisites screen to its PrerequisitesViewModel. When the model or its state
 * LiveData changes, or invalidateAll runs, executeBindings reads the state under a dirty-flag
 * snapshot. It then shows or hides the content group and the loading container and submits the
 * steps list to the RecyclerView. Two PositionClickListeners route button clicks back into
 * onItemClick, which sends a dismiss effect or dismisses the checker. Every flag write and the
 * read-and-clear in executeBindings take the same lock.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.navigation2.ViewBindingAdapters;
import callbacks.PositionClickListener;
import io.bratavo.voi.R;
import io.bratavo.voi.ridePrerequisites.PrerequisitesViewModel;

import java.util.List;

// @DC: Binding connecting the ride prerequisites screen to its ViewModel state and click actions.
public final class RidePrerequisitesBinding extends RideBindingBase implements PositionClickListener.ClickCallback {

    // @DC: Maps view IDs to their positions in the bound view array.
    public static final SparseIntArray sViewsWithIds;


    /**
     * Created once in the constructor and attached to the buttons only in a pass with bit 4 set.
     */
    public final PositionClickListener detailsClickListener;
    public final PositionClickListener toggleClickListener;

    /**
     * Bit 1 comes from a state change, bit 2 from setViewModel and bit 4 from invalidateAll.
     */
    public long dirtyFlags;

    static {

        // Views with an id but no binding expression. mapBindings places each at the array index
        // given here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.label, 6);
        sViewsWithIds.put(R.id.sub_label, 7);
        sViewsWithIds.put(R.id.space, 8);
        sViewsWithIds.put(R.id.progress_bar, 9);
        sViewsWithIds.put(R.id.loading_top_space, 10);
        sViewsWithIds.put(R.id.loading_bottom_space, 11);
    }

    public RidePrerequisitesBinding(@NonNull DataBindingComponent component, @NonNull View root) {
        // 12 slots: index 0 is the root, indices 1 to 5 are the bound views passed to the base,
        // and 6 to 11 come from the table above.
        this(component, root, ViewDataBinding.mapBindings(component, root, 12, null, sViewsWithIds));
    }

    private RidePrerequisitesBinding(DataBindingComponent component, View root, Object[] components) {
        // The argument order is menu, group, container, primary button, list, which reads slots 1,
        // 4, 5, 3, 2. Matching the layout depends on these indices, not on their order.
        super(component, root, (ImageButton) components[1],

                (Group) components[4],
                (FrameLayout) components[5],
                (Button) components[3], (RecyclerView) components[2]);
        // -1 keeps every bit set until invalidateAll() at the end of the constructor replaces it with 4.
        this.dirtyFlags = -1L;

        ImageView quickIconView = (ImageView) components[6];
        TextView detailTextView = (TextView) components[10];
        TextView shortDescriptionView = (TextView) components[7];
        View spacerView = (View) components[9];
        ProgressBar loadingProgressBar = (ProgressBar) components[11];
        TextView cancelationView = (TextView) components[8];
        ((ImageButton) this.menuButton).setTag(null);
        ((Group) this.contentGroup).setTag(null);

        ((ConstraintLayout) components[0]).setTag(null);
        ((FrameLayout) this.containerLayout).setTag(null);
        ((Button) this.primaryButton).setTag(null);

        ((RecyclerView) this.itemsList).setTag(null);
        setRootTag(root);
        // Both listeners must exist before invalidateAll(), because the pass run with bit 4 set attaches them
        // to the buttons.
        this.detailsClickListener = new PositionClickListener(this, 2);
        // The ids 2 and 1 given here are the values onItemClick branches on.
        this.toggleClickListener = new PositionClickListener(this, 1);

        invalidateAll();
    }

    @Override
    public final boolean setVariable(int id, @Nullable Object value) {
        if (21 == id) {
            setViewModel((PrerequisitesViewModel) value);
            return true;
        }
        return false;
    }

    @Override
    public final void setViewModel(@Nullable PrerequisitesViewModel viewModel) {
        this.viewModel = viewModel;
        // Set under the lock that executeBindings() uses to read and clear the flags, so the bit cannot be lost
        // mid-pass.
        synchronized (this) {
            this.dirtyFlags |= 2L;
        }
        notifyPropertyChanged(21);
        requestRebind();
    }


    // @DC: Id 1 is the menu button (dismiss), id 2 the primary button.
    @Override
    public final void onItemClick(int position) {
        PrerequisitesViewModel viewModel;
        // For example, position 1 posts DismissEffect to the events LiveData, and position 2 calls
        // dismiss on the prerequisites checker. Any other position, or a null ViewModel, does
        // nothing.
        if (position != 1) {
            if (position == 2 && (viewModel = this.viewModel) != null) {

                viewModel.getPrerequisitesChecker().dismiss();
            }
        } else {
            viewModel = this.viewModel;
            if (viewModel != null) {
                viewModel.getEvents().setValue(PrerequisitesViewModel.Effect.DismissEffect.INSTANCE);
            }
        }
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        PrerequisitesViewModel vm = this.viewModel;
        PrerequisitesViewModel.State state = null;
        LiveData<PrerequisitesViewModel.State> stateLiveData = null;
        boolean isVisible = false;
        boolean isLoading = false;
        List<PrerequisitesViewModel.RidePrerequisiteStep> steps = null;
        // 7 = 1|2|4, so a state change, a new ViewModel or invalidateAll() all reread the state.
        if ((dirtyFlags & 7L) != 0) {
            if (vm != null) {
                stateLiveData = vm.getStateLiveData();
            }
            // Index 0 matches the only field that onFieldChange() accepts.
            this.updateLiveDataRegistration(0, stateLiveData);

            if (stateLiveData != null) {

                state = stateLiveData.getValue();
            }
            // With no ViewModel or no state value, the defaults stay false, false and null.
            if (state != null) {
                isVisible = state.getShouldShowRideEBikeView();
                isLoading = state.isLoading();
                steps = state.getSteps();
            }
        }
        if ((dirtyFlags & 7L) != 0) {
            dirtyFlags |= isVisible ? 64L : 32L;
            dirtyFlags |= isLoading ? 16L : 8L;
        }

        // The listeners depend on no state, so only bit 4 from invalidateAll() attaches them. A new ViewModel
        // alone does not.
        if ((dirtyFlags & 4L) != 0) {

            ((ImageButton) this.menuButton).setOnClickListener(this.toggleClickListener);
            ((Button) this.primaryButton).setOnClickListener(this.detailsClickListener);
        }
        // 0 is View.VISIBLE and 8 is View.GONE. With no state, both views are hidden and the list
        // receives null.
        if ((dirtyFlags & 7L) != 0) {

            ((Group) this.contentGroup).setVisibility(isVisible ? 0 : 8);
            ((FrameLayout) this.containerLayout).setVisibility(isLoading ? 0 : 8);
            ViewBindingAdapters.submitListTo(this.itemsList, steps, null);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    /**
     * Replaces every pending bit with 4. Nothing is lost, because mask 7 includes bit 4 and bit 4
     * also reattaches the listeners.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int i, @Nullable Object obj, int i2) {
        // Only field 0 with binding id 0 marks bit 1. It does not call requestRebind here; the
        // return value tells the caller whether a change was taken.
        if (i == 0) {
            if (i2 == 0) {
                synchronized (this) {
                    this.dirtyFlags |= 1L;
                    return true;
                }
            }
        }
        return false;
    }
}
