/*
 * Adapts a two-argument callback to one of five behaviours, chosen by kind. Kind 0 pushes a Detail
 * destination onto a destination list. Kinds 1 and 2 forward a Composer and an Int. Kind 3 stores
 * an index only for Normal checks. Any other kind limits a ride's reported speed to its zone
 * limit.
 */
package app.payments.nav

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import location.LocationSample
import app.ui.tooltip.CheckType
import app.util3.ListHolder
import com.stripe.android.paymentsheet.PaymentSheetActivity
import com.stripe.android.paymentsheet.ui.PaymentSheetTopBarKt
import com.stripe.android.paymentsheet.ui.PaymentSheetTopBarState
import io.bratavo.voi.ride.SpeedLimitService
import subscription.navigation.SolvaRenDestination

class CallbackAdapter(
    private val instance: Any,
    private val kind: Int,
) : kotlin.jvm.functions.Function2<Any?, Any?, Any?> {
    @Suppress("UNCHECKED_CAST", "USELESS_CAST")
    override fun invoke(first: Any?, second: Any?): Any? {
        return when (kind) {
            0 -> {
                val productId = first as String
                val zoneId = second as String
                // Only the product and zone ids are set; both remaining fields stay null.
                val request = SolvaRenDestination.Detail(productId, zoneId, null, null)
                (this.instance as ListHolder<SolvaRenDestination>).add(request)
                Unit
            }
            1 -> {
                val level = first as Composer
                val rawValue = second as Int
                PaymentSheetActivity.u(this.instance as PaymentSheetActivity, level, rawValue)
            }
            2 -> {
                val level = first as Composer
                val rawValue = second as Int
                PaymentSheetTopBarKt.h(this.instance as PaymentSheetTopBarState, level, rawValue)
            }
            3 -> {
                val type = first as CheckType
                val index = second as Int
                // Any CheckType other than Normal leaves the state unchanged and returns Unit.
                if (type != CheckType.Normal) return Unit
                (this.instance as MutableState<Int>).value = index
                Unit
            }
            else -> {
                val details = first as SpeedLimitService.RideDetailsState
                val location = second as LocationSample
                val dialogState = (this.instance as SpeedLimitService).vehicleRepository.vehicle().value
                // With no vehicle or no zone config, the limit stays null.
                val zoneSpeedConfig = dialogState?.zoneSpeedConfig
                // Zone limit plus 5%, converted from km/h to m/s
                val speedLimitKmh = if (zoneSpeedConfig != null) {
                    // For example, maxSpeed 20 gives 20 × 1.05 / 3.6 = 21 / 3.6 ≈ 5.83.
                    zoneSpeedConfig.maxSpeed * 1.05f / 3.6f
                } else {
                    null
                }
                val speed = location.speed
                // A null upper bound leaves the speed unclamped above, but negative speeds still
                // become 0. A null speed stays null.
                details.copy(speed = if (speed != null) speed.coerceIn(0.0f, speedLimitKmh) else null)
            }
        }
    }
}
