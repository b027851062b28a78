package app.camera3

import android.view.View
import androidx.viewbinding.ViewBinding
import com.stripe.android.customersheet.ui.CustomerSheetScreenKt
import com.stripe.android.paymentsheet.model.PaymentSelection

// Kind 0 forwards a Boolean, kind 1 a payment selection, any other kind
// the view binding stored in the view's tag.
class CallbackAdapter(
    private val callback: (Any?) -> Any?,
    private val kind: Int
) : (Any?) -> Any? {

    override fun invoke(arg: Any?): Any? {
        // Each branch casts `arg` unchecked. A null or wrong-typed argument throws. Only kind 1
        // returns the callback's result; others return Unit.
        when (kind) {
            0 -> {
                val boolValue = arg as Boolean
                callback(boolValue)
                return Unit
            }
            1 -> {
                return CustomerSheetScreenKt.t(callback, arg as PaymentSelection)
            }
            else -> {
                val tag = (arg as View).getTag(2131362161) as ViewBinding
                callback(tag)
                return Unit
            }
        }
    }
}
