/*
 * Adapts ItemVehicleInfoBinding.inflate to a three-argument function type, with one shared
 * instance in INFLATOR for callers that take a function value.
 */
package app.ui.lambdas2

import android.view.LayoutInflater
import android.view.ViewGroup
import io.bratavo.voi.databinding.ItemVehicleInfoBinding

/** Function reference to [ItemVehicleInfoBinding.inflate]. */
internal class VehicleInfoInflater : (LayoutInflater, ViewGroup?, Boolean) -> ItemVehicleInfoBinding {
    /**
     * Arguments pass straight through unchanged; save is handed over as the attach-to-parent flag
     * of inflate.
     */
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, save: Boolean): ItemVehicleInfoBinding =
        ItemVehicleInfoBinding.inflate(inflater, parent, save)

    companion object {
        val INFLATOR = VehicleInfoInflater()
    }
}
