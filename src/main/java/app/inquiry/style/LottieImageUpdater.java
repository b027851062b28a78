/*
 * Bundles a local image style, a themeable Lottie animation view and four string arrays. Invoking
 * it as a Kotlin no-argument function runs LottieStyles.applyLocalImageStyle with exactly those
 * inputs.
 */
package app.inquiry.style;

import com.jalrador.sdk2.inquiry.network.dto.ui.styling.LocalImageComponentStyle;
import com.jalrador.sdk2.inquiry.shared.ui.ThemeableLottieAnimationView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class LottieImageUpdater implements Function0 {
    public final LocalImageComponentStyle imageStyle;
    public final ThemeableLottieAnimationView lottieAnim;
    /**
     * The four arrays are kept by reference, so changes made to their elements after construction
     * are seen by the next invoke.
     */
    public final String[] srcUrls;
    public final String[] srcLight;
    public final String[] srcDark;
    public final String[] scales;

    public LottieImageUpdater(LocalImageComponentStyle imageStyle, ThemeableLottieAnimationView lottieAnim, String[] srcUrls, String[] srcLight, String[] srcDark, String[] scales) {
        this.imageStyle = imageStyle;
        this.lottieAnim = lottieAnim;
        this.srcUrls = srcUrls;
        this.srcLight = srcLight;
        this.srcDark = srcDark;
        this.scales = scales;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Every invoke makes the full call again, so running the updater twice applies the style
        // twice with the same arguments.
        LottieStyles.applyLocalImageStyle(this.imageStyle, this.lottieAnim, this.srcUrls, this.srcLight, this.srcDark, this.scales);
        return Unit.INSTANCE;
    }
}
