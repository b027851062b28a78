/*
 * Builds the per-update map callback that keeps one point annotation on the live vehicle position
 * and steers the camera to it. Each call does nothing until the style-loaded flag is true and an
 * annotation manager exists. It then creates the marker on the first reading, moves it on later
 * readings, and deletes it when data is missing or the ride has ended. The camera is set directly
 * the first time and eased afterward while zoom is off, and once the ride ends an end-point marker
 * is requested through addPointMarker.
 */
package app.compose.wrappers

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import androidx.compose.runtime.MutableState
import app.format.PointAnnotation
import app.format.PointAnnotationManager
import app.format.PointAnnotationOptions
import app.map.animation.CameraAnimationOptions.CameraAnimationOptionsBuilder
import app.map.animation.CameraUtils
import app.talvivia.viewmodel.LocationTrackingViewModel.LocationTrackingState
import com.mapbox.geojson.Point
import com.mapbox.maps.MapView
import com.mapbox.maps.MapboxLogger
import compat.ColorCompat
import kotlin.jvm.internal.Ref
import style.IconDefaults

/**
 * Parameters wrapped in Ref.ObjectRef are read through element on every call, so the callback sees
 * whichever state holder the ref points to at that moment.
 */
fun MapUpdateCallback(
    styleLoadedState: Ref.ObjectRef<MutableState<Boolean>>,
    screenState: LocationTrackingState,
    annotationManagerState: MutableState<PointAnnotationManager?>,
    selectedAnnotationState: MutableState<PointAnnotation?>,
    context: Context,
    cameraCenteredState: Ref.ObjectRef<MutableState<Boolean>>,
    lastPointState: MutableState<Point?>,
    zoomEnabledState: Ref.ObjectRef<MutableState<Boolean>>,
    adjustedInitialFrame: MutableState<Bitmap?>,
    currentMarker: MutableState<Bitmap?>
) = MapUpdateCallback@{ it: MapView ->
    if (styleLoadedState.element.value) {
        val mapboxMap = it.mapboxMap
        val currentState = screenState
        val sensorData = currentState.liveVehicleData
        // Without a manager the whole update is skipped, including the ride-end marker below.
        val annotationManager = annotationManagerState.value ?: return@MapUpdateCallback
        val annotation = selectedAnnotationState.value
        val annotations = annotationManager.annotations
        val pendingAnnotations = annotationManager.pendingAnnotations
        val isRideEnded = currentState.rideEnded
        // A marker is shown only while live data exists and the ride is not ended; otherwise the
        // else branch removes it.
        if (sensorData != null && !isRideEnded) {
            val coordinates = Point.fromLngLat(sensorData.longitude, sensorData.latitude)
            if (annotation == null) {
                val drawableResId = 2131231887
                val drawable = ColorCompat.getDrawable(context, drawableResId)
                // The drawable is rasterised at its intrinsic size; if no drawable is found, the
                // same id is decoded directly as a bitmap.
                val bitmap = if (drawable != null) {
                    val bitmap = Bitmap.createBitmap(
                        drawable.intrinsicWidth, 
                        drawable.intrinsicHeight, 
                        Bitmap.Config.ARGB_8888
                    )
                    val canvas = Canvas(bitmap)
                    drawable.setBounds(0, 0, canvas.width, canvas.height)
                    drawable.draw(canvas)
                    bitmap
                } else {
                    BitmapFactory.decodeResource(context.resources, drawableResId)
                }
                val options = PointAnnotationOptions().apply {
                    point = coordinates
                    iconImageBitmap = bitmap
                    iconDefaults = IconDefaults.DEFAULT
                }
                // Keeping the created annotation lets later updates move it instead of creating
                // another.
                selectedAnnotationState.value = annotationManager.create(options)
            } else {
                annotation.geometry = coordinates
                val annotationId = annotation.annotationId
                // The moved annotation is written back into whichever map holds its id, active or
                // pending, and only that map is refreshed; an unknown id is logged and nothing is
                // refreshed.
                when {
                    annotations.containsKey(annotationId) -> {
                        annotations.put(annotationId, annotation)
                        annotationManager.refreshAnnotations()
                    }
                    pendingAnnotations.containsKey(annotationId) -> {
                        pendingAnnotations.put(annotationId, annotation)
                        annotationManager.refreshPendingAnnotations()
                    }
                    else -> MapboxLogger.logE(
                        "AnnotationManagerImpl",
                        "Can't update annotation: $annotation, the annotation isn't an active annotation."
                    )
                }
            }
            // The first location sets the camera directly; later ones ease to it while zoom is not enabled.
            val cameraOptions = if (cameraCenteredState.element.value) {
                // Inside this branch both takeIf checks yield null, so the ease always targets the
                // new coordinates at zoom 11.0 over 500 ms; with zoom enabled the camera is left
                // alone.
                if (!zoomEnabledState.element.value) {
                    val centerPoint = mapboxMap.cameraState.center
                        .takeIf { zoomEnabledState.element.value }
                    val center = centerPoint ?: coordinates
                    val zoomLevel = mapboxMap.cameraState.zoom
                        .takeIf { zoomEnabledState.element.value }
                    val zoomValue = zoomLevel ?: 11.0
                    val CameraOptions = com.mapbox.maps.CameraOptions.Builder()
                        .center(center)
                        .zoom(zoomValue)
                        .build()
                    val CameraAnimationOptions = CameraAnimationOptionsBuilder()
                    CameraAnimationOptions.duration(500L)
                    CameraUtils.animateCamera(mapboxMap, CameraOptions, CameraAnimationOptions.build(), 4)
                }
                null
            } else {
                com.mapbox.maps.CameraOptions.Builder()
                    .center(coordinates)
                    .zoom(mapboxMap.cameraState.zoom.takeIf { zoomEnabledState.element.value }
                        ?: 11.0)
                    .build()
            }
            // Options are non-null only while the centred flag is false, so setCamera runs on the
            // first centring and then flips the flag.
            cameraOptions?.let {
                mapboxMap.setCamera(it)
                cameraCenteredState.element.value = true
                lastPointState.value = coordinates
            }
            lastPointState.value = coordinates
        } else {
            // Removal tries the active map first, then the pending one; clearing the selection
            // makes the next valid reading create a fresh marker.
            if (annotation != null) {
                val annotationId = annotation.annotationId
                annotations.remove(annotationId)?.let {
                    annotationManager.refreshAnnotations()
                } ?: run {
                    pendingAnnotations.remove(annotationId)?.let {
                        annotationManager.refreshPendingAnnotations()
                    } ?: MapboxLogger.logE(
                        "AnnotationManagerImpl",
                        "Can't delete annotation: $annotation, the annotation isn't an active annotation."
                    )
                }
                selectedAnnotationState.value = null
            }
        }
        // While the ride is ended and adjustedInitialFrame is null, each update passes the ride's
        // end point, which may be null, to addPointMarker.
        if (isRideEnded && adjustedInitialFrame.value == null && adjustedInitialFrame.value == null && isRideEnded) {
            val point = currentState.rideStartEndDetails?.endPoint
            addPointMarker(it, point, 2, annotationManagerState, it.context, currentMarker, adjustedInitialFrame)
        }
    } else {
        return@MapUpdateCallback
    }
}
