/*
 * Two three-argument callbacks share this class. Selector 0 sends an endAllGroup request built
 * from a captured location sample and ignores p3. Any other selector passes the captured sign-up
 * state and handler, plus the three arguments, to SignUpScreenKt.r.
 */
package app.backend.apicall

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composer
import com.stripe.android.link.ui.signup.SignUpScreenKt
import com.stripe.android.link.ui.signup.SignUpScreenState
import io.bratavo.voi.backend.VoiBackendApi
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function3
import location.LocationSample
import apicall.LoggingParams
import math.MathUtils

// Shared three-argument callback; [selector] picks the API call or the sign-up screen content.
class DispatchFunction32(
    val selector: Int,
    val first: Any?,
    val second: Any?,
) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(
        p1: Any?,
        p2: Any?,
        p3: Any?,
    ): Any? = when (selector) {
        0 -> {
            val api = p1 as VoiBackendApi
            val accessToken = p2 as String
            val location = first as LocationSample
            // A missing accuracy is sent as the rounded value of 0.0f. Latitude, longitude and
            // timestamp are copied unchanged into ApiLocationV2.
            api.endAllGroup(
                accessToken,
                ApiGroupEndAllRequest(
                    ApiLocationV2(
                        location.latitude,
                        location.longitude,
                        MathUtils.round(location.accuracy?.toFloat() ?: 0.0f),
                        location.timestamp
                    )
                ),
                second as LoggingParams
            )
        }
        else -> SignUpScreenKt.r(
            first as SignUpScreenState,
            second as Function1<Any?, Unit>,
            p1 as AnimatedVisibilityScope,
            p2 as Composer,
            p3 as Int
        )
    }
}
