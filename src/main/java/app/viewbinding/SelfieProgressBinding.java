/*
 * View binding whose root is an OldSelfieOverlayView, holding a circle mask, a progress arc, a
 * Lottie animation view, an image view and three plain Views. It has no inflate method; whoever
 * constructs it supplies every view, and getRoot returns the overlay.
 */
package app.viewbinding;

import android.view.View;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

import com.jalrador.sdk2.inquiry.selfie.view.OldSelfieOverlayView;
import com.jalrador.sdk2.inquiry.selfie.view.Pi2CircleMaskView;
import com.jalrador.sdk2.inquiry.selfie.view.Pi2ProgressArcView;
import com.jalrador.sdk2.inquiry.shared.ui.ThemeableLottieAnimationView;

public final class SelfieProgressBinding implements ViewBinding {

    public final OldSelfieOverlayView rootView;

    public final View backgroundView;

    public final Pi2CircleMaskView circleMask;

    public final ThemeableLottieAnimationView animationView;

    public final ImageView imageView;

    public final View innerView;

    public final View outerView;

    public final Pi2ProgressArcView progressArc;

    /**
     * Stores arguments positionally with no null checks; the three plain View arguments go to
     * backgroundView, innerView and outerView in that order.
     */
    public SelfieProgressBinding(OldSelfieOverlayView oldSelfieOverlayView, View view, Pi2CircleMaskView pi2CircleMaskView, ThemeableLottieAnimationView themeableLottieAnimationView, ImageView imageView, View view2, View view3, Pi2ProgressArcView pi2ProgressArcView) {
        this.rootView = oldSelfieOverlayView;
        this.backgroundView = view;
        this.circleMask = pi2CircleMaskView;
        this.animationView = themeableLottieAnimationView;
        this.imageView = imageView;
        this.innerView = view2;
        this.outerView = view3;
        this.progressArc = pi2ProgressArcView;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
