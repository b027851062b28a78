package mapscreen

import com.mapbox.geojson.Feature
import karta.VehicleType
import model.Zones

/** The map screen's set-up: what a tap selects or clicks reaches, and the zone's area types. */
object MapScreen {
    class SelectionCallbacks(val onFeaturesSelected: (List<Feature>) -> Unit)

    /** A tapped vehicle layer with the tapped longitude, latitude and the map's zoom. */
    class ClickCallbacks(val onFeatureClicked: (VehicleType, Double, Double, Double) -> Unit)

    class Config(
        private val selection: SelectionCallbacks,
        private val click: ClickCallbacks,
        val areaConfig: Zones.AreaConfig = Zones.AreaConfig(emptyList()),
        val onActionStarted: (() -> Unit)? = null,
        /** Where a tapped partner (Hyre) car goes, as the tree's cluster handler hands it (VehicleSelector); a tap on none clears it. */
        val vehicleSelection: vehicles.VehicleSelectionListener? = null,
    ) {
        fun selectionCallbacks(): SelectionCallbacks = selection

        fun clickCallbacks(): ClickCallbacks = click
    }
}
