/*
 * Holds the vehicle scan resolver subfragment binding's generated inflate call as a function
 * value; inflater, parent and attach-to-parent flag are forwarded unchanged.
 */
package io.bratavo.voi.home

import android.view.LayoutInflater
import android.view.ViewGroup
import io.bratavo.voi.databinding.HomeSubfragmentVehicleScanResolverBinding

object VehicleScanResolverInflater {
    val INFLATE: (LayoutInflater, ViewGroup?, Boolean) -> HomeSubfragmentVehicleScanResolverBinding =
        { layoutInflater, viewGroup, b ->
            HomeSubfragmentVehicleScanResolverBinding.inflate(
                layoutInflater,
                viewGroup,
                b
            )
        }
}
