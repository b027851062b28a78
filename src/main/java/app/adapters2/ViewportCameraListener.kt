/*
 * Adapts a pair of untyped objects to three callback interfaces by casting them in each override,
 * so each use needs a matching pair. The camera-filter path consumes the options itself: it moves
 * the camera at once through the map camera manager and then raises the cancel signal.
 */
package app.adapters2

import app.cancel2.CancelSignal
import app.camera4.CameraOptionsFilter
import app.core.ViewportState
import app.map.animation.CameraAnimationOptions
import app.map.animation.MapCameraManager
import com.airbnb.lottie.value.LottieFrameInfo
import com.airbnb.lottie.value.SimpleLottieValueCallback
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.ScreenCoordinate
import com.jalrador.sdk2.inquiry.internal.loading.LoadingFragment
import io.sentry.G1_2
import io.sentry.M0_2
import io.sentry.M_2
import io.sentry.T_2
import android.view.View

class ViewportCameraListener(val owner: Any, val view: Any) : SimpleLottieValueCallback<Any>, CameraOptionsFilter, M0_2.c_2 {

    override fun a(value: T_2?) {
        // === compares identity, so only the exact owner instance triggers l(), not an equal
        // object.
        if (value === owner as G1_2) (view as M_2).l()
    }

    override fun getValue(frameInfo: LottieFrameInfo<Any>?): Any {
        return LoadingFragment.o(owner as LoadingFragment, (view as View).context, 2130968916)
    }

    override fun matches(cameraOptions: CameraOptions): Boolean {
        val viewport = owner as ViewportState
        val cancelSignal = view as CancelSignal
        val cameraManager = viewport.cameraPlugin as MapCameraManager
        // The anchor is stashed on the shared viewport state and cleared so the move ignores it,
        // then restored straight after easeTo.
        viewport.savedAnchor = cameraManager.anchor
        cameraManager.anchor = null
        val options = CameraAnimationOptions.CameraAnimationOptionsBuilder().apply{
            startDelay = 0L
            // Zero delay and zero duration make easeTo a jump rather than a visible animation.
            duration(0L)
            ownerName = "VIEWPORT_CAMERA_OWNER"
        }.build()
        cameraManager.easeTo(cameraOptions, options, null)
        cameraManager.anchor = viewport.savedAnchor as ScreenCoordinate?
        cancelSignal.set(true)

        // Returns false on every call, after the camera has already moved and the cancel signal is
        // set.
        return false
    }
}
