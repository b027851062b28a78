/*
 * Runnable that performs one of two deferred calls chosen by methodId, casting its four untyped
 * fields to that call's arguments. Id 0 pushes GeoJSON data into the style for a GeoJsonSource. If
 * that fails, it logs the error and posts a MapLoadingErrorTask through the source's mainHandler
 * to report it. Any other id forwards a capture-completed event to a wrapped camera callback.
 */
package app.style.source

import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.TotalCaptureResult
import camera.CaptureSessionCompat
import com.mapbox.bindgen.Expected
import com.mapbox.bindgen.None
import com.mapbox.maps.GeoJSONSourceData
import com.mapbox.maps.MapboxLogger
import com.mapbox.maps.MapboxStyleManager
import java.util.Date
import org.json.JSONObject

class StyleSourceTask(
    val receiver: Any?,
    val subject: Any?,
    val detail: Any?,
    val payload: Any?,
    val methodId: Int
) : Runnable {
    override fun run() {
        when (methodId) {
            0 -> {
                val styleManager = receiver as MapboxStyleManager
                val sourceWrapper = subject as GeoJsonSource
                val dataId = detail as String
                val geoJSONSourceData = payload as GeoJSONSourceData
                var expected: Expected<String, None>? = null
                var throwable: Throwable? = null
                // Thrown exceptions are caught rather than propagated, so they are reported the
                // same way as an error result.
                try {
                    expected = styleManager.setStyleGeoJSONSourceData(sourceWrapper.sourceId, dataId, geoJSONSourceData)
                } catch (rethrow: Throwable) {
                    throwable = rethrow
                }
                if ((expected != null && expected.isError) || throwable != null) {
                    val errorDescription = JSONObject().apply {
                        put("dataId", dataId)
                        // Uses the Expected error text when there is one, and otherwise the caught
                        // exception's message.
                        put("message", "setStyleGeoJSONSourceData error: ${(expected?.error)
                            ?: throwable?.message}")
                    }.toString()
                    // The timestamp is taken before posting, so it records when the failure
                    // happened, not when the handler runs the report.
                    val date = Date()
                    MapboxLogger.logE("GeoJsonSource", errorDescription)
                    sourceWrapper.mainHandler.post(
                        MapLoadingErrorTask(styleManager, errorDescription, sourceWrapper, date, 0)
                    )
                }
            }
            else -> (receiver as CaptureSessionCompat.CaptureCallbackWrapper).wrappedCallback
                .onCaptureCompleted(
                    subject as CameraCaptureSession,
                    detail as CaptureRequest,
                    payload as TotalCaptureResult
                )
        }
    }
}
