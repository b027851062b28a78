/*
 * Declares how callers set status and navigation bar colors.
 */
package app.theme

import androidx.compose.ui.graphics.Color
import app.serialization.SerializationAnnotation

@SerializationAnnotation
public interface SystemBarStyler {
    /**
     * Colors arrive as packed Long values; the predicate receives a Color.
     */
    public fun setStatusBarColor(statusBarColor: Long, transformColorForLightContent: (Color) -> Boolean)
    public fun setNavigationBarColor(navigationBarColor: Long, transformColorForLightContent: (Color) -> Boolean)
}
