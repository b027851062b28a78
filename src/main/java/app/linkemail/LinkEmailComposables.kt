/*
 * Provides a shared label composable whose text is looked up from a string resource and styled
 * with the theme's h4 typography.
 */
package app.linkemail

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.ui.theme3.TypographyLocal

internal object LinkEmailComposables {
    val label: @Composable () -> Unit = {
        Text(
            text = stringResource(id = 2132021078),
            style = TypographyLocal.current.h4,
        )
    }
}
