/*
 * Static wrappers around platform calls: an accessibility timeout lookup, creating an image writer
 * for a Surface, setting a RenderNode's elevation, and saving styleable attribute data for a
 * CoordinatorLayout. Each wrapper fixes some arguments itself and passes the rest through
 * unchanged.
 */
package view.compat;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.ImageFormat;
import android.graphics.RenderNode;
import android.media.ImageWriter;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.accessibility.AccessibilityManager;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public final class ViewCompatHelper {
    /**
     * The delay is the original timeout in milliseconds. The result is the timeout the system
     * recommends for that content.
     */
    public static int getRecommendedTimeout(AccessibilityManager accessibilityManager, int delay) {
        // The timeout suits content with both icons and text.
        return accessibilityManager.getRecommendedTimeoutMillis(delay,
                AccessibilityManager.FLAG_CONTENT_ICONS | AccessibilityManager.FLAG_CONTENT_TEXT);
    }

    public static ImageWriter newImageWriter(Surface surface) {
        // At most 2 images can be dequeued at once.
        return ImageWriter.newInstance(surface, 2, ImageFormat.YUV_420_888);
    }

    public static void setNodeElevation(RenderNode node, float elevation) {
        // Elevation is the node's Z offset, which the platform uses when drawing its shadow.
        node.setElevation(elevation);
    }

    /**
     * All arguments are passed through in the same order, with 0 added as the final argument.
     */
    public static void saveStyleableData(CoordinatorLayout coordinatorLayout, Context context, int[] stateSet, AttributeSet attributeSet, TypedArray typedArray, int layoutDirection) {
        coordinatorLayout.saveAttributeDataForStyleable(context, stateSet, attributeSet, typedArray,
                layoutDirection, 0);
    }
}
