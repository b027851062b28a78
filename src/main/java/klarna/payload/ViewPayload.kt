/*
 * Captures a payment view's state as a payload tagged "view" with three string entries: the
 * attached flag, an instance id and the class name of the activity hosting the view.
 */
package klarna.payload

import app.browser2.ViewUtil
import app.payload.Payload
import androidx.core.view.ViewCompat
import com.selviren.mobile.sdk.api.payments.KlarnaPaymentView
import io.sentry.config.b_2

internal data class ViewPayload(val attached: Boolean,
                                val instanceId: String,
                                val windowClassName: String?) : Payload {

    override val identifier: String = "view"

    override fun toMap(): LinkedHashMap<String, String?> {
        return linkedMapOf(
            Pair("attached", attached.toString()),
            Pair("instanceId", instanceId),
            Pair("windowClassName", windowClassName)
        )
    }

    companion object {

        /**
         * Builds the payload from a live view; windowClassName becomes null when
         * ViewUtil.findActivity finds no activity for it.
         */
        fun fromView(view: KlarnaPaymentView): ViewPayload {
            val activity = ViewUtil.findActivity(view)
            return ViewPayload(ViewCompat.Q(view),
                               b_2.r(view),
                               activity?.javaClass?.name)
        }
    }
}
