/*
 * Stores a Lottie composition result and a color. When invoked as a Kotlin Function2, it calls
 * LoadingOverlayDialogKt.LoadingOverlayDialog with them and the Composer it receives, returning
 * Unit.
 */
package app.compose.screens;

import androidx.compose.runtime.Composer;

import app.compose.util.ComposeUtils;

import com.airbnb.lottie.compose.LottieCompositionResult;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class LottieAnimationContent implements Function2 {
    public final LottieCompositionResult composition;
    public final int changedFlags;
    public final int defaultFlags;
    /**
     * Color packed in a long, passed straight to LoadingOverlayDialog.
     */
    public final long color;

    public LottieAnimationContent(LottieCompositionResult composition, long color, int changedFlags, int defaultFlags) {
        this.composition = composition;
        this.color = color;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();
        // Sets bit 0 of changedFlags, so 0 becomes 1, before interleaveBits maps it. defaultFlags
        // is passed through untouched.
        int interleaveBits = ComposeUtils.interleaveBits(this.changedFlags | 1);
        int i = this.defaultFlags;
        LoadingOverlayDialogKt.LoadingOverlayDialog(this.composition, this.color, composer, interleaveBits, i);
        return Unit.INSTANCE;
    }
}
