/*
 * Four unrelated three-argument callbacks sit behind one function, which picks the branch by kind
 * and casts the single captured value to what that branch needs. Kind 0 starts a Cyrazo recurring
 * setup with the captured string. Kind 1 checks a requested start and end against the captured
 * node's text and, if they are valid and differ from the current selection, pushes a new
 * TextFieldValue and returns whether it did so. Kind 2 passes its arguments and the captured view
 * model to a DefaultWalletButtonsInteractor companion function. Any other kind forwards the
 * captured FlatWithDisclosure row style, scope, composer and change flags to a function in the
 * verticalmode package.
 */
package app.backend.apicall

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.text.Z_2
import androidx.compose.foundation.text.input.internal.i
import androidx.compose.runtime.Composer
import androidx.compose.ui.text.input.TextFieldValue
import app.dorlenex.StringResources
import com.stripe.android.paymentsheet.PaymentSheet
import com.stripe.android.paymentsheet.flowcontroller.DefaultFlowController
import com.stripe.android.paymentsheet.flowcontroller.FlowControllerConfigurationHandler
import com.stripe.android.paymentsheet.flowcontroller.FlowControllerViewModel
import com.stripe.android.paymentsheet.ui.DefaultWalletButtonsInteractor
import com.stripe.android.paymentsheet.verticalmode.r
import io.bratavo.voi.backend.CyrazoRecurringSetupRequest
import io.bratavo.voi.backend.VoiBackendApi

class DispatchingFunction2(
    @JvmField val captured: Any?,
    @JvmField val kind: Int,
) : Function3<Any?, Any?, Any?, Any?> {

    override fun invoke(first: Any?, second: Any?, third: Any?): Any? {
        return when (kind) {
            0 -> {
                val api = first as VoiBackendApi
                val accessToken = second as String
                api.initCyrazoRecurringSetup(accessToken, CyrazoRecurringSetupRequest(captured as String), null)
            }
            1 -> {
                var start = first as Int
                var end = second as Int
                val relativeToOriginal = third as Boolean
                val node = captured as i
                // Offsets not given relative to the original text are first converted with
                // transformedToOriginal, so the later comparisons and bounds checks use
                // original-text offsets.
                if (!relativeToOriginal) {
                    start = node.i.transformedToOriginal(start)
                }
                if (!relativeToOriginal) {
                    end = node.i.transformedToOriginal(end)
                }
                var changed = false
                if (node.g) {
                    val selection = node.d.f()
                    // Only act when the requested range differs from the current selection
                    if (start != (selection shr 32).toInt() || end != (node.d.f() and 0xffffffffL).toInt()) {
                        // Both ends must lie within 0 to the length of node.d.d(). With a length
                        // of 4, a request of 2..5 fails because its max is 5, so it runs the same
                        // node.j calls as the collapsed case, pushes no value and returns false.
                        if (Math.min(start, end) >= 0 && Math.max(start, end) <= node.d.d().length) {
                            // A non-empty range given in transformed offsets takes the first call,
                            // and a collapsed range or one given in original offsets takes the
                            // second pair.
                            if (!relativeToOriginal && start != end) {
                                node.j.l(true)
                            } else {
                                node.j.F(false)
                                node.j.B(Z_2.None)
                            }
                            // The new value keeps node.d.d() as its text and replaces only the
                            // selection range.
                            node.e.m().invoke(TextFieldValue(node.d.d(), StringResources.textRange(start, end)))
                            changed = true
                        } else {
                            node.j.F(false)
                            node.j.B(Z_2.None)
                        }
                    }
                }
                changed
            }
            2 -> {
                val str = first as String
                val state = second as DefaultFlowController.State
                val configureRequest = third as FlowControllerConfigurationHandler.ConfigureRequest
                val flowControllerViewModel = captured as FlowControllerViewModel
                DefaultWalletButtonsInteractor.Companion.b(flowControllerViewModel, str, state, configureRequest)
            }
            else -> {
                val scope = first as RowScope
                val composer = second as Composer
                val changed = third as Int
                r(captured as PaymentSheet.Appearance.Embedded.RowStyle.FlatWithDisclosure, scope, composer, changed)
            }
        }
    }
}
