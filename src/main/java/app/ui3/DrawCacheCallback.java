/*
 * Builds a draw-with-cache block: it creates a handle image from the cache scope and returns the
 * result of cacheDrawScope.n on a ContentDrawCallback that draws that image with a filter made
 * from the stored color.
 */
package app.ui3;

import androidx.compose.ui.draw.CacheDrawScope;
import androidx.compose.ui.graphics.ColorFilter;
import androidx.compose.ui.graphics.ImageBitmap;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class DrawCacheCallback implements Function1 {
    public final boolean enabled;
    public final Function0 onClick;
    public final long color;

    public DrawCacheCallback(long color, Function0 onClick, boolean enabled) {
        this.color = color;
        this.onClick = onClick;
        this.enabled = enabled;
    }

    public final Object invoke(Object p1) {
        CacheDrawScope cacheDrawScope = (CacheDrawScope) p1;
        // The size argument is the upper 32 bits of cacheDrawScope.a.d() read as float bits and
        // halved, so 48.0f becomes 24.0f.
        ImageBitmap handleImage = ScreenRecordingManager.createHandleImage(cacheDrawScope, ((float) Float.intBitsToFloat((int) (cacheDrawScope.a.d() >> 32))) / 2.0f);
        ColorFilter.Companion companion = ColorFilter.Companion;
        return cacheDrawScope.n(new ContentDrawCallback(this.onClick, this.enabled, handleImage, ColorFilter.Companion.a(companion, this.color, 2)));
    }
}
