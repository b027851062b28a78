/*
 * Sealed hierarchy of map-screen events, grouped so each ScreenHandler in MapScreenHandlers can be
 * typed to one branch: pause, prerequisite, return prompt, camera action or dismissal. Most leaves
 * are objects, so one shared instance stands for each such event.
 */
package app.analytics3

import app.geo.LatLng
import app.ui.callbacks.PrerequisiteType

sealed class MapEvent {
    sealed class Paused : MapEvent() {
        object Resume : Paused()
    }

    sealed class Prerequisite : MapEvent() {
        object LocationRequired : Prerequisite()
        object BatteryLow : Prerequisite()
        object NoVehicle : Prerequisite()
        object AccountRequired : Prerequisite()
        object PaymentRequired : Prerequisite()
        data class StartRidePrerequisite(val check: PrerequisiteType) : Prerequisite()
    }

    sealed class ReturnPrompt : MapEvent() {
        object ReturnPromptShown : ReturnPrompt()
    }

    sealed class CameraAction : MapEvent() {
        data class AnimateCamera(
            val latLng: LatLng? = null,
            val zoomLevel: Double? = null,
            val bearing: app.map.vehicle.CameraUpdate.Bearing? = null,
            val padding: CameraPadding? = null
        ) : CameraAction()

        /**
         * Plain class rather than object or data class, so every instance is distinct and equality
         * is by identity.
         */
        class NoCameraUpdate : CameraAction()

        data class CameraPadding(
            val left: Int? = null,
            val right: Int? = null,
            val top: Int? = null,
            val bottom: Int? = null
        )
    }

    /**
     * Abstract rather than sealed, so subclasses can be declared outside this file.
     */
    abstract class Dismissed : MapEvent()
}
