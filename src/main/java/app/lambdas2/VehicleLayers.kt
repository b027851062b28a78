/*
 * Pushes per-category vehicle marker data into map style sources and layers. updateVehicleLayers
 * turns each category's anchors into point features that carry parallel arrays of marker type,
 * population, battery and badge, plus one breakpoint. It then sets icon-image and filter
 * expressions on that category's base, population and badge layers and restacks them.
 * setLayerVisibility shows or hides the same three layers, and setDalriTecMode adjusts the offset
 * and size of the other vehicle layers. The id helpers build the strings shared by all of these
 * functions.
 */
package app.lambdas2

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import app.map.vehicle.VehicleType
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.Point
import com.mapbox.maps.LayerPosition
import com.mapbox.maps.Style
import com.mapbox.maps.extension.style.expressions.generated.Expression.ExpressionBuilder
import com.mapbox.maps.extension.style.layers.generated.SymbolLayer
import com.mapbox.maps.extension.style.layers.getLayerAs
import com.mapbox.maps.extension.style.layers.properties.generated.Visibility
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource
import com.mapbox.maps.extension.style.sources.getSourceAs
import androidx.appcompat.content.res.AppCompatResources
import karta.Badge
import karta.KartaLayer as Layer
import karta.KartaMarkerRef as MarkerRef
import karta.MarkerType
import karta.VehicleType as VehicleCategory
import karta.buildStep

/**
 * Paired with highZoomStops in setDalriTecMode: the pair used when group-ride mode is off.
 */
val lowZoomStops = listOf(0.0, 10.0)
/**
 * Passed to iconOffset as an [x, y] pair for the three vehicleSourceIds layers while group-ride
 * mode is on.
 */
val highZoomStops = listOf(0.0, 30.0)
/**
 * These ids are looked up as layers, not sources, in setDalriTecMode.
 */
val vehicleSourceIds =
    listOf(
        MapLayerId.SUGGESTED_VEHICLE,
        MapLayerId.PAUSED_VEHICLE,
        MapLayerId.SELECTED_VEHICLE,
    )
        .map(MapLayerId::layerId)
/**
 * Offset for the group-ride layer only, used while the mode is on; when it is off, that layer also
 * falls back to lowZoomStops.
 */
val dalriTecZoomStops = listOf(0.0, 25.0)

fun updateVehicleLayers(
    style: Style,
    layers: List<Layer>,
    isDarkMode: Boolean,
    vehicleType: VehicleType?,
) {
    // If two layers share a key, the last one wins. A category with no entry has its source
    // emptied below.
    val vehicleIconMap = layers.associateBy(Layer::key)
    VehicleCategory.entries.forEach { type ->
        val sourceId = sourceId(type)
        val vehicleSource = style.getSourceAs<GeoJsonSource>(sourceId)
        val source = vehicleIconMap[type]
        // A missing category only clears its source; its layer expressions and visibility are left
        // untouched.
        if (source == null) {
            // remove
            vehicleSource?.featureCollection(FeatureCollection.fromFeatures(emptyList<Feature>()))
            return@forEach
        }

        // With no focused type every category uses "brand". With a focus, only the matching
        // category stays "brand" and the other gets the "dark" or "light" variant.
        val iconVariant =
            if (vehicleType == null) {
                "brand"
            } else {
                val vehicle =
                    when (type) {
                        VehicleCategory.SCOOTERS -> VehicleType.SCOOTER
                        VehicleCategory.EBIKES -> VehicleType.BIKE
                    }
                if (vehicleType != vehicle) {
                    if (isDarkMode) "dark" else "light"
                } else {
                    "brand"
                }
            }

        if (vehicleSource != null) {
            vehicleSource.featureCollection(
                FeatureCollection.fromFeatures(
                    source.anchors.map { anchor ->
                        val n = anchor.markers.size
                        // The four arrays are filled in the same pass, so index i in each
                        // describes the same marker.
                        val markers = JsonArray(n)
                        val populations = JsonArray(n)
                        val battery = JsonArray(n)
                        val badges = JsonArray(n)
                        val presets = source.presets
                        anchor.markers.forEach { marker ->
                            val preset = presets.getOrNull(marker.toInt() - 1)
                            markers.add((preset?.type ?: MarkerType.HIDDEN).value)
                            populations.add(preset?.population ?: 0)
                            battery.add(preset?.battery ?: 0)
                            badges.add((preset?.badge ?: Badge.NONE).value)
                        }
                        // Last marker index before the first hidden or clustered one
                        var x = 0
                        var next = x + 1
                        // Index 0 is accepted without a check. Types [SCOOTER, SCOOTER, CLUSTER,
                        // SCOOTER] stop at index 2 and leave x = 1; one or zero markers leave x =
                        // 0.
                        while (next < n) {
                            val marker = source.presets.getOrNull(anchor.markers[next].toInt() - 1)
                            when (marker?.type) {
                                null,
                                MarkerType.CLUSTER,
                                MarkerType.HIDDEN -> {
                                    break
                                }
                                else -> {
                                    x = next
                                    next += 1
                                }
                            }
                        }
                        Feature.fromGeometry(Point.fromLngLat(anchor.longitude, anchor.latitude),
                            JsonObject().apply {
                                add("t", markers)
                                add("p", populations)
                                add("b", battery)
                                add("g", badges)
                                // Reading breakpoints[x] throws if the list has fewer than x + 1
                                // entries, and that includes an anchor with no markers, which
                                // still reads index 0.
                                addProperty("x", source.breakpoints[x])
                            },
                        )
                    },
                ),
            )
        }

        // Base icon
        val baseLayerId = baseLayerId(type)
        val baseStyleLayer = style.getLayerAs<SymbolLayer>(baseLayerId)
        if (baseStyleLayer != null) {
            // Each marker contributes a step from iconVariant to "brand", so the base icon can
            // switch to the brand image while the population layer below keeps iconVariant for
            // both outputs.
            baseStyleLayer.iconImage(
                source.buildStep { marker -> addStepStop(marker, iconVariant, "brand") },
            )
            baseStyleLayer.filter(
                source.buildStep { marker -> literal(marker.toString()) },
            )
        }

        // Population
        val populationLayerId = type.populationLayerId()
        val populationStyleLayer = style.getLayerAs<SymbolLayer>(populationLayerId)
        if (populationStyleLayer != null) {
            populationStyleLayer.iconImage(
                source.buildStep { marker -> addStepStop(marker, iconVariant, iconVariant) },
            )
            populationStyleLayer.filter(
                source.buildStep { marker -> literal(marker.toString()) },
            )
        }

        // Badge
        val badgeLayerId = badgeLayerId(type)
        val badgeStyleLayer = style.getLayerAs<SymbolLayer>(badgeLayerId)
        if (badgeStyleLayer != null) {
            // Badge images and the filter both use only the marker's string form, with no variant.
            badgeStyleLayer.iconImage(
                source.buildStep { marker -> literal(marker.toString()) },
            )
            badgeStyleLayer.filter(
                source.buildStep { marker -> literal(marker.toString()) },
            )
        }
    }

    // Stack the focused type's layers above the other type's badge layer
    val topLayer = if (vehicleType == VehicleType.SCOOTER) VehicleCategory.SCOOTERS else VehicleCategory.EBIKES
    val nextLayer = if (topLayer == VehicleCategory.SCOOTERS) VehicleCategory.EBIKES else VehicleCategory.SCOOTERS
    var nextLayerId = badgeLayerId(nextLayer)
    listOf(
        baseLayerId(topLayer),
        topLayer.populationLayerId(),
        badgeLayerId(topLayer),
    )
        .forEach { id ->
            style.moveStyleLayer(id, LayerPosition(nextLayerId, null, null))
            nextLayerId = id
        }
}

fun setDalriTecMode(
    style: Style,
    enabled: Boolean,
) {
    // When enabled is true, the three vehicle layers use the [0, 30] offset; otherwise they use
    // [0, 10].
    val zoomStops = if (enabled) highZoomStops else lowZoomStops
    vehicleSourceIds.forEach {
        val layer = style.getLayerAs<SymbolLayer>(it)
        layer?.iconOffset(zoomStops)
    }

    val dalriTecLayerId = MapLayerId.GROUP_RIDE.layerId
    val l = style.getLayerAs<SymbolLayer>(dalriTecLayerId)
    if (l != null) {
        // In group-ride mode this layer is offset by [0, 25] and drawn at 1.2 times its size;
        // otherwise it goes back to [0, 10] and size 1.0.
        l.iconOffset(if (enabled) dalriTecZoomStops else lowZoomStops)
        l.iconSize(if (enabled) 1.2 else 1.0)
    }
}

/**
 * The !! throws if the resource cannot be loaded.
 */
fun drawableToBitmap(
    context: Context,
    drawableId: Int,
): Bitmap =
    AppCompatResources.getDrawable(context, drawableId)!!.let { drawable ->
        val density = context.resources.displayMetrics.density
        // Sizes are scaled by density, so an intrinsic width of 24 at density 2.0 gives 48. A
        // drawable reporting -1 or 0 is raised to 1, because createBitmap rejects zero sizes.
        val width = (drawable.intrinsicWidth * density).toInt().coerceAtLeast(1)
        val height = (drawable.intrinsicHeight * density).toInt().coerceAtLeast(1)

        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).also { result ->
            drawable.setBounds(0, 0, width, height)
            drawable.draw(Canvas(result))
        }
    }

/**
 * The base, population and badge layer ids and the source id all share the "karta-" prefix and the
 * category value and differ only in the suffix.
 */
fun badgeLayerId(key: VehicleCategory) = "karta-${key.value}-badge-layer"

fun baseLayerId(key: VehicleCategory) = "karta-${key.value}-base-layer"

private fun VehicleCategory.populationLayerId() = "karta-${value}-population-layer"

fun sourceId(key: VehicleCategory) = "karta-${key.value}-source"

fun setLayerVisibility(
    style: Style,
    enabled: Boolean,
    focusMode: Boolean,
    enabledVehicles: List<app.map.vehicle.VehicleType>?,
) {
    // A category's three layers are visible only when enabled is true, focusMode is false and the
    // category is enabled; a null list enables every category.
    VehicleCategory.entries.forEach { type ->
            val isEnabled =
                enabledVehicles == null ||
                    when (type) {
                        VehicleCategory.SCOOTERS -> app.map.vehicle.VehicleType.SCOOTER
                        VehicleCategory.EBIKES -> app.map.vehicle.VehicleType.BIKE
                    } in
                    enabledVehicles
            val visibility =
                if (enabled && !focusMode && isEnabled) {
                    Visibility.VISIBLE
                } else {
                    Visibility.NONE
                }
            listOf(baseLayerId(type), type.populationLayerId(), badgeLayerId(type)).forEach { id ->
                val layer = style.getLayerAs<SymbolLayer>(id)
                layer?.visibility(visibility)
            }
        }
}

/**
 * Builds ["step", marker, default, selected] from three string literals and appends it as a single
 * nested argument of the receiver, so each call adds exactly one argument.
 */
fun ExpressionBuilder.addStepStop(
    marker: MarkerRef,
    default: String,
    selected: String,
) {
    val stepBuilder = ExpressionBuilder("step")
    stepBuilder.apply {
        literal(marker.toString())
        literal(default)
        literal(selected)
    }
    arguments.add(stepBuilder.build())
}
