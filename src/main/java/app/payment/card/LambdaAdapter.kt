package app.payment.card

import Yw.TextUtils2
import androidx.compose.ui.layout.LayoutCoordinates
import com.stripe.android.customersheet.ui.CustomerSheetScreenKt
import com.stripe.android.paymentsheet.forms.FormFieldValues

// Shared callback wrapper; variant picks how the incoming value is turned into the callback's argument.
internal class LambdaAdapter(val callback: (Any?) -> Any?, val variant: Int) : (Any?) -> Any? {
    /**
     * Each variant casts value to its own type, so a mismatched value throws ClassCastException.
     */
    override operator fun invoke(value: Any?): Any? = when (variant) {
        0 -> {
            val raw = value as String
            // Non-digit characters are dropped first, e.g. "12/3a4" becomes "1234".
            val digits = raw.filter { it.isDigit() }
            callback(TextUtils2.truncate(4, digits))
            Unit
        }
        // Only this variant returns the call's result; others return Unit.
        1 -> CustomerSheetScreenKt.m(callback, value as FormFieldValues)
        2 -> {
            // Reports the measured height of the laid-out element.
            val coordinates = value as LayoutCoordinates
            callback(coordinates.size.height)
            Unit
        }
        else -> {
            callback(value as Int)
            Unit
        }
    }
}
