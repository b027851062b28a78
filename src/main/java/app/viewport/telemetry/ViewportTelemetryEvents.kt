package app.viewport.telemetry

import com.mapbox.maps.module.TelemetryEvent

/**
 * Viewport state telemetry events. The follow-puck and overview events are created,
 * only the transition event is kept.
 */
object ViewportTelemetryEvents {

    const val UPDATE_CAMERA_FOLLOW_PUCK = "viewport/state/follow-puck"
    const val UPDATE_CAMERA_OVERVIEW = "viewport/state/overview"
    const val UPDATE_CAMERA_TRANSITION = "viewport/state/transition"

    /**
     * The follow-puck and overview events are created on first access to this object but are not
     * stored.
     */
    init {
        TelemetryEvent.create(UPDATE_CAMERA_FOLLOW_PUCK)
        TelemetryEvent.create(UPDATE_CAMERA_OVERVIEW)
    }

    /**
     * Exposed to Java as a plain static field, without a getter.
     */
    @JvmField
    val transitionEvent: TelemetryEvent = TelemetryEvent.create(UPDATE_CAMERA_TRANSITION)
}
