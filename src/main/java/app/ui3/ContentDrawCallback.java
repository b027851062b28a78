/*
 * Draws a node's content and then, when the supplied predicate returns true, overlays a bitmap
 * with a paint source, optionally mirrored horizontally. DrawCacheCallback creates it with a
 * handle image it builds from the cache scope.
 */
package app.ui3;

import androidx.compose.ui.graphics.ImageBitmap;
import androidx.compose.ui.graphics.drawscope.ContentDrawScope;
import androidx.compose.ui.graphics.drawscope.DrawContext;
import androidx.compose.ui.graphics.drawscope.DrawScope;

import app.payment.button.AutoValueSupport;
import graphics.PainterSource;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ContentDrawCallback implements Function1 {
    public final ImageBitmap bitmap;
    public final boolean enabled;
    public final PainterSource colorFilter;
    public final Function0 onClick;

    public ContentDrawCallback(Function0 onClick, boolean enabled, ImageBitmap imageBitmap, PainterSource painterSource) {
        this.onClick = onClick;
        this.enabled = enabled;
        this.bitmap = imageBitmap;
        this.colorFilter = painterSource;
    }

    public final Object invoke(Object p1) {
        ContentDrawScope contentDrawScope = (ContentDrawScope) p1;
        // Content is drawn first so the bitmap lands on top; when onClick returns false nothing
        // else is drawn.
        contentDrawScope.drawContent();
        if (!((Boolean) this.onClick.invoke()).booleanValue()) {
            return Unit.INSTANCE;
        }
        ImageBitmap imageBitmap = this.bitmap;
        PainterSource painterSource = this.colorFilter;
        if (this.enabled) {
            // The pivot for the flip comes from r1 on the scope, and the draw context's size is
            // read before the transform so it can be handed back afterwards.
            long pivot = contentDrawScope.r1();
            DrawContext drawContext = contentDrawScope.getDrawContext();
            long previousSize = drawContext.d();
            drawContext.getCanvas().t();
            try {
                // mirror the handle horizontally
                drawContext.c().e(-1.0f, 1.0f, pivot);
                DrawScope.G(contentDrawScope, imageBitmap, painterSource, 46);
            } finally {
                // Running in finally means clipAndDraw gets the saved size even if drawing the
                // image throws.
                AutoValueSupport.clipAndDraw(drawContext, previousSize);
            }
        } else {
            DrawScope.G(contentDrawScope, imageBitmap, painterSource, 46);
        }
        return Unit.INSTANCE;
    }
}
