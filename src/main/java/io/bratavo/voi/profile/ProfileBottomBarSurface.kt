/*
 * Wraps the profile bottom bar content in a Surface using the theme's enabled base surface color,
 * passing dismissiblePadding through.
 */
package io.bratavo.voi.profile

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import app.dorlenex.AppTheme

@Composable
fun ProfileBottomBarFragment.ProfileBottomBarSurface(dismissiblePadding: Double?) {
    Surface(color = AppTheme.colors.surface.base.enabled) {
        ProfileBottomBarContent(dismissiblePadding = dismissiblePadding)
    }
}
