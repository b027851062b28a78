package app.backend.apicall

import G0.x_2
import androidx.compose.runtime.Composer
import com.stripe.android.paymentsheet.ui.CardArtImageKt
import io.bratavo.voi.backend.VoiBackendApi
import kotlin.jvm.functions.Function3

/**
 * [kind] = 0: backend call made with the access token and [argument] as an Integer.
 * Any other [kind]: forwards to [CardArtImageKt] with [argument] as a Function2.
 */
internal class IntArgApiCall(
    private val argument: Any?,
    private val kind: Int
) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        return when (kind) {
            0 -> {
                val self = p1 as VoiBackendApi
                val methodArg = p2 as String
                self.getRidesHistory(
                    methodArg,
                    null,
                    argument as Int?,
                    null,
                    null
                )
            }
            else -> CardArtImageKt.b(argument as Function2<Composer, Int, Unit>, p1 as x_2, p2 as Composer, p3 as Int)
        }
    }
}
