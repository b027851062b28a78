/*
 * Starts playback of the holder's second view, cast to ThemeableLottieAnimationView, as soon as
 * Lottie reports that a composition has loaded; the loaded composition itself is ignored.
 */
package app.inquiry.components;

import app.inquiry.binding.TextFieldOrAnimationBinding;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieOnCompositionLoadedListener;
import com.jalrador.sdk2.inquiry.shared.ui.ThemeableLottieAnimationView;

public final class CompositionListener implements LottieOnCompositionLoadedListener {
    public final TextFieldOrAnimationBinding holder;

    public CompositionListener(TextFieldOrAnimationBinding holder) {
	this.holder = holder;
    }    

    @Override
    public void onCompositionLoaded(LottieComposition composition) {
	((ThemeableLottieAnimationView)holder.second).playAnimation();
    }
}
