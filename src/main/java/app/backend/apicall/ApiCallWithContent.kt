/*
 * Holds three captured values whose meaning depends on kind. In the backend branch they are
 * strings for an update call. In the other branch they are callbacks handed to a Compose content
 * function. If kind and the captured values don't match, a cast fails with ClassCastException.
 */
package app.backend.apicall

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composer
import com.stripe.android.link.ui.LinkContentKt
import io.bratavo.voi.backend.VoiBackendApi

// Shared callback: kind 0 is a backend call with three strings, any other kind renders the Link content.
class ApiCallWithContent(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val kind: Int,
) : (Any?, Any?, Any?) -> Any? {
    /**
     * The casts to function types are unchecked, so a wrong lambda type only fails once it is
     * called.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        p1: Any?,
        p2: Any?,
        p3: Any?,
    ): Any? =
        when (kind) {
            0 -> {
                val backend = p1 as VoiBackendApi
                val bearerToken = p2 as String
                // p3 is not read in this branch, and null is passed as the fifth argument.
                backend.updateDorleNex(
                    authorization = bearerToken,
                    first as String,
                    second as String,
                    third as String,
                    null,
                )
            }
            else -> {
                val scope = p1 as BoxScope
                val composer = p2 as Composer
                // p3 is the Compose changed-flags integer and is used only in this branch.
                val changed = p3 as Int
                LinkContentKt.q(
                    first as (Any?) -> Unit,
                    second as (Any?) -> Unit,
                    third as (Any?) -> Unit,
                    scope,
                    composer,
                    changed,
                )
            }
        }
}
