/*
 * Handles a one-argument action chosen by kind. Kind 0 treats the argument as a URI string and
 * opens it through AppHelpers.openUriOrFallback. Any other kind expects a RedirectPaymentAction
 * and acts only on the LaunchUrl case.
 */
package app.activityscore.ui

import app.actions5.RedirectPaymentAction
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import payment.twint.ui.AddTwintViewModel
import app.dispatch4.AppHelpers

class UriActionHandler(
    val context: Context,
    val kind: Int
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> AppHelpers.openUriOrFallback(
                Uri.parse(p1 as String),
                context,
                null
            )
            else -> {
                // The cast throws ClassCastException for any other type, and a
                // RedirectPaymentAction that is not a LaunchUrl is ignored.
                val event = p1 as RedirectPaymentAction
                if (event is AddTwintViewModel.LaunchUrl) {
                    try {
                        // A Custom Tab is tried first; if no activity can handle it, the same URL
                        // is sent as a plain VIEW intent.
                        CustomTabsIntent.Builder().build().launchUrl(context, Uri.parse(event.url))
                    } catch (e: ActivityNotFoundException) {
                        context.startActivity(
                            Intent(
                                "android.intent.action.VIEW",
                                Uri.parse(event.url)
                            )
                        )
                    }
                }
            }
        }
    }
}
