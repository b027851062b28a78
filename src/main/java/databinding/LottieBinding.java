package databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;

import androidx.viewbinding.ViewBinding;

/**
 * Binding whose root is the ConstraintLayout. The LottieAnimationView is held separately and is
 * never the root.
 */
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


    
}
