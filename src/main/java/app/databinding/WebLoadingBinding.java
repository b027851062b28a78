/*
 * Shows or hides a progress bar based on the loading flag in a WebViewModel's state LiveData.
 * setState() stores the model and requests a rebind. executeBindings() registers the state
 * LiveData under local field 0, reads its value and sets the bar's visibility. Later changes to
 * that LiveData come back through onFieldChange(), which flags bit 1 for another pass.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.helpers.AppUtils;
import io.bratavo.voi.web.WebViewModel;

public final class WebLoadingBinding extends WebViewBindingBase {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * Starts at 0 because the constructor does not call invalidateAll(), so nothing is bound until
     * setState() or invalidateAll() runs.
     */
    public long mDirtyFlags;

    static {
        sViewsWithIds.put(2131362966, 2);
    }

    public WebLoadingBinding(DataBindingComponent bindingComponent, View root, WebView webView, FrameLayout webViewContainer, ProgressBar progressBar) {
        super(bindingComponent, root, webView, webViewContainer, progressBar);
    }


    /**
     * Dirty bits: 1 when the state LiveData changes, 2 from setState, 4 from invalidateAll(). The flags are
     * read and cleared under the lock.
     */
    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        WebViewModel viewModel = mState;
        // Mask 7 covers all three input bits, so any one of them forces a fresh read of the state.
        long stateDirtyFlags = dirtyFlags & 7L;
        // 0 is View.VISIBLE, and it stays unless the state turns out not to be loading.
        int progressVisibility = 0;
        if (stateDirtyFlags != 0L) {
            Boolean noLoadingValue = null;
            MutableLiveData viewModelState;
            if (viewModel != null) {
                viewModelState = viewModel.getState();
            }
            else {
                viewModelState = null;
            }
            // Passes the state under local field id 0. onFieldChange() routes id 0 to onChangeViewModelState,
            // which sets bit 1.
            updateLiveDataRegistration(0, viewModelState);
            WebViewModel.State stateValue;
            if (viewModelState != null) {
                stateValue = (WebViewModel.State) viewModelState.getValue();
            }
            else {
                stateValue = null;
            }
            boolean isLoading;
            if (viewModel != null) {
                // A null state value hands null to orFalse(); a null view model skips the read and
                // counts as not loading.
                isLoading = AppUtils.INSTANCE.orFalse(stateValue != null ? Boolean.valueOf(stateValue.isLoading()) : noLoadingValue);
            }
            else {
                isLoading = false;
            }
            if (stateDirtyFlags != 0L) {
                if (isLoading) {
                    dirtyFlags |= 16L;
                }
                else {
                    dirtyFlags |= 8L;
                }
            }
            // The progress bar is only visible while the page is loading
            if (!isLoading) {
                // 8 is View.GONE. Example: setState() with a model whose state is not loading
                // gives flags of 2, so the bar becomes GONE; a loading state leaves it VISIBLE.
                progressVisibility = 8;
            }
        }
        // Same test as stateDirtyFlags; with none of bits 1, 2 and 4 set the bar keeps its current
        // visibility.
        if ((dirtyFlags & 7L) != 0L) {
            this.progressBar.setVisibility(progressVisibility);
        }
    }


    /**
     * Sets bit 2 so the next executeBindings() rereads the state from the new view model.
     */
    @Override
    public final void setState(WebViewModel viewModel) {
        mState = viewModel;
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(21);
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (21 == variableId) {
            // A value that is not a WebViewModel throws ClassCastException; null is accepted and
            // hides the progress bar on the next pass.
            setState((WebViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    /**
     * Assigns 4 rather than ORing it in. Bit 4 alone makes executeBindings() refresh everything covered by mask
     * 7.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the state LiveData registered in executeBindings(), is handled;
        // other ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelState((LiveData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelState(LiveData viewModelState, int fieldId) {
        // A true result tells ViewDataBinding to schedule a rebind; other field ids are ignored.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }
}
