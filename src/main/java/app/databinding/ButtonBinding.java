/*
 * Binds a button and a container frame to a device-switch confirmation view model. The model's
 * state LiveData decides whether the container is shown, and a button click starts device
 * activation. Setters and observer callbacks only set bits in mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits under the same lock and applies only the
 * affected views. Bit 0x1 means the state LiveData changed, 0x2 a new view model, and 0x4 a full
 * refresh, which also attaches the click listener.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.coroutines.CoroutineLauncher;
import callbacks.PositionClickListener;
import io.bratavo.voi.R;
import app.login.ActivateDeviceContinuationKt;
import app.login.DeviceSwitchConfirmationViewModel;

public final class ButtonBinding extends ButtonBindingBase implements PositionClickListener.ClickCallback {
  @Nullable
  public static final SparseIntArray sViewsWithIds;

  /**
   * Starts at -1 (all bits), but the constructor's invalidateAll replaces it with 0x4 before any
   * binding pass runs.
   */
  public long mDirtyFlags = -1;

  @Nullable
  public final PositionClickListener mCallback1;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.icon, 3);
    sViewsWithIds.put(R.id.progress, 4);
  }

  public ButtonBinding(@NonNull final DataBindingComponent bindingComponent,
      @NonNull final View root) {
    // Collects five view slots from the inflated tree before the private constructor casts them.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
  }

  private ButtonBinding(@NonNull final DataBindingComponent bindingComponent,
      @NonNull final View root, @NonNull final Object[] bindings) {
    super(bindingComponent, root
      , (Button) bindings[1]
      , (FrameLayout) bindings[2]
      );
    this.button.setTag(null);
    ((ConstraintLayout) bindings[0]).setTag(null);
    this.container.setTag(null);
    setRootTag(root);
    // listeners
    mCallback1 = new PositionClickListener(this, 1);
    // Queues the first full binding pass, so the click listener and container visibility are
    // applied.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Plain assignment, not OR: pending 0x1 or 0x2 bits are replaced, because 0x4 alone makes
        // executeBindings redo everything.
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(final int variableId, @Nullable final Object variable) {
    boolean variableSet = true;
    // Variable id 21 is the only one accepted; any other id returns false and leaves the flags
    // untouched.
    if (21 == variableId) {
      this.mViewModel = (DeviceSwitchConfirmationViewModel) variable;
      synchronized(this) {
        // Marks the view model as replaced, so the next pass re-reads its state and moves the
        // LiveData registration to it.
        mDirtyFlags |= 0x2L;
      }
      notifyPropertyChanged(21);
      super.requestRebind();
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Local field 0 is the state LiveData registered in executeBindings; other slots are
        // ignored.
        return onChangeViewModelState((LiveData) object, fieldId);
    }
    return false;
  }

  private boolean onChangeViewModelState(
      final LiveData viewModelState,
      final int fieldId) {
    // Only field id 0 marks the state dirty; other field ids return false and schedule nothing.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Snapshot and reset under the lock, so changes flagged during this pass wait for the next
      // one instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    final DeviceSwitchConfirmationViewModel viewModel = mViewModel;
    final long dirtyFlagsState = dirtyFlags & 0x7L;
    int containerVisibility = 0;
    if (dirtyFlagsState != 0) {
      DeviceSwitchConfirmationViewModel.UiState viewModelStateValue = null;
      MutableLiveData viewModelState;
      if (viewModel != null) {
        viewModelState = viewModel.getState();
      } else {
        viewModelState = null;
      }
      // Registers the current state LiveData, or none when the view model is null, as local field
      // 0, so its changes come back through onFieldChange.
      updateLiveDataRegistration(0, viewModelState);
      if (viewModelState != null) {
        viewModelStateValue = (DeviceSwitchConfirmationViewModel.UiState) viewModelState.getValue();
      }
      boolean viewModelStateValueIsLoading;
      if (viewModelStateValue != null) {
        viewModelStateValueIsLoading = viewModelStateValue.isLoading();
      } else {
        viewModelStateValueIsLoading = false;
      }
      if (dirtyFlagsState != 0) {
        dirtyFlags |= viewModelStateValueIsLoading ? 0x10L : 0x8L;
      }
      // The container is shown only while the state reports loading; a null view model or null
      // state counts as not loading and hides it. For example, isLoading true leaves
      // containerVisibility at 0, which is VISIBLE.
      if (!viewModelStateValueIsLoading) {
        containerVisibility = View.GONE;
      }
    }
    // The click listener is attached only on a full refresh, which the constructor always
    // triggers.
    if ((dirtyFlags & 0x4L) != 0) {
      this.button.setOnClickListener(mCallback1);
    }
    if ((dirtyFlags & 0x7L) != 0) {
      this.container.setVisibility(containerVisibility);
    }
  }

  @Override
  public void onItemClick(final int callbackId) {
    final DeviceSwitchConfirmationViewModel viewModel = mViewModel;
    if (viewModel != null) {
      final DeviceSwitchConfirmationViewModel.UiState viewModelStateValue =
          (DeviceSwitchConfirmationViewModel.UiState) viewModel.getState().getValue();
      if (viewModelStateValue == null) {
        // The state value must be set when the button is clicked; a null value throws here rather
        // than being ignored.
        throw new IllegalStateException("We expect State to be present at this point");
      }
      // A click while loading launches nothing from here.
      if (!viewModelStateValue.isLoading()) {
        CoroutineLauncher.launch(viewModel, null, null,
            (scope, continuation) -> ActivateDeviceContinuationKt.activateDeviceContinuation(viewModel, viewModelStateValue, continuation), 3);
      }
    }
  }
}
