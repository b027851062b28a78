// A stand-in for the device's cameras (the host this app runs on has none that CameraX can open):
// what is in front of each lens, which whoever holds the phone sets (a test holds up a document to
// the back camera, a face to the front one), handed on as upright frames, ten a second, to each of
// the app's cameras that opened it (IncodeCamera, where CameraX found no camera). A lens with
// nothing set in front of it gives no frames. Installs itself as the cameras' device when first
// used.
package io.bratavo.voi.stubdevice

import android.graphics.Bitmap
import com.telrofen.camera.IncodeCamera
import com.telrofen.camera.IncodeCameraSelector
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

object StubCamera : IncodeCamera.FrameDevice {

    private val scenes = ConcurrentHashMap<IncodeCameraSelector.Facing, Bitmap>()

    init {
        IncodeCamera.device = this
    }

    /** Puts [scene] in front of the [facing] camera; null takes it away. */
    fun show(facing: IncodeCameraSelector.Facing, scene: Bitmap?) {
        if (scene == null) scenes.remove(facing) else scenes[facing] = scene
    }

    override fun open(facing: IncodeCameraSelector.Facing, onFrame: (Bitmap) -> Unit): AutoCloseable {
        val open = AtomicBoolean(true)
        val frames = Thread {
            while (open.get()) {
                scenes[facing]?.let(onFrame)
                Thread.sleep(100)
            }
        }.apply { isDaemon = true; name = "stub-camera-$facing" }
        frames.start()
        return AutoCloseable { open.set(false) }
    }
}
