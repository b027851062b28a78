/*
 * Runs one of two bodies behind a single three-argument function, chosen by caseIndex. Case 0
 * casts its arguments to a backend API and a token and sends an email receipt using text and extra
 * as strings. Any other index passes text, extra as composable content and a layout scope to c.
 */
package app.backend.apicall

import app.compose.layout.LayoutScope
import androidx.compose.runtime.Composable
import com.stripe.android.paymentsheet.ui.c
import io.bratavo.voi.backend.VoiBackendApi

// Shared body for two callbacks, selected by caseIndex.
class DispatchFunction3(
    private val text: String,
    private val caseIndex: Int,
    private val extra: Any,
) : Function3<Any?, Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // Every index other than 0 takes the layout branch, and a mismatched argument type throws
        // ClassCastException at its cast.
        return when (caseIndex) {
            0 -> {
                val api = p1 as VoiBackendApi
                val token = p2 as String
                p3 as String
                api.emailReceipt(token, text, extra as String, null)
            }
            else -> {
                val scope = p1 as LayoutScope
                val content = extra as @Composable () -> Unit
                c(text, content, scope)
            }
        }
    }
}
