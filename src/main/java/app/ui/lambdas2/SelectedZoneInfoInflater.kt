package app.ui.lambdas2

import android.view.LayoutInflater
import android.view.ViewGroup
import io.bratavo.voi.databinding.HomeSubfragmentSelectedZoneInfoBinding

/**
 * Factory that inflates the selected zone info binding, passed to a view binding host in Compose.
 */
object SelectedZoneInfoInflater {
    /**
     * Matches the factory shape that AndroidViewBinding expects. The Boolean is attachToParent and
     * is passed unchanged to inflate.
     */
    val factory: (LayoutInflater, ViewGroup?, Boolean) -> HomeSubfragmentSelectedZoneInfoBinding = { layoutInflater, viewGroup, booleanValue ->
        HomeSubfragmentSelectedZoneInfoBinding.inflate(layoutInflater, viewGroup, booleanValue)
    }
}
