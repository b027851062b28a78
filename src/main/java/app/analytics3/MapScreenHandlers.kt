/*
 * Groups one ScreenHandler per MapEvent branch for the map screen, each typed to the events it
 * renders, plus reset.
 */
package app.analytics3

interface MapScreenHandlers {
    val reservationHandler: ScreenHandler<MapEvent.ReturnPrompt>
    val prerequisiteHandler: ScreenHandler<MapEvent.Prerequisite>
    val cameraUpdateHandler: ScreenHandler<MapEvent.CameraAction>
    val animateCameraHandler: ScreenHandler<MapEvent.Paused>
    val dismissHandler: ScreenHandler<MapEvent.Dismissed>

    fun reset()
}
