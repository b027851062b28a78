/*
 * Paints a Colors.gray surface behind the settings content and passes the fragment through
 * unchanged.
 */
package io.bratavo.voi.settings

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import app.ui.theme.Colors

@Composable
internal fun SettingsScaffold(fragment: SettingsFragment) {
    Surface(color = Colors.gray) {
        SettingsContent(fragment)
    }
}
