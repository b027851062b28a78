package app.databinding;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.navigation2.ViewBindingAdapters;
import app.feature.config.UnderlyingFeature;
import io.bratavo.voi.R;
import io.bratavo.voi.qa.QaViewModel;

import java.util.List;

// @DC: Binding that shows the QA feature list in a RecyclerView.
public final class ListItemBinding extends QaListBinding {

    /**
     * Maps the feature_list id to slot 2 of the bindings array. Slots 0 and 1 are cast to the root
     * layout and the list in the constructor.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.feature_list, 2);
    }

    /**
     * Starts at -1 so every bit is set until the first pass clears it. Bit 1 comes from onFieldChange(), bit 2
     * from setViewModel and bit 4 from invalidateAll().
     */
    public long dirtyFlags = -1L;

    public ListItemBinding(@NonNull DataBindingComponent component, @NonNull View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 3, null, sViewsWithIds));
    }

    private ListItemBinding(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, (RecyclerView) bindings[1]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.recyclerView.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public final void setViewModel(@Nullable QaViewModel viewModel) {
        // @DC: Stores the ViewModel and schedules a rebind.
        this.viewModel = viewModel;
        // Flags are set under the same lock that executeBindings() uses to read and clear them. A change raised
        // during a pass is then kept for the next pass instead of being lost.
        synchronized (this) {
            this.dirtyFlags |= 2L;
        }
        this.notifyPropertyChanged(21);
        this.requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object value) {
        if (21 == variableId) {
            this.setViewModel((QaViewModel) value);
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirty;
        // Reads and clears the flags in one locked step. Anything set after this waits for the
        // next pass.
        synchronized (this) {
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        QaViewModel viewModel = this.viewModel;
        LiveData<QaViewModel.QaState> stateLiveData = null;
        List<UnderlyingFeature<Object>> features = null;

        // 7 = 1|2|4, so a state change, a new ViewModel or invalidateAll() all refetch the state. With no
        // ViewModel, index 0 gets null and features stays null.
        if ((dirty & 7L) != 0L) {
            if (viewModel != null) {
                stateLiveData = viewModel.getState();
            }
            // Index 0 is the only localFieldId that onFieldChange() reacts to.
            this.updateLiveDataRegistration(0, stateLiveData);

            QaViewModel.QaState currentState = stateLiveData != null ? stateLiveData.getValue() : null;
            if (currentState != null) {
                features = currentState.getFeatures();
            }
        }

        if ((dirty & 7L) != 0L) {
            // Receives null when the ViewModel, its state or the current state value is missing.
            ViewBindingAdapters.submitListTo(this.recyclerView, features, null);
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
            this.dirtyFlags = 4L;
        }
        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, @Nullable Object data, int bindingId) {
        // Only field 0 with id 0 counts. Anything else is reported as not handled.
        if (localFieldId != 0) {
            return false;
        }

        if (bindingId != 0) {
            return false;
        }

        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        return true;
    }
}
