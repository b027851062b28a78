/*
 * One Function3 that runs one of two fixed bodies with two captured values. Each body casts its
 * arguments to the types it needs, so a wrong kind or argument type fails with a
 * ClassCastException.
 */
package app.backend.apicall

import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.painter.Painter
import apicall.LoggingParams
import com.stripe.android.uicore.text.EmbeddableImage
import com.stripe.android.uicore.text.j
import io.bratavo.voi.backend.VoiBackendApi

// Holds the bodies of two three-argument lambdas; [kind] selects which one runs
internal class HandleApiCallLambda2(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?,
) : Function3<Any?, Any?, Any?, Any?> {

    override fun invoke(
        arg1: Any?,
        arg2: Any?,
        arg3: Any?,
    ): Any? {
        return when (kind) {
            // With kind 0, arg1 is the backend api and arg2 the access token, while first and
            // second supply the remaining call arguments. arg3 is ignored.
            0 -> {
                val backendApi = arg1 as VoiBackendApi
                val accessToken = arg2 as String
                backendApi.getUserDocumentVerificationConfig(accessToken, first as String, second as LoggingParams)
            }
            else -> {
                val text = arg1 as String
                val composer = arg2 as Composer
                val changed = arg3 as Int
                j(first as EmbeddableImage.Drawable, second as Painter, text, composer, changed)
            }
        }
    }
}
