/*
 * Shows a ride's tracked route on a Mapbox map inside a scrolling screen, driven by
 * LocationTrackingViewModel's state flow. LocationTrackingScreen picks a loading overlay, the map
 * or an error dialog from dialogState, and records one analytics event for whichever result shows
 * first. RouteMap keeps the MapView and its bookkeeping in remembered state so they persist across
 * recompositions. Its update block draws nothing until the style has loaded; after that it adds
 * the route line, fits the camera to the start and end points, and places the markers.
 * addPointMarker creates one shared PointAnnotationManager on first use and replaces the start or
 * end annotation, so only one marker of each kind remains.
 */
package app.compose.wrappers

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInteropFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import androidx.hilt.navigation.compose.hiltViewModel
import app.compose.screens.AlertDialogPrimaryAction
import app.compose.screens.LoadingOverlayDialog
import app.dorlenex.StringResources
import app.safety.TalviViaDialogEvent
import app.talvivia.viewmodel.LocationTrackingViewModel
import app.ui.theme.Colors
import app.ui.theme.Dimens
import app.ui.tooltip.HeaderView
import app.ui.tooltip.HeaderViewContent
import com.mapbox.common.Cancelable
import com.mapbox.geojson.Point
import com.mapbox.maps.CameraBoundsOptions
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.MapView
import com.mapbox.maps.Style
import com.mapbox.maps.dsl.cameraOptions
import com.mapbox.maps.extension.style.layers.properties.generated.IconAnchor
import com.mapbox.maps.plugin.animation.flyTo
import com.mapbox.maps.plugin.annotation.AnnotationPlugin
import com.mapbox.maps.plugin.annotation.AnnotationType
import com.mapbox.maps.plugin.annotation.generated.OnPointAnnotationClickListener
import com.mapbox.maps.plugin.annotation.generated.PointAnnotation
import com.mapbox.maps.plugin.annotation.generated.PointAnnotationManager
import com.mapbox.maps.plugin.annotation.generated.PointAnnotationOptions
import com.mapbox.maps.plugin.attribution.attribution
import com.mapbox.maps.plugin.locationcomponent.location
import com.mapbox.maps.plugin.logo.logo
import com.mapbox.maps.plugin.scalebar.scalebar
import io.bratavo.voi.R
import io.bratavo.voi.compose.views.dialog.AlertDialog
import io.bratavo.voi.compose.views.dialog.DialogAction

@Composable
fun LocationTrackingScreen(
    viewModel: LocationTrackingViewModel = hiltViewModel(),
    onCloseClicked: () -> Unit,
) {
    // Each emission of the view model's state recomposes the screen with a fresh snapshot of the
    // ride details, route and dialog state.
    val state by viewModel.state.collectAsState()
    val scrollState = rememberScrollState()
    // Remembered so the TalviViaDialogEvent is tracked at most once per screen instance,
    // whichever result state shows first.
    val eventLogged = remember { mutableStateOf(false) }

    // System back stops tracking in the view model before closing, while the header's back button
    // passes onCloseClicked alone.
    BackHandler(
        onBack = {
            viewModel.stopTracking()
            onCloseClicked()
        })

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Colors.gray)
            .verticalScroll(state = scrollState),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        val rideStartEndDetails = state.rideStartEndDetails
        // Missing ride details leave the time blank in the title instead of hiding the header.
        val rideStartTime = rideStartEndDetails?.startTime ?: ""
        val rideEndTime = rideStartEndDetails?.endTime ?: ""
        // rideEnded chooses between the started-at and ended-at strings, and each is formatted
        // with its matching time.
        HeaderView(
            content = HeaderViewContent(
                title = if (!state.rideEnded) StringResources.getString(
                    id = R.string.safety_center_ride_status_started_at,
                    rideStartTime
                ) else StringResources.getString(
                    id = R.string.safety_center_ride_status_ended_at,
                    rideEndTime
                ),
                onBackClicked = onCloseClicked
            )
        )

        // HiddenState shows only a loading overlay, ActiveState shows the map, and
        // UnavailableState shows an error dialog whose two actions both close the screen.
        when (state.dialogState) {
            is LocationTrackingViewModel.DialogState.HiddenState -> {
                LoadingOverlayDialog()
            }

            is LocationTrackingViewModel.DialogState.ActiveState -> {
                RouteMap(state)
                if (!eventLogged.value) {
                    // rideId is read from the flow's current value, and shouldShowTracking true
                    // records that the map was shown.
                    viewModel.analyticsEventDispatcher.track(TalviViaDialogEvent(rideID = viewModel.state.value.rideId, shouldShowTracking = true))
                    eventLogged.value = true
                }
            }

            is LocationTrackingViewModel.DialogState.UnavailableState -> {
                AlertDialog(
                    primaryAction = AlertDialogPrimaryAction(label = StringResources.getString(id = 2132019021), action = onCloseClicked),
                    title = StringResources.getString(id = R.string.global_alert_safety_sorry_title),
                    message = StringResources.getString(id = R.string.safety_center_error_alert_message),
                    secondaryAction = DialogAction.LabeledDialogAction(
                        label = StringResources.getString(id = R.string.cancel),
                        action = onCloseClicked
                    ),
                )

                if (!eventLogged.value) {
                    // The same event with shouldShowTracking false records that tracking could not
                    // be shown.
                    viewModel.analyticsEventDispatcher.track(TalviViaDialogEvent(rideID = viewModel.state.value.rideId, shouldShowTracking = false))
                    eventLogged.value = true
                }
            }
        }
    }
}

/**
 * The opt-in covers pointerInteropFilter, which the overlay below uses to detect user touches.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun RouteMap(state: LocationTrackingViewModel.LocationTrackingState) {
    val context = LocalContext.current
    // The view is created once and returned by AndroidView's factory, so its map, style and camera
    // carry over between recompositions.
    val mapView = remember { MapView(context) }
    // These flags link the one-time factory setup to the update block, which runs again.
    // isStyleLoaded gates all drawing, and cameraLocationUpdated stops automatic camera fitting
    // once the camera has changed or the map is touched. The two annotation states let
    // addPointMarker replace markers instead of adding new ones.
    val isStyleLoaded = remember { mutableStateOf(false) }
    val isListenerSet = remember { mutableStateOf(false) }
    val cameraLocationUpdated = remember { mutableStateOf(false) }
    val annotationManager = remember { mutableStateOf<PointAnnotationManager?>(null) }
    // These handles to the factory's camera and map-loaded subscriptions are cancelled in update
    // after the camera has changed.
    val markerClickCancelable = remember { mutableStateOf<Cancelable?>(null) }
    val cameraCancelable = remember { mutableStateOf<Cancelable?>(null) }
    val startPointAnnotation = remember { mutableStateOf<PointAnnotation?>(null) }
    val endPointAnnotation = remember { mutableStateOf<PointAnnotation?>(null) }

    Box(
        modifier = Modifier
            .height(500.dp)
            .fillMaxWidth()
            .padding(Dimens.screenPadding)
            .background(Colors.lightGray),
        contentAlignment = Alignment.Center
    ) {
        AndroidView(
            factory = { mapView.also {
                mapView.apply {
                    // The location puck, scale bar, attribution and logo are all turned off, so
                    // only the route and markers appear.
                    location.updateSettings {
                        enabled = false
                        pulsingEnabled = false
                    }
                    scalebar.updateSettings {
                        enabled = false
                    }
                    attribution.enabled = false
                    logo.enabled = false
                    mapboxMap.apply {
                        // The first camera centers on the start point at zoom 14. If both end
                        // points exist, update later sets bounds and flies to a new camera.
                        setCamera(
                            cameraOptions {
                                center(state.rideStartEndDetails?.startPoint)
                                zoom(14.0)
                            }
                        )
                        // Style loading finishes asynchronously. update reads this flag, so
                        // writing it makes update run again and start drawing.
                        loadStyle(Style.MAPBOX_STREETS) { isStyleLoaded.value = true }
                        // Any camera change sets cameraLocationUpdated, including the fly-to
                        // started in update. That stops further automatic fitting.
                        cameraCancelable.value = subscribeCameraChanged { cameraLocationUpdated.value = true }
                        // The click listener is attached when the map finishes loading, and only
                        // if a marker has already created the annotation manager by then.
                        markerClickCancelable.value = subscribeMapLoaded {
                            // Marker taps are consumed so they do not reach the map.
                            annotationManager.value?.addClickListener(OnPointAnnotationClickListener { true })
                        }
                    }
                }
            }},
            modifier = Modifier.matchParentSize(),
            update = { mapView ->
                if (isStyleLoaded.value) {
                    if (!isListenerSet.value) {
                        // isListenerSet is set when subscribing, so only one map-loaded
                        // subscription is added.
                        mapView.mapboxMap.subscribeMapLoaded { isListenerSet.value = true }
                        isListenerSet.value = true
                    }
                    // This runs on every update pass, so it gets each new list of route
                    // coordinates.
                    mapView.addTrackPolylineStyle(state.routeCoordinates)
                    val startLatLng = state.rideStartEndDetails?.startPoint?.let { latLngBounds(it) }
                    val endLatLng = state.rideStartEndDetails?.endPoint?.let { latLngBounds(it) }
                    // Fitting needs both ends of the ride. With only a start point, the centered
                    // initial camera stays.
                    if (startLatLng != null && endLatLng != null) {
                        if (!cameraLocationUpdated.value) {
                            mapView.mapboxMap.setCameraBounds(
                                CameraBoundsOptions.Builder().bounds(LatLngBounds.from(
                                    north = startLatLng.northeast,
                                    east = endLatLng.northeast,
                                    south = startLatLng.southwest,
                                    west = endLatLng.southwest,
                                )).build()
                            )
                            // After the bounds are set, the camera flies to zoom 10, bearing 150
                            // and pitch 0. The resulting camera change sets cameraLocationUpdated,
                            // so this block runs until the first camera change.
                            mapView.mapboxMap.flyTo(
                                CameraOptions.Builder()
                                    .zoom(10.0)
                                    .bearing(150.0)
                                    .pitch(0.0)
                                    .build()
                            )
                        }
                    }

                    // 1 uses the start icon and startPointRef, 2 the end icon and endPointRef; a
                    // null point adds nothing. The markers' own reads don't run the update again.
                    Snapshot.withoutReadObservation {
                        mapView.addPointMarker(state.rideStartEndDetails?.startPoint, 1, annotationManager, context, startPointAnnotation, endPointAnnotation)
                        mapView.addPointMarker(state.rideStartEndDetails?.endPoint, 2, annotationManager, context, startPointAnnotation, endPointAnnotation)
                    }

                    // isStyleLoaded is already true here, so only a camera change triggers the
                    // cancel. After that, the map-loaded subscription can no longer attach the
                    // marker click listener.
                    if (cameraLocationUpdated.value && isStyleLoaded.value) {
                        cameraCancelable.value?.cancel()
                        markerClickCancelable.value?.cancel()
                    }

                }
            }
        )
        // A transparent overlay receives touches on top of the map. Any touch marks the camera as
        // user-moved, which stops automatic fitting, and returning false leaves the event
        // unconsumed.
        Box(
            modifier = Modifier
                .matchParentSize()
                .pointerInteropFilter {
                    cameraLocationUpdated.value = true
                    false
                }
        )

    }
}

// markerID 1 places the ride start marker, 2 the ride end marker.
fun MapView.addPointMarker(
    routeStartPoint: Point?,
    markerID: Int,
    pointAnnotationManager: MutableState<PointAnnotationManager?>,
    context: Context,
    startPointRef: MutableState<PointAnnotation?>,
    endPointRef: MutableState<PointAnnotation?>
) {
    // A null point returns early, without creating the manager or changing either marker
    // reference.
    routeStartPoint?.let {
        // getPlugin's result is force-unwrapped and cast, so the annotation plugin must be present
        // on this MapView.
        val annotationManager = pointAnnotationManager.value ?: getPlugin<AnnotationPlugin>(
            "MAPBOX_ANNOTATION_PLUGIN_ID"
        )!!.createAnnotationManager(AnnotationType.PointAnnotation) as PointAnnotationManager
        // The manager is created once and reused, and the map-loaded click listener uses that
        // value.
        pointAnnotationManager.value = annotationManager
        // Any ID other than 1 picks the end icon, but only IDs 1 and 2 store the created marker
        // below.
        val mipmap = if (markerID == 1) R.drawable.ic_ride_start_v3 else R.drawable.ic_ride_end_v3
        val drawable = ContextCompat.getDrawable(context, mipmap)
        // A drawable that loads is drawn onto an ARGB_8888 bitmap at its intrinsic size.
        // decodeResource is used only when getDrawable returns null.
        val bitmap: Bitmap = if (drawable == null) {
            BitmapFactory.decodeResource(
                context.resources,
                mipmap
            )
        } else {
            Bitmap.createBitmap(
                drawable.intrinsicWidth,
                drawable.intrinsicHeight,
                Bitmap.Config.ARGB_8888
            ).also { bmp ->
                val canvas = Canvas(bmp)
                // A drawable's bounds start empty, so without this call it would draw nothing.
                // Here the bounds cover the whole bitmap.
                drawable.setBounds(0, 0, canvas.width, canvas.height)
                drawable.draw(canvas)
            }
        }
        // The icon is centered on the ride point.
        val pointAnnotationOptions = PointAnnotationOptions()
            .withPoint(it)
            .withIconImage(bitmap)
            .withIconAnchor(IconAnchor.CENTER)
        if (markerID == 1) {
            // The old marker of the same kind is deleted first, and the new one is stored for the
            // next update to replace.
            startPointRef.value?.let { old -> annotationManager.delete(old) }
            startPointRef.value = annotationManager.create(pointAnnotationOptions)
        } else if (markerID == 2) {
            endPointRef.value?.let { old -> annotationManager.delete(old) }
            endPointRef.value = annotationManager.create(pointAnnotationOptions)
        }
    }
}
