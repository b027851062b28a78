/*
 * Wraps one ContentSurfaceKt.ContentWithSurface call as a Kotlin Function2. It keeps the modifier,
 * color, enabled state, click handler and content lambda, so invoke can repeat the call with the
 * Composer it is given and return Unit.
 */
package app.compose.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import app.compose.util.ComposeUtils;

import composables.ComposableLambda2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class AnimatedProgressContent implements Function2 {
    public final Modifier modifier;
    public final int changedFlags;
    public final int defaultFlags;
    public final boolean enabled;
    public final long color;
    public final ComposableLambda2 content;
    public final Function0 onClick;

    /**
     * Parameter order differs from field declaration order. invoke uses the order
     * ContentWithSurface expects, so the order here does not change the call.
     */
    public AnimatedProgressContent(Modifier modifier, long color, boolean enabled, Function0 onClick, ComposableLambda2 content, int changedFlags, int defaultFlags) {
        this.modifier = modifier;
        this.color = color;
        this.enabled = enabled;
        this.onClick = onClick;
        this.content = content;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // changedFlags 8 becomes 9 before interleaveBits maps it, while defaultFlags travels
        // unchanged.
        int interleaveBits = ComposeUtils.interleaveBits(this.changedFlags | 1);
        int i = this.defaultFlags;
        ContentSurfaceKt.ContentWithSurface(this.modifier, this.color, this.enabled, this.onClick, this.content, composer, interleaveBits, i);
        return Unit.INSTANCE;
    }
}
