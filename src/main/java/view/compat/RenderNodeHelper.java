/*
 * Marks a RenderNode as having no overlapping rendering by passing false to
 * setHasOverlappingRendering.
 */
package view.compat;

import android.graphics.RenderNode;

public final class RenderNodeHelper {
    public static void disableOverlappingRendering(RenderNode renderNode) {
        renderNode.setHasOverlappingRendering(false);
    }
}
