/*
 * Holds two three-argument callbacks chosen by caseId. Case 0 fetches the scanner pricing layout
 * from the passed API, and any other value hands the captured composable lambda, scope, composer
 * and changed flags to PaymentMethodRowButtonKt.c.
 */
package app.backend.apicall

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import com.stripe.android.paymentsheet.verticalmode.PaymentMethodRowButtonKt
import io.bratavo.voi.backend.VoiBackendApi

class ApiCallInvoker(val captured: Any?, val caseId: Int) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        return when (caseId) {
            0 -> { val api = p1 as VoiBackendApi; val accessToken = p2 as String; val s = p3 as String
                   // The captured string goes in as the second argument, and the third is always
                   // null.
                   api.getScannerPricingLayout(accessToken, captured as String, null) }
            else -> { val scope = p1 as ColumnScope; val comp = p2 as Composer; val changed = p3 as Int
                   PaymentMethodRowButtonKt.c(captured as Function3<ColumnScope, Composer, Int, Any?>, scope, comp, changed) }
        }
    }
}
