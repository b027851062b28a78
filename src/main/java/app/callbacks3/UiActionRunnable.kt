/*
 * Runs queued UI, printing, camera, recording and audio actions as `Runnable`s, choosing the
 * branch with `index` and casting `callback` to the type it needs. Index 4 stops an audio stream:
 * it stops the record once per active run, replaces it on devices with the timestamp quirk, then
 * clears the buffered state under a lock. Index 6 hides the soft keyboard, and any index above 6
 * decides whether a timed-out camera open is retried.
 */
package app.callbacks3

import android.content.Context
import android.print.PrintAttributes
import android.print.PrintDocumentAdapter
import android.print.PrintManager
import android.view.inputmethod.InputMethodManager
import androidx.camera.core.i
import androidx.camera.video.Recorder
import androidx.camera.video.internal.audio.c_2
import androidx.camera.video.internal.audio.e_2
import androidx.camera.video.internal.compat.quirk.AudioTimestampFramePositionIncorrectQuirk
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import cameraimpl.CameraHolder
import com.google.android.material.search.SearchView
import com.telrofen.welcome_sdk.ui.camera.selfie.SelfieActivity
import compat.ColorCompat
import logging.CameraLogger
import quirks.DeviceQuirks
import tracking.UpdateTracker
import browser2.PrintBridge

/** Runs one of several queued actions on [callback], selected by [index]. */
class UiActionRunnable(
    val callback: Any?,
    val index: Int
) : Runnable {
    override fun run() {
        when (index) {
            0 -> (callback as i?)?.e()
            1 -> {
                val thisWebView = (callback as PrintBridge).webView
                val printManager = thisWebView.context.getSystemService(Context.PRINT_SERVICE) as PrintManager
                // A web page with no title is printed under a fixed fallback job name, and the
                // default print attributes apply.
                val jobName: String = thisWebView.title ?: "Untitled Web Document"
                val printAdapter: PrintDocumentAdapter = thisWebView.createPrintDocumentAdapter(jobName)
                printManager.print(jobName, printAdapter, PrintAttributes.Builder().build())
            }
            2 -> SelfieActivity.p0(callback as SelfieActivity)
            3 -> (callback as Recorder).S()
            4 -> {
                val audioEncoder = callback as e_2
                // `k` is cleared before the stream is stopped.
                audioEncoder.k.set(false)
                val currentEncodingExecutor = audioEncoder.g
                currentEncodingExecutor.a()
                // `getAndSet(false)` lets only the first run after `d` became true stop the
                // record. Repeat runs skip straight to the clearing block.
                if (currentEncodingExecutor.d.getAndSet(false)) {
                    currentEncodingExecutor.a.stop()
                    // A record state other than 1 after `stop()` is only logged. The stream is not
                    // retried.
                    if (currentEncodingExecutor.a.recordingState != 1) {
                        currentEncodingExecutor.a.recordingState
                        CameraLogger.log("AudioStreamImpl")
                    }
                    // On affected devices the stopped record is replaced by a fresh one.
                    if (DeviceQuirks.QUIRKS.get(AudioTimestampFramePositionIncorrectQuirk::class.java) != null) {
                        // On quirk-listed devices the stopped record is released, and a new one is
                        // built from `f` and the microphone into `a`.
                        currentEncodingExecutor.a.release()
                        val microphone = currentEncodingExecutor.b
                        val activeMic = c_2.b(currentEncodingExecutor.f, microphone, null)
                        currentEncodingExecutor.a = activeMic
                    }
                }
                // `f` and `c` are reset under `e`'s monitor, whether or not the record was stopped
                // above.
                synchronized(audioEncoder.e) {
                    audioEncoder.f = null
                    audioEncoder.c.clear()
                }
            }
            // Clears the flag on the tracker without doing any other work.
            5 -> (callback as UpdateTracker).scheduled = false
            6 -> {
                val view = callback as SearchView
                val editText = view.k
                editText.clearFocus()
                // When `A` is set and the edit text has an insets controller, the controller hides
                // the keyboard and the runnable returns. Otherwise it falls back to
                // `InputMethodManager`.
                if (view.A) {
                    val windowInsetsCompat = ViewCompat.getWindowInsetsController(editText)
                    if (windowInsetsCompat != null) {
                        windowInsetsCompat.a(WindowInsetsCompat.o_2.d())
                        return
                    }
                }
                val inputMethodManager = ColorCompat.getSystemService(editText.context, InputMethodManager::class.java)
                if (inputMethodManager != null) {
                    // Flag 0 passes no extra hide options. A missing service leaves the keyboard
                    // as it is.
                    inputMethodManager.hideSoftInputFromWindow(editText.windowToken, 0)
                }
            }
            else -> {
                val holder = (callback as CameraHolder.StateCallback.ErrorTimeoutTask).outerCallback.holder
                // The error timeout triggers a reopen only while the holder is still `OPENING`.
                // Any other state is logged and left untouched.
                if (holder.state != CameraHolder.State.OPENING) {
                    holder.debugLog("Camera skip reopen at state: " + holder.state)
                } else {
                    holder.debugLog("Camera onError timeout, reopen it.")
                    // The state moves to `REOPENING` before the reopen is scheduled.
                    holder.transitionTo(CameraHolder.State.REOPENING)
                    holder.reopenScheduler.scheduleReopen()
                }
            }
        }
    }
}
