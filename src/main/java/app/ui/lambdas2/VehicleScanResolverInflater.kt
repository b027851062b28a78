/*
 * Wraps the generated view-binding inflate call for the vehicle scan resolver home subfragment as
 * a three-argument function value for use as an inflater.
 */
package app.ui.lambdas2

import android.view.LayoutInflater
import android.view.ViewGroup
import io.bratavo.voi.databinding.HomeSubfragmentVehicleScanResolverBinding

class VehicleScanResolverInflater : (LayoutInflater, ViewGroup?, Boolean) -> HomeSubfragmentVehicleScanResolverBinding {

    override fun invoke(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, attachToRoot: Boolean): HomeSubfragmentVehicleScanResolverBinding {
        return HomeSubfragmentVehicleScanResolverBinding.inflate(layoutInflater, viewGroup, attachToRoot)
    }

    companion object {
        /**
         * A single stateless instance that all callers can share.
         */
        val inflateFunction = VehicleScanResolverInflater()
    }
}
