package app.databinding;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import com.airbnb.lottie.LottieAnimationView;

import app.navigation2.ViewBindingAdapters;
import io.bratavo.voi.R;
import io.bratavo.voi.onboarding.RideOnboardingViewModel;

// @DC: This class is a binding implementation for a Lottie animation and two TextViews.
public final class OnboardingBinding2 extends ThreeViewBindingBase {

    public static final SparseIntArray sViewsWithIds;

    // @DC: The dirty flags are used to determine the state changes within the view,
    // which ensures that the view is only updated when necessary.
    public long dirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        // view_02 is slot 4 and is cast to a LinearLayout. Slots 0 to 3 are read as the
        // ScrollView, the animation and the two texts.
        sViewsWithIds.put(R.id.view_02, 4);
    }

    public OnboardingBinding2(@NonNull DataBindingComponent component, @NonNull View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 5, null, sViewsWithIds));
    }

    private OnboardingBinding2(DataBindingComponent component, View root, Object[] bindings) {
        // Slot 3 becomes secondView and slot 2 becomes thirdView. executeBindings() writes the description into
        // secondView and the title into thirdView, so swapping these swaps the texts.
        super(component, root, (LottieAnimationView) bindings[1],
                (TextView) bindings[3],
                (TextView) bindings[2]);

        LinearLayout content = (LinearLayout) bindings[4];
        ((LottieAnimationView) this.firstView).setTag(null);
        ((ScrollView) bindings[0]).setTag(null);
        ((TextView) this.secondView).setTag(null);
        ((TextView) this.thirdView).setTag(null);
        setRootTag(root);
        // Replaces the initial -1 with 4 after the views are typed and setRootTag(root) has run.
        invalidateAll();
    }

    @Override
    public final boolean setVariable(int id, @Nullable Object data) {
        if (21 == id) {
            // Any other ViewModel type throws ClassCastException here, even though the field is
            // typed as plain ViewModel.
            this.viewModel = (RideOnboardingViewModel) data;
            synchronized (this) {
                this.dirtyFlags |= 2L;
            }
            this.notifyPropertyChanged(21);
            this.requestRebind();
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long localDirtyFlags;
        synchronized (this) {
            localDirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        // @DC: Reads the current page state and pushes its resources into the views.
        RideOnboardingViewModel viewModelLocal = (RideOnboardingViewModel) this.viewModel;
        // All three stay 0 when the ViewModel, its state or the page state is null, and 0 is then
        // passed to the adapters.
        int titleRes = 0;
        int descriptionRes = 0;
        int animationRes = 0;

        // 7 = 1|2|4. Bit 1 comes from onFieldChange() for field 0, bit 2 from setVariable() and bit 4 from invalidateAll().
        if ((localDirtyFlags & 7) != 0) {
            RideOnboardingViewModel.State pageState = null;
            MutableLiveData<RideOnboardingViewModel.State> stateLiveData;
            if (viewModelLocal != null) {
                stateLiveData = viewModelLocal.getState();
            } else {
                stateLiveData = null;
            }
            // Same index 0 that onFieldChange() accepts.
            this.updateLiveDataRegistration(0, stateLiveData);

            if (stateLiveData != null) {
                pageState = stateLiveData.getValue();
            }
            if (pageState != null) {
                descriptionRes = pageState.getDescription();
                titleRes = pageState.getTitle();
                animationRes = pageState.getAnimation();
            }
        }
        if ((localDirtyFlags & 7) != 0) {
            ViewBindingAdapters.setLottieResource((LottieAnimationView) this.firstView, animationRes);
            ViewBindingAdapters.setTextIfNotZero((TextView) this.secondView, descriptionRes);
            ViewBindingAdapters.setTextIfNotZero((TextView) this.thirdView, titleRes);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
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
    public final boolean onFieldChange(int localFieldId, @Nullable Object data, int bindingFlag) {
        if (localFieldId != 0) {
            return false;
        }
        if (bindingFlag != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        return true;
    }
}
