package app.layout

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.ui.theme3.ThemedSurface

/**
 * Resolves a [BackgroundColor] token to a themed colour from the
 * current theme palette (`fill.accent.hard.enabled`,
 * `content.inlineLink.enabled`, `content.alert.success`,
 * `surface.base.enabled`, `surface.brand.enabled`). A null token resolves to
 * the [fallback].
 */
@Composable
fun resolveColor(
    color: BackgroundColor?,
    fallback: Color,
): Color {
    // No else branch, so a new BackgroundColor token will not compile until it gets a palette
    // colour here.
    return when (color) {
        // Reading ColorsLocal.current ties the result to the theme provided at the call site.
        BackgroundColor.FILL_ACCENT_HARD_ENABLED ->
            ThemedSurface.ColorsLocal.current.fill.accent.hard.enabled
        BackgroundColor.CONTENT_INLINE_LINK_ENABLED ->
            ThemedSurface.ColorsLocal.current.content.inlineLink.enabled
        BackgroundColor.CONTENT_ALERT_SUCCESS ->
            ThemedSurface.ColorsLocal.current.content.alert.success
        BackgroundColor.SURFACE_BASE_ENABLED ->
            ThemedSurface.ColorsLocal.current.surface.base.enabled
        BackgroundColor.SURFACE_BRAND_ENABLED ->
            ThemedSurface.ColorsLocal.current.surface.brand.enabled
        // The fallback is returned as given, with no theme lookup.
        null -> fallback
    }
}
