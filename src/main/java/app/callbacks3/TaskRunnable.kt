/*
 * Packs six deferred camera, rendering and UI actions into one Runnable. Kind selects the branch,
 * and first and second are cast to that branch's types when run executes. Kinds 0 to 4 have their
 * own branch, and any other kind forwards a capture-queue-empty event to a session holder's
 * callback. Several branches only hand work on to an executor or a listener, so their effects
 * complete after run returns.
 */
package app.callbacks3

import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraCaptureSession
import android.view.Surface
import android.view.View
import androidx.camera.core.ImageProxy
import app.checks.Checks
import app.common.CaptureLog
import app.common.DispatchRunnable2
import app.common.SurfaceRequest
import app.gl.GlSupport
import app.render.FrameListener
import app.render.SurfaceBinding
import app.session.CaptureSessionEntry
import app.session.FragmentHostBindingBase
import app.sessioncompat.SessionCallbacks
import app.spotlight.HolderFlag
import app.viewbinding.SpotlightBinding
import callbacks3.EmbedResolver
import java.util.Objects

// Runs one of several deferred camera and UI actions, chosen by kind.
class TaskRunnable(
    val kind: Int,
    val first: Any,
    val second: Any
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val self = (first as CaptureRequest2).session
                val itemId = second as ImageProxy
                core.holder.Lock.check()
                // While the session is still accepting, the image is closed and dropped here.
                if (self.accepting) {
                    itemId.close()
                } else {
                    // Otherwise the result future must already be done, or checkState throws with
                    // this message.
                    Checks.checkState(
                        "onImageCaptured() must be called before onFinalResult()",
                        self.result.future.isDone
                    )
                    // Finishing happens before the image is dispatched to the registry's executor
                    // as kind 1 of DispatchRunnable2.
                    self.finish()
                    self.registry.executor().execute(
                        DispatchRunnable2(1, self.registry, itemId)
                    )
                }
            }

            1 -> {
                val self = first as SurfaceBinding
                self.count++
                GlSupport.bind(self.holder.id, true)
                val holder = self.holder
                GlSupport.release(holder.handle)
                // The texture's buffer size is set to the requested resolution. For example, a
                // 1280 by 720 request yields 1280 by 720 buffers behind the surface.
                val surfaceTexture = SurfaceTexture(holder.textureId)
                val request = second as SurfaceRequest
                surfaceTexture.setDefaultBufferSize(
                    request.resolution.width,
                    request.resolution.height
                )
                val surface = Surface(surfaceTexture)
                val resolver = EmbedResolver(self, request)
                val callback = self.callback
                // The transformation listener is registered before the surface is provided, so it
                // is in place when the request starts using the surface.
                request.setTransformationInfoListener(callback, resolver)
                request.provideSurface(
                    surface,
                    callback,
                    FrameListener(self, request, surfaceTexture, surface)
                )
                // Frame-available events are delivered to the binding on its own handler.
                surfaceTexture.setOnFrameAvailableListener(self, self.handler)
            }

            2 -> {
                val self: androidx.fragment.app.M_2 = first as androidx.fragment.app.d_2
                val operation = second as androidx.fragment.app.M_2.d_2
                self.c(operation)
            }

            3 -> {
                val flag = first as HolderFlag
                // The flag is cleared before the spinner is hidden.
                flag.showing = false
                val self = second as SpotlightBinding
                self.spinner.visibility = View.GONE
            }

            4 -> {
                val self = first as FragmentHostBindingBase
                val entry = second as CaptureSessionEntry
                val reg = self.registry
                // Removes this session from both the sessions and pending collections under one
                // hold of the registry lock. Other code holding that lock therefore never sees it
                // in only one of them.
                synchronized(reg.lock) {
                    reg.sessions.remove(self)
                    reg.pending.remove(self)
                }
                self.finishClose(entry)
                // onClosed is delivered only when a session exists; otherwise just a log call is
                // made.
                if (self.session != null) {
                    Objects.requireNonNull(self.stateCallback)
                    self.stateCallback.onClosed(entry)
                } else {
                    self.toString()
                    CaptureLog.i("SyncCaptureSessionBase")
                }
            }

            else -> {
                val holder = first as SessionCallbacks.CameraCaptureSessionHolder
                val session = second as CameraCaptureSession
                // Forwards the queue-empty event for this session to the holder's callback
                // unchanged.
                holder.callback.onCaptureQueueEmpty(session)
            }
        }
    }
}
