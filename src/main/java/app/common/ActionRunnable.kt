/*
 * Runs one of several unrelated actions, picked by the delegate code, after casting scope and
 * target to the types that branch expects. Branch 0 hands an image reader holder to a listener.
 * Branch 1 builds a surface for a component, registers it with the processor's renderer and
 * records it in the processor's map. Branch 2 swaps the pending viewfinder surface request and may
 * resize the view's holder. Branch 5 runs a replay task and logs any failure, and any code above 5
 * passes target to scope as a consumer.
 */
package app.common

import android.content.Intent
import androidx.camera.viewfinder.ViewfinderSurfaceRequest
import androidx.camera.viewfinder.internal.surface.ViewfinderSurface
import androidx.core.util.Consumer
import app.camera.ImageSource
import app.logging.CameraLog
import app.processing.SurfaceCallback
import app.processing.SurfaceProcessor
import app.replay.ReplayTask
import com.mapbox.common.MovementInfo
import com.mapbox.common.MovementModeObserver
import com.mapbox.common.movement.AndroidMovementMonitor
import com.ixsafen.android.sdk.capture.ui.IxsafenActivity
import io.sentry.SentryOptions
import io.sentry.u1_2
import java.util.Objects

/**
 * delegate selects the branch in run. scope and target must hold exactly the types that branch
 * casts them to, or run throws ClassCastException.
 */
class ActionRunnable(@JvmField val delegate: Int, @JvmField val scope: Any?, @JvmField val target: Any?) :
    Runnable {
    override fun run() {
        when (delegate) {
            0 -> {
                val holder = scope as ImageReaderHolder
                (target as ImageSource.Listener).onImageAvailable(holder)
            }
            1 -> {
                val discardableTextures = scope as SurfaceProcessor
                var runnableCopy = discardableTextures.surfaceContext
                val components = target as ToggleComponents

                // The callback receives both the processor and the components. The surface is
                // registered with the renderer before it is stored in surfaceMap under the
                // components key.
                val surface = components.provideSurface(runnableCopy, SurfaceCallback(discardableTextures, components))

                discardableTextures.renderer.registerSurface(surface)
                discardableTextures.surfaceMap.put(components, surface)
            }

            2 -> {
                val dVar = (scope as androidx.camera.viewfinder.f_2).f
                val listener = dVar.b

                // A pending request is cancelled before the new one replaces it
                if (listener != null) {
                    Objects.toString(listener)
                    CameraLog.log(3, "SurfaceViewImpl")
                    val nullToExcept = dVar.b

                    // The old request is failed with SurfaceUnavailableException while dVar.b
                    // still points to it. Reaching it any later would be too late, because b is
                    // overwritten below.
                    nullToExcept.e.d(ViewfinderSurface.SurfaceUnavailableException("Surface request will not complete."))
                }

                val new = target as ViewfinderSurfaceRequest
                dVar.b = new
                val targetSize = new.a

                dVar.a = targetSize
                // d is reset for the new request, next to the newly stored size.
                dVar.d = false

                // The holder is resized only when a() returns false; a 1920x1080 request sets a
                // 1920x1080 fixed size.
                if (!dVar.a()) {
                    CameraLog.log(3, "SurfaceViewImpl")

                    dVar.`this$0`.e
                        .getHolder()
                        .setFixedSize(targetSize.width, targetSize.height)
                }
            }
            3 -> AndroidMovementMonitor.a(this.scope as MovementModeObserver, this.target as MovementInfo)
            4 -> IxsafenActivity.A(this.scope as IxsafenActivity, this.target as Intent?)

            5 -> {
                val task = this.scope as ReplayTask
                val options = this.target as SentryOptions
                try {
                    task.run()
                } catch (e2: Throwable) {
                    options.getLogger().b(
                        u1_2.ERROR,
                        "Failed to execute task " + "ReplayIntegration.finalize_previous_replay",
                        e2
                    )
                    return
                }
            }

            else -> (scope as Consumer<Any?>).accept(target as androidx.compose.ui.node.r?)
        }
    }
}
