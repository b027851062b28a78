/*
 * Lottie listener that, when a composition finishes loading, calls
 * ThemeableLottieAnimationView.addColorCallbacks on the view given at construction; the loaded
 * composition itself is not used.
 */
package app.font;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieOnCompositionLoadedListener;
import com.jalrador.sdk2.inquiry.shared.ui.ThemeableLottieAnimationView;

public final class LottieLoadListener implements LottieOnCompositionLoadedListener {
   public final ThemeableLottieAnimationView lottieView;

   public LottieLoadListener(ThemeableLottieAnimationView lottieView) {
      this.lottieView = lottieView;
   }

   @Override
   public final void onCompositionLoaded(LottieComposition composition) {
      ThemeableLottieAnimationView view = this.lottieView;
      ThemeableLottieAnimationView.addColorCallbacks(view);
   }
}
