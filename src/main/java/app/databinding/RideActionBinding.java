/*
 * Declares the binding base for a layout with a Lottie animation, title, subtitle and footer
 * texts, primary and secondary buttons and a ConstraintLayout container, all final fields set once
 * by the constructor. It also holds the HowToManuallyLockVehicleViewModel in mRide, which
 * subclasses set through the abstract setRide.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import io.bratavo.voi.ride.HowToManuallyLockVehicleViewModel;

public abstract class RideActionBinding extends ViewDataBinding {

    public static final int VIEW_TYPE_PLACEHOLDER = 0;

    public final LottieAnimationView lottieView;

    public final TextView titleView;

    public final Button primaryButton;

    public final ConstraintLayout container;

    public final TextView subtitleView;

    public final Button secondaryButton;

    public final TextView footerView;

    public HowToManuallyLockVehicleViewModel mRide;

    public RideActionBinding(DataBindingComponent _bindingComponent, View _root,
            LottieAnimationView lottieView, TextView titleView, Button primaryButton,
            ConstraintLayout container, TextView subtitleView, Button secondaryButton,
            TextView footerView) {
        // The 1 tells the base class to reserve one observed local field slot.
        super(_bindingComponent, _root, 1);
        this.lottieView = lottieView;
        this.titleView = titleView;
        this.primaryButton = primaryButton;
        this.container = container;
        this.subtitleView = subtitleView;
        this.secondaryButton = secondaryButton;
        this.footerView = footerView;
    }

    public abstract void setRide(HowToManuallyLockVehicleViewModel ride);
}
