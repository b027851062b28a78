/*
 * Supplies a view-binding factory in the shape AndroidViewBinding expects, which inflates the
 * selected-zone info layout. The companion holds one shared instance.
 */
package app.ui.lambdas2

import android.view.LayoutInflater
import android.view.ViewGroup

import io.bratavo.voi.databinding.HomeSubfragmentSelectedZoneInfoBinding

class ZoneInfoInflater : (LayoutInflater, ViewGroup?, Boolean) -> HomeSubfragmentSelectedZoneInfoBinding {
    companion object {
        val inflater = ZoneInfoInflater()
    }

    /**
     * positionOnly is passed straight through as inflate's attach-to-parent flag.
     */
    override fun invoke(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        positionOnly: Boolean,
    ): HomeSubfragmentSelectedZoneInfoBinding = HomeSubfragmentSelectedZoneInfoBinding.inflate(layoutInflater, viewGroup, positionOnly)
}
