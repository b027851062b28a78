/*
 * When the map style finishes loading, copies the values currently held by the fragment's view
 * model into the style's GeoJSON sources. It then refreshes the vehicle, range and overlay layers,
 * followed by cluster visibility and the highlighted selection. Each live value is read once
 * through .value, so only values already posted reach the new style. A null value leaves its
 * source untouched, except for the reserved parking spot source, which is reset to an empty
 * collection. Sources missing from the style are skipped by the null-safe getSourceAs calls.
 * Cluster visibility and selection highlighting run only when a map state is present.
 */
package app.lambdas2

import app.map.vehicle.MapState
import app.map.vehicle.MapStyle
import app.map.vehicle.VehicleType
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.maps.MapView
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.Style
import app.style.source.GeoJsonSource
import com.mapbox.maps.extension.style.sources.getSourceAs
import app.common.CommonUtils
import io.bratavo.mapbox.map.VoiMapComposeFragment
import selection.highlightSelection

/** Fills the style's sources and layers from the view model once the style is loaded. */
class StyleSourcesUpdater(val mapView: MapView, val fragment: VoiMapComposeFragment, val mapState: MapStyle) : Style.OnStyleLoaded {
  override fun onStyleLoaded(style: Style) {
          // Resets the view annotations tied to the route-icon layer id before the sources are
          // refilled.
          CommonUtils.viewAnnotationsOf(mapView).resetLayer(LayerId.ROUTE_ICONS.layerId)
          // The pairing of value to source is fixed by these lines, not by matching names; for
          // example, pricingLive fills the SCOOTERS source.
          fragment.viewModel.pricingLive.value?.let { collection: FeatureCollection -> style.getSourceAs<GeoJsonSource>(SourceId.SCOOTERS.sourceId)?.featureCollection(collection) }
          fragment.viewModel.zoneLive.value?.let { collection: FeatureCollection -> style.getSourceAs<GeoJsonSource>(SourceId.EBIKES.sourceId)?.featureCollection(collection) }
          fragment.viewModel.parkingLive.value?.let { collection: FeatureCollection -> style.getSourceAs<GeoJsonSource>(SourceId.HYRE_CARS.sourceId)?.featureCollection(collection) }
          // A single feature is wrapped with FeatureCollection.fromFeature because each source
          // takes a whole collection.
          fragment.viewModel.selectedFeatureLive.value?.let { feature: Feature -> style.getSourceAs<GeoJsonSource>(SourceId.SUGGESTED_VEHICLE.sourceId)?.featureCollection(FeatureCollection.fromFeature(feature)) }
          fragment.viewModel.combinedFeaturesLive.value?.let { collection: FeatureCollection -> style.getSourceAs<GeoJsonSource>(SourceId.PAUSED_VEHICLE.sourceId)?.featureCollection(collection) }
          fragment.viewModel.pendingFeatureLive.value?.let { feature: Feature -> style.getSourceAs<GeoJsonSource>(SourceId.SELECTED_VEHICLE.sourceId)?.featureCollection(FeatureCollection.fromFeature(feature)) }
          fragment.viewModel.featureCollectionLive.value?.let { collection: FeatureCollection -> style.getSourceAs<GeoJsonSource>(SourceId.GROUP_RIDE.sourceId)?.featureCollection(collection) }
          fragment.viewModel.featureCollectionMapped.value?.let { collection: FeatureCollection -> style.getSourceAs<GeoJsonSource>(SourceId.AREAS.sourceId)?.featureCollection(collection) }
          fragment.viewModel.vehicleIconState.value?.let { collection: FeatureCollection -> style.getSourceAs<GeoJsonSource>(SourceId.CITIES.sourceId)?.featureCollection(collection) }
          // This collection goes to VoiMapComposeFragment.updateZoneSources with the whole style,
          // not to one source.
          fragment.viewModel.featureCollectionSource.value?.let { collection: FeatureCollection -> VoiMapComposeFragment.updateZoneSources(style, collection) }
          fragment.viewModel.clusterLive.value?.let { collection: FeatureCollection -> style.getSourceAs<GeoJsonSource>(SourceId.ROUTES.sourceId)?.featureCollection(collection) }
          fragment.viewModel.clusterLabelLive.value?.let { collection: FeatureCollection -> style.getSourceAs<GeoJsonSource>(SourceId.ROUTE_ICONS.sourceId)?.featureCollection(collection) }
          // Without a reserved spot the source is cleared with an empty collection
          style.getSourceAs<GeoJsonSource>(MapSourceId.RESERVED_PARKING_SPOT.sourceId)?.featureCollection(fragment.viewModel.selectedFeatureList.value?.let { feature: Feature -> FeatureCollection.fromFeature(feature) } ?: FeatureCollection.fromFeatures(emptyList()))
          // A null range value counts as disabled, since only true enables it.
          val isRangeEnabled: Boolean = fragment.viewModel.rangeState.value == true
          val currentMapState: MapState? = fragment.viewModel.mapStateLive.value
          // hideOtherVehicles is used only when a map state exists; with none, false is passed.
          style.updateVehicleLayers(isRangeEnabled, currentMapState != null && currentMapState.hideOtherVehicles, fragment.viewModel.vehicleListLive.value)
          style.updateRangeLayers(fragment.viewModel.rangeState.value == true)
          // A null overlay list becomes an empty list, and whether the style is an EmptyMapStyle
          // is passed along.
          style.updateOverlayLayers(fragment.viewModel.overlayListLive.value ?: emptyList(), mapState is MapStyle.EmptyMapStyle, fragment.viewModel.vehicleSelectionLive.value)
          val mapboxMap: MapboxMap = mapView.mapboxMap
          val vehicleType: VehicleType? = fragment.viewModel.vehicleSelectionLive.value
          val vehicles = fragment.viewModel.vehicleListLive.value
          val mapState2: MapState? = fragment.viewModel.mapStateLive.value
          // Without a map state the method stops here, after the sources and layers are already
          // updated.
          if (mapState2 == null) return
          mapboxMap.updateClusterVisibility(vehicleType, vehicles, mapState2)
          val selectionMap: MapboxMap = mapView.mapboxMap
          // The vehicle selection takes precedence; selectionIdLive is used only when it is null,
          // and null is passed if both are null.
          val selection: String? = fragment.viewModel.vehicleSelectionLive.value?.toString() ?: fragment.viewModel.selectionIdLive.value?.toString()
          selectionMap.highlightSelection(selection, fragment.viewModel)
  }
}
