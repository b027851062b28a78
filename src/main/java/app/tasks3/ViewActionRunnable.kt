/*
 * Each run casts the target to the type its kind expects and performs one action on it. Several
 * kinds make a single static call. Kinds 1, 2 and 6 hold their own logic, and any kind outside 0
 * to 6 treats the target as a BottomSheetBehavior.
 */
package app.tasks3

import android.view.View
import androidx.camera.video.internal.audio.AudioStream
import androidx.camera.video.internal.audio.e_2
import callbacks3.CameraCallback
import callbacks3.CameraController
import app.sheets.SheetController
import com.braze.ui.inappmessage.views.InAppMessageImmersiveBaseView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.telrofen.welcome_sdk.ui.camera.id_validation.ValidationActivity
import com.telrofen.welcome_sdk.ui.camera.selfie.SelfieActivity
import com.mapbox.common.module.cronet.CronetRequestDetail

/** Runs one of several small actions on [target], selected by [kind]. */
class ViewActionRunnable(val target: Any, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> InAppMessageImmersiveBaseView.e(target as View)
            1 -> {
                val controller = target as SheetController
                // Passing null removes every pending callback and message on the handler. This
                // happens before pending items are cleared and both sides are reset.
                controller.handler.removeCallbacksAndMessages(null)
                controller.pendingItems.clear()
                controller.reset(controller.primary)
                controller.reset(controller.secondary)
            }
            2 -> {
                val controller = target as CameraController
                // The CameraCallback is posted to the dispatcher rather than run here.
                val callback = CameraCallback(controller, 0)
                controller.dispatcher.post(callback)
            }
            3 -> ValidationActivity.P0(target as ValidationActivity)
            4 -> SelfieActivity.q0(target as SelfieActivity)
            5 -> CronetRequestDetail.a(target as CronetRequestDetail)
            6 -> {
                val source = target as e_2
                try {
                    source.g.d()
                    // getAndSet sets the flag and returns its old value, so b runs only on the
                    // call that first sets it.
                    if (!source.k.getAndSet(true)) {
                        source.b()
                    }
                } catch (e: AudioStream.AudioStreamException) {
                    // An AudioStreamException leaves run wrapped in a RuntimeException.
                    throw RuntimeException(e)
                }
            }
            else -> {
                val behavior = target as BottomSheetBehavior<*>
                behavior.s(3)
                behavior.m = true
            }
        }
    }
}
