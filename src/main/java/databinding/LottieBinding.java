/*
 * View binding for a ConstraintLayout that holds a Lottie animation view; bind looks up the
 * animation child inside an already-inflated root and wraps both.
 */
package databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LottieBinding implements ViewBinding {

    public final ConstraintLayout root;

    public final LottieAnimationView animation;

    public LottieBinding(ConstraintLayout constraintLayout, LottieAnimationView lottieAnimationView) {
        this.root = constraintLayout;
        this.animation = lottieAnimationView;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }

    /** Binds an inflated lottie layout; throws NullPointerException when its animation view is missing. */
    public static LottieBinding bind(View rootView) {
        LottieAnimationView animation = ViewBindings.findChildViewById(rootView, io.bratavo.voi.R.id.animation);
        if (animation == null) {
            // The message names the ID by its resource name rather than its raw number.
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(io.bratavo.voi.R.id.animation));
        }
        // The root is cast unchecked, so a root that is not a ConstraintLayout fails here with
        // ClassCastException even after the child was found.
        return new LottieBinding((ConstraintLayout) rootView, animation);
    }
}
