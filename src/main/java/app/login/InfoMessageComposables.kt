/*
 * Holds a reusable composable lambda that shows the confirm-email information text as a tag styled
 * with the INFORMATION resolver.
 */
package app.login

import androidx.compose.runtime.Composable
import app.dorlenex.getString
import app.ui.status.Resolver
import app.ui.status.TagComponent

object InfoMessageComposables {

    val informationMessageLambda: @Composable () -> Unit = {
        TagComponent.Tag(
            text = getString(R.string.confirm_email_info),
            resolver = Resolver.INFORMATION,
        )
    }
}
