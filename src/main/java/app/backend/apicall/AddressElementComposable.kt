/*
 * Packs three captured values and a kind selector into one three-argument function whose behavior
 * depends on kind. With kind 0 it treats the captures as three strings, builds a
 * ReportVehicleRequest from them and calls reportVehicle on the API given as the first argument,
 * using the token given as the second. Any other kind passes the captures, cast to an
 * InputAddressViewModel and two State values, to InputAddressScreenKt.j along with the column
 * scope, composer and change flags supplied at call time.
 */
package app.backend.apicall

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import com.stripe.android.paymentsheet.addresselement.InputAddressScreenKt
import com.stripe.android.paymentsheet.addresselement.InputAddressViewModel
import io.bratavo.voi.backend.VoiBackendApi

internal class AddressElementComposable(
    val viewModel: Any?,
    val vehicleMake: Any?,
    val vehicleModel: Any?,
    val kind: Int,
) : Function3<Any?, Any?, Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // The captures are cast only when invoked, so values that don't match the chosen kind fail
        // with ClassCastException here rather than at construction.
        when (kind) {
            0 -> {
                val api = p1 as VoiBackendApi
                val accessToken = p2 as String
                val request = ReportVehicleRequest(
                    viewModel as String,
                    vehicleMake as String,
                    vehicleModel as String
                )
                return api.reportVehicle(accessToken, request, null)
            }

            else -> {
                val layoutState = p1 as ColumnScope
                val composer = p2 as Composer
                val changed = p3 as Int
                return InputAddressScreenKt.j(
                    viewModel as InputAddressViewModel,
                    vehicleMake as State<Nothing>,
                    vehicleModel as State<Nothing>,
                    layoutState,
                    composer,
                    changed
                )
            }
        }
    }
}
