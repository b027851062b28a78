package io.bratavo.voi.profile

import androidx.compose.runtime.Composable
import app.ui.surface.Surface
import app.ui.theme.SurfaceTheme

@Composable
fun ProfileBottomBarFragment.ProfileBottomBarSurface(dismissiblePadding: Double?) {
    // Paints the enabled base background from the current surface theme behind the profile
    // content.
    Surface(color = SurfaceTheme.current.base.enabled.background) {
        ProfileBottomBarContent(dismissiblePadding = dismissiblePadding)
    }
}
