/*
 * Supplies a view-binding factory in the shape AndroidViewBinding expects, which inflates the
 * selected-vehicles info layout. The companion holds one shared instance.
 */
package app.ui.lambdas2

import android.view.LayoutInflater
import android.view.ViewGroup

import io.bratavo.voi.databinding.HomeSubfragmentSelectedVehiclesInfoBinding

class VehiclesInfoInflater : (LayoutInflater, ViewGroup?, Boolean) -> HomeSubfragmentSelectedVehiclesInfoBinding {
    companion object {
        val inflater = VehiclesInfoInflater()
    }

    /**
     * positionOnly is passed straight through as inflate's attach-to-parent flag.
     */
    override fun invoke(
        layoutInflater2: LayoutInflater,
        viewGroup: ViewGroup?,
        positionOnly: Boolean,
    ): HomeSubfragmentSelectedVehiclesInfoBinding = HomeSubfragmentSelectedVehiclesInfoBinding.inflate(layoutInflater2, viewGroup, positionOnly)
}
