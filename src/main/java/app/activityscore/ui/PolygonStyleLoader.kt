/*
 * Once the map style loads, adds the fast-track areas' GeoJSON as a layer at 0.5 opacity, fits the
 * camera to every polygon vertex, and places one labelled marker per polygon. Each marker is built
 * by pairing the i-th Polygon feature with the i-th Point feature and its label, so the order of
 * features in the collection decides which label belongs to which area. Every marker gets a
 * PolygonClickListener, which zooms to its polygon and reports the label through onAreaSelected.
 * The camera fit goes through CameraUpdateAction together with cameraState.
 */
package app.activityscore.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.toArgb
import annotation.AnnotationManager
import annotation.AnnotationPlugin
import annotation.AnnotationType
import app.format.PointAnnotation
import app.format.PointAnnotationManager
import app.format.PointAnnotationOptions
import app.camera.CameraUpdateAction
import app.compat.DrawableLoader
import activityscore2.FastTrackAreas
import app.style.layer.LayerBuilder
import app.style.property.IconAnchor
import app.style.source.GeoJsonSource
import app.style.value.OpacityValue
import app.ui.theme.Colors
import com.mapbox.geojson.Point
import com.mapbox.geojson.Polygon
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.EdgeInsets
import com.mapbox.maps.MapView
import com.mapbox.maps.Style
import plugin.MapPlugin

class PolygonStyleLoader(
    val fastTrackAreas: FastTrackAreas?,
    val mapView: MapView,
    val context: Context,
    val cameraState: MutableState<*>,
    val onAreaSelected: (String) -> Unit,
) : Style.OnStyleLoaded {
    override fun onStyleLoaded(style: Style) {
        val builder2 = GeoJsonSource.Builder("polygon-source")
        // Even with no areas the source is still created, so the layer added next always has a
        // source to reference.
        builder2.data = fastTrackAreas?.geoJson ?: ""
        builder2.dataId = ""
        builder2.build().addTo(style)
        // The layer finds its data by the source id, so these two string ids must stay in step.
        val polyLayer = LayerBuilder("polygon-layer", "polygon-source")
        polyLayer.color(Colors.areaFill.toArgb())
        polyLayer.opacity(OpacityValue(0.5))
        polyLayer.addTo(style, null)

        // Fit the camera to the vertices of all polygons
        if (fastTrackAreas != null) {
            val features = fastTrackAreas.featureCollection.features()
            if (features != null) {
                val coordinates = ArrayList<Point>()
                for (feature in features) {
                    val geometry = feature.geometry()
                    // Only Polygon geometries contribute, flattened across all their rings. For
                    // example, a closed square ring with one closed square hole adds 5 + 5 = 10
                    // points.
                    val vertices: Iterable<Point> = if (geometry is Polygon) {
                        geometry.coordinates().flatten()
                    } else {
                        emptyList()
                    }
                    coordinates.addAll(vertices)
                }
                // When no polygon vertices are found, the camera is left where it is.
                if (coordinates.isNotEmpty()) {
                    val options = CameraOptions.Builder().build()
                    // The padding of 100 on each side is a third of the 300 used when a marker is
                    // clicked.
                    mapView.getMapboxMap().cameraForCoordinates(
                        coordinates,
                        options,
                        EdgeInsets(100.0, 100.0, 100.0, 100.0),
                        null,
                        null,
                        CameraUpdateAction(1, cameraState, mapView),
                    )
                }
            }
        }

        // The !! throws NullPointerException if the view has no annotation plugin registered under
        // this id.
        val plugin = mapView.getPlugin<MapPlugin>("MAPBOX_ANNOTATION_PLUGIN_ID")!!
        val manager: AnnotationManager =
            (plugin as AnnotationPlugin).createManager(AnnotationType.PointAnnotation) as PointAnnotationManager
        val polygons = ArrayList<Polygon>()
        val points = ArrayList<Point>()
        val labels = ArrayList<String>()
        if (fastTrackAreas != null) {
            val features = fastTrackAreas.featureCollection.features()
            if (features != null) {
                for (feature in features) {
                    val geometry = feature.geometry()
                    if (geometry != null) {
                        // A geometry is never both types, so each feature adds to at most one
                        // list. Labels grow only together with points, which keeps labels[i] tied
                        // to points[i].
                        if (geometry is Polygon) {
                            polygons.add(geometry)
                        }
                        if (geometry is Point) {
                            points.add(geometry)
                            labels.add(feature.getStringProperty("label"))
                        }
                    }
                }
            }
        }

        // The loop runs over the polygon count, so there must be at least as many Point features
        // as polygons. For example, 3 polygons with 2 points throws IndexOutOfBoundsException at i
        // = 2; extra points are simply ignored.
        for (i in 0 until polygons.size) {
            val polygon = polygons[i]
            val label = labels[i]
            val point = points[i]
            val textColor = Colors.white.toArgb()
            // Marker icon with the label drawn in its centre
            val drawable = DrawableLoader.load(context, 2131231912)
            val bitmap: Bitmap
            if (drawable == null) {
                bitmap = BitmapFactory.decodeResource(context.resources, 2131231912)
            } else {
                // The bitmap takes the drawable's intrinsic size, which must be positive for
                // createBitmap to succeed.
                bitmap = Bitmap.createBitmap(
                    drawable.intrinsicWidth,
                    drawable.intrinsicHeight,
                    Bitmap.Config.ARGB_8888,
                )
                val canvas = Canvas(bitmap)
                drawable.setBounds(0, 0, canvas.width, canvas.height)
                drawable.draw(canvas)
                val paint = Paint()
                paint.color = textColor
                paint.textSize = 32.0f
                paint.textAlign = Paint.Align.CENTER
                paint.isAntiAlias = true
                // Integer division is used here, so for example a width of 75 gives an x of 37.
                val centerX = canvas.width / 2
                val centerY = (canvas.height / 2).toFloat()
                val descent = paint.descent()
                // Because ascent is negative, subtracting half of ascent plus descent centres the
                // glyphs vertically; the baseline is then raised 4px and truncated. For example,
                // centerY 50, ascent -30 and descent 8 give 50 + 11 - 4 = 57.
                canvas.drawText(
                    label,
                    centerX.toFloat(),
                    (centerY - (paint.ascent() + descent) / 2 - 4.0f).toInt().toFloat(),
                    paint,
                )
            }
            val options = PointAnnotationOptions()
            options.point = point
            options.iconImageBitmap = bitmap
            // The CENTER anchor places the middle of the icon, and so the label, on the point.
            options.iconAnchor = IconAnchor.CENTER
            val marker = manager.create(options) as PointAnnotation
            // All listeners share one manager, and each checks the clicked annotation against its
            // own marker before reacting.
            manager.clickListeners.add(
                PolygonClickListener(marker, mapView, polygon, onAreaSelected, label),
            )
        }
    }
}
