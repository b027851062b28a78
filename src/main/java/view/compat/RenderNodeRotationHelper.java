/*
 * Two unrelated static helpers. One rotates a RenderNode about its X axis, and the other forces
 * dark rendering on a WebView's settings.
 */
package view.compat;

import android.graphics.RenderNode;
import android.webkit.WebSettings;

public final class RenderNodeRotationHelper {
    public static void rotateNodeX(RenderNode renderNode, float rotationYaw) {
        // The value is applied as rotation about the X axis in degrees, whatever the parameter's
        // name suggests.
        renderNode.setRotationX(rotationYaw);
    }

    public static void enableForceDark(WebSettings webSettings) {
        webSettings.setForceDark(WebSettings.FORCE_DARK_ON);
    }
}
