package io.bratavo.voi.home

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import app.ui.lambdas2.MapPreferencesScreen2

class MapPreferencesContent(val fragment: MapPreferencesFragment, val composeView: ComposeView) {
    /**
     * Back closes the sheet; the Hyre cars button opens the partner's site in a browser, and
     * nothing happens where no app can open it.
     */
    @Composable
    operator fun invoke() {
        MapPreferencesScreen2(
            onBackClick = { fragment.dismiss() },
            onHyreCarsClick = {
                try {
                    composeView.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.hyre.no/")))
                } catch (e: ActivityNotFoundException) {
                    Unit
                }
            },
        )
    }
}
