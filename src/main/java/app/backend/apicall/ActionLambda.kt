/*
 * Dispatches a three-argument call on kind. Kinds 0 and 1 fetch a backend page through the
 * VoiBackendApi given as p1, with p2 as the first string argument. Any other kind starts camera
 * binding. Arguments arrive untyped and are cast inside each branch, so a wrong type, or null
 * where a non-null cast is made, fails only when invoke runs.
 */
package app.backend.apicall

import android.content.Context
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.compose.runtime.MutableState
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import app.camera.CameraBindListener
import app.camera.CameraViewModel
import app.payment.AvailablePaymentMethodContext
import io.bratavo.voi.backend.VoiBackendApi
import io.bratavo.voi.photocapture.PhotoCaptureFragment2
import kotlinx.coroutines.flow.update

class ActionLambda(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?,
) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? = when (kind) {
        // A null second sends null as the query parameter, because toQueryParam is not called.
        0 -> (p1 as VoiBackendApi).getPaymentMethodsPage(
            p2 as String,
            first as String,
            (second as AvailablePaymentMethodContext?)?.toQueryParam()
        )
        1 -> (p1 as VoiBackendApi).getSolvaRenDetailPage(
            p2 as String,
            first as String,
            second as String
        )
        else -> {
            val context = p1 as Context
            val lifecycleOwner = p2 as LifecycleOwner
            val previewView = p3 as PreviewView
            @Suppress("UNCHECKED_CAST")
            val captureState = second as MutableState<PhotoCaptureFragment2.CaptureState>
            val captureMode = captureState.value.captureMode
            val captureFlag = captureState.value.captureFlag
            val viewModel = first as CameraViewModel
            // Copies mode and flag into the view model and sets cameraReady to false before the
            // camera provider is even requested, so the state shows not-ready while binding is
            // pending.
            viewModel.uiState.update {
                it.copy(captureMode = captureMode, cameraReady = false, captureFlag = captureFlag)
            }
            // Bind the camera on the main thread once the provider is available
            val cameraProviderFuture = ProcessCameraProvider.getInstance(context)
            cameraProviderFuture.addListener(
                CameraBindListener(viewModel, cameraProviderFuture, captureMode, context, lifecycleOwner, previewView),
                ContextCompat.getMainExecutor(context)
            )
        }
    }
}
