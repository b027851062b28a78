/*
 * Kinds 0 and 1 read p1 as the backend API and p2 as the access token, and build requests from the
 * captured values. Any other kind treats p1 to p3 as view-inflation arguments for a Stripe payment
 * sheet helper.
 */
package app.backend.apicall

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.MutableState
import apicall.LoggingParams
import app.location.GeoLocation
import com.stripe.android.paymentsheet.ui.PaymentSheetScreenKt
import com.stripe.android.paymentsheet.viewmodels.BaseSheetViewModel
import io.bratavo.voi.backend.VoiBackendApi
import io.bratavo.voi.backend.VoiRetrofitBackend

// Holds several three-argument callbacks in one class; [kind] selects the one that runs.
internal class ApiCallFunction(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val kind: Int,
) : (Any?, Any?, Any?) -> Any? {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? = when (kind) {
        0 -> {
            val api = p1 as VoiBackendApi
            val accessToken = p2 as String
            // first and second go in as string ids and third as nullable logging params; p3 is
            // unused.
            api.callWithIds(accessToken, first as String, second as String, third as LoggingParams?)
        }
        1 -> {
            val api = p1 as VoiBackendApi
            val accessToken = p2 as String
            // first must be the backend here, used only for its mapper to convert the captured
            // GeoLocation.
            val location = (first as VoiRetrofitBackend).voiRiderDataMapper.toApiLocation(second as GeoLocation)
            api.sendLocation(accessToken, ApiWrappedLocation(location), third as LoggingParams?)
        }
        else -> {
            // Any kind other than 0 or 1, such as 2 or -1, arrives here.
            val inflater = p1 as LayoutInflater?
            val group = p2 as ViewGroup?
            val booleanValue = p3 as Boolean
            PaymentSheetScreenKt.r(
                first as Context?,
                second as BaseSheetViewModel?,
                third as MutableState<*>?,
                inflater,
                group,
                booleanValue,
            )
        }
    }
}
