/*
 * Runnable that performs one of two deferred calls chosen by methodId, casting its four untyped
 * fields to that call's argument types. A mismatched field fails with a ClassCastException. Id 0
 * reports a source loading error to a MapboxStyleManager's loading error delegate. Any other id
 * forwards a capture-progressed event to a wrapped camera callback.
 */
package app.style.source

import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.CaptureResult
import camera.CaptureSessionCompat
import com.mapbox.maps.MapLoadingError
import com.mapbox.maps.MapLoadingErrorType
import com.mapbox.maps.MapboxStyleManager
import java.util.Date

class MapLoadingErrorTask(
    val receiver: Any?,
    val subject: Any?,
    val detail: Any?,
    val payload: Any?,
    val methodId: Int
) : Runnable {
    override fun run() {
        when (methodId) {
            // StyleSourceTask posts this case with id 0 through the source's mainHandler after a
            // GeoJSON data update fails.
            0 -> {
                val styleManager = receiver as MapboxStyleManager
                val errorDescription = subject as String
                val sourceWrapper = detail as GeoJsonSource
                val date = payload as Date
                styleManager.mapLoadingErrorDelegate.sendMapLoadingError(
                    MapLoadingError(
                        MapLoadingErrorType.SOURCE,
                        errorDescription,
                        sourceWrapper.sourceId,
                        null,
                        date
                    )
                )
            }
            else -> (receiver as CaptureSessionCompat.CaptureCallbackWrapper).wrappedCallback
                .onCaptureProgressed(
                    subject as CameraCaptureSession,
                    detail as CaptureRequest,
                    payload as CaptureResult
                )
        }
    }
}
