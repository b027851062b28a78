/*
 * Implements a no-argument click handler whose branch is chosen by kind, reading callback, payload
 * and context differently in each. Kind 0 runs a callback and then opens a content card's
 * deeplink. Kind 1 hands a text link annotation to its listener or to the URI handler. Any other
 * kind passes everything on to a wallet screen function. The secondary constructor always selects
 * kind 2.
 */
package app.ui.lambdas2

import android.content.Context
import android.net.Uri
import androidx.compose.foundation.text.TextLinkScope
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import app.contentcard.ContentCard
import app.contentcard.ContentCardAction
import app.dispatch4.AppHelpers
import com.stripe.android.link.ui.wallet.WalletScreenKt
import com.stripe.android.model.LinkBrand

internal class ClickAction2(
    private val callback: Any?,
    private val payload: Any?,
    private val context: Any?,
    private val kind: Int,
) : () -> Any? {
    constructor(payload: ((Any?) -> Any?), context: LinkBrand, callback: (() -> Any?)?) : this(
        callback = callback,
        payload = payload,
        context = context,
        kind = 2,
    )
    override operator fun invoke(): Any? {
        return when (kind) {
            0 -> {
                (callback as () -> Any?).invoke()
                // The cast is to a nullable Deeplink: a null action passes, but a non-null action
                // of another ContentCardAction subtype throws ClassCastException.
                val clickAction = (payload as ContentCard).clickAction as ContentCardAction.Deeplink?
                if (clickAction != null && clickAction.uri != null) {
                    val uri = Uri.parse(clickAction.uri)
                    AppHelpers.openUriOrFallback(uri, context as Context, null)
                }
                Unit
            }
            1 -> {
                val uriHandler = context as UriHandler
                val vararg = (payload as AnnotatedString.Range<*>).item as LinkAnnotation
                callback as TextLinkScope
                when (vararg) {
                    is LinkAnnotation.Url -> {
                        val link = vararg.linkInteractionListener
                        // A listener on the Url annotation takes precedence; the URI handler is
                        // asked to open the URL only when there is no listener.
                        if (link != null) {
                            link.onClick(vararg)
                        } else {
                            try {
                                // An IllegalArgumentException from openUri is swallowed, so a URL
                                // the handler rejects makes the click do nothing.
                                uriHandler.openUri(vararg.url)
                            } catch (e: IllegalArgumentException) {
                                // no-op
                            }
                        }
                    }
                    is LinkAnnotation.Clickable -> {
                        val link = vararg.linkInteractionListener
                        // Clickable annotations have no URL fallback: without a listener, the
                        // click has no effect.
                        if (link != null) {
                            link.onClick(vararg)
                        }
                    }
                }
                Unit
            }
            else -> {
                val fn = payload as ((Any?) -> Any?)
                val brand = context as LinkBrand
                WalletScreenKt.r(fn, brand, callback as (() -> Any?)?)
            }
        }
    }
}
