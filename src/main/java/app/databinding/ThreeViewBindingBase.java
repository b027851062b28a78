/*
 * Base for bindings that hold exactly three views under neutral names. Of its two constructors,
 * one takes a Lottie view and two TextViews and declares one observed local field. The other takes
 * three ConstraintLayouts and declares none. Subclasses cast the fields back to the concrete view
 * types and the ViewModel back to its concrete class.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModel;

import com.airbnb.lottie.LottieAnimationView;

// @DC: Abstract binding base holding three views, built either from an animation and two texts or from three layouts.
public abstract class ThreeViewBindingBase extends ViewDataBinding {

    @NonNull
    public final View firstView;

    @NonNull
    public final View secondView;

    @NonNull
    public final View thirdView;

    /**
     * Typed as the general ViewModel, so a subclass casts it, as the onboarding binding casts it
     * to RideOnboardingViewModel.
     */
    @Nullable
    public ViewModel viewModel;

    public ThreeViewBindingBase(@Nullable DataBindingComponent component, @NonNull View root, @NonNull LottieAnimationView viewOne, @NonNull TextView viewTwo, @NonNull TextView viewThree) {
        // One observed field, which an animated subclass can use for its state LiveData.
        super(component, root, 1);
        this.firstView = viewOne;
        this.secondView = viewTwo;
        this.thirdView = viewThree;
    }

    public ThreeViewBindingBase(@Nullable DataBindingComponent component, @NonNull View root, @NonNull ConstraintLayout viewOne, @NonNull ConstraintLayout viewTwo, @NonNull ConstraintLayout viewThree) {
        // Zero observed fields, so a binding built this way cannot register LiveData at index 0.
        super(component, root, 0);
        this.firstView = viewOne;
        this.secondView = viewTwo;
        this.thirdView = viewThree;
    }
}
