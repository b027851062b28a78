/*
 * Wraps a payment button in a Compose renderer that hosts the button's own Android view at full
 * width. Only a GooglePayButton gets a renderer; any other button type resolves to null, so
 * callers must handle that case.
 */
package app.oyster.embed

import android.content.Context
import android.view.View
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import app.payment.button.PaymentButton
import app.payment.button.PaymentButton.GooglePayButton

/** Dispatches on [PaymentButton] and returns the right Compose renderer. */
internal object EmbedContent {

    fun resolve(embed: PaymentButton): (@Composable (Modifier) -> Unit)? = when (embed) {
        is GooglePayButton -> { { modifier -> renderEmbed(embed, modifier) } }
        else -> null
    }

    /** Hosts the embed's platform view at full width. */
    @Composable
    fun renderEmbed(embed: GooglePayButton, modifier: Modifier) {
        // Both lambdas are remembered per embed, so a new embed instance gives new lambdas. The
        // factory builds the view and update reapplies the embed to it.
        AndroidView(
            factory = remember(embed) { { context: Context -> embed.createView(context) } },
            modifier = modifier.fillMaxWidth(),
            update = remember(embed) { { view: View -> embed.update(view) } },
        )
    }
}
