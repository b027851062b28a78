/*
 * Each run casts its three stored objects to the types its kind expects and performs one step. The
 * steps are: building a file writer for a batch store and handing it to a forwarder, reporting an
 * insecure-resource captcha failure, ending a view transition, a video-recording call, or a
 * device-location call. Objects that don't match the kind make a cast throw, and only kind 0
 * allows a null owner.
 */
package app.storage2

import android.location.Location
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.d_2
import app.captcha.CaptchaErrorType
import app.sdk.EventForwarder
import app.task.WebViewHolder
import com.telrofen.welcome_sdk.binding.ba_2
import com.telrofen.welcome_sdk.ui.camera.video_selfie.video_recording.VideoRecordingFragment
import com.mapbox.common.location.AndroidDeviceLocationProvider
import com.mapbox.common.location.BaseDeviceLocationProvider
import com.mapbox.common.location.GetLocationCallback
import com.stripe.hcaptcha.HCaptchaException
import filepersistence.FileHolder

/** Runs one of several small actions on the given objects, selected by [kind]. */
class StorageRunnable(val owner: Any?, val view: Any, val extra: Any, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                // Kind 0 needs a FileBatchStore as view and an EventForwarder as extra. The writer
                // reuses the store's writer, reader, config and logger.
                val store = view as FileBatchStore
                val callback = extra as EventForwarder
                val holder = owner as FileHolder?
                val file = holder?.file()
                // The backup is looked up only when both holder and file exist, so backupFile
                // never receives null.
                val backup = if (holder != null && file != null) holder.backupFile(file) else null
                // without a file to write to, hand out a writer that drops the data
                val writer = if (holder != null && file != null) {
                    FileStorageWriter(file, backup, store.batchWriter, store.fileReader, store.persistenceConfig, store.internalLogger)
                } else {
                    NoOpWriter()
                }
                callback.invoke(writer)
            }
            1 -> {
                val holder = owner as WebViewHolder
                // Both JavaScript interfaces are removed before the failure is reported, so the
                // page can no longer call them.
                holder.webView.removeJavascriptInterface("JSInterface")
                holder.webView.removeJavascriptInterface("JSDI")
                val onFailure: (HCaptchaException) -> Unit = (view as WebViewHolder.Config).listener.onFailure
                onFailure.invoke(HCaptchaException(CaptchaErrorType.INSECURE_HTTP_REQUEST_ERROR, "Insecure resource ${extra as Uri} requested"))
            }
            2 -> {
                val container = owner as ViewGroup
                val animationInfo = extra as d_2.a_2
                container.endViewTransition(view as View)
                animationInfo.f().a().e(animationInfo)
            }
            3 -> {
                val fragment = view as VideoRecordingFragment
                VideoRecordingFragment.B0(owner as ba_2, fragment, extra as Runnable)
            }
            else -> {
                // Reached for every kind other than 0 to 3, including negative values.
                val callback = view as GetLocationCallback
                val location = extra as Location
                AndroidDeviceLocationProvider.d(owner as BaseDeviceLocationProvider.LocationCancelable, callback, location)
            }
        }
    }
}
