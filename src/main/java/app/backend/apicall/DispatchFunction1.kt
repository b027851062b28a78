/*
 * One class stands in for several unrelated one-argument callbacks. The constructor stores three
 * untyped captured values and a selector, and invoke casts p1 and those values to whatever its
 * branch expects. A selector paired with the wrong captured types fails with ClassCastException
 * only when the callback runs, not when it is built. Branches 1, 3 and 6 return Unit; the others
 * return the result of the call they make.
 */
package app.backend.apicall

import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.input.TextFieldValue
import callbacks.StateCallback
import camera.CameraCapture
import app.connection.CameraConfig
import capture.CaptureWorkflow
import app.activityscore.ui.CapturingLambda
import capture.ImageUpload
import coil.compose.AsyncImagePainter
import coil.request.NullRequestDataException
import com.google.android.gms.internal.measurement.c0_2
import com.stripe.android.lpmfoundations.paymentmethod.PaymentMethodMetadata
import com.stripe.android.paymentelement.confirmation.intent.IntentConfirmationModule
import com.stripe.android.payments.paymentlauncher.PaymentLauncherContract
import com.stripe.android.payments.paymentlauncher.StripePaymentLauncherAssistedFactory
import com.stripe.android.paymentsheet.ui.DefaultAddPaymentMethodInteractor
import com.stripe.android.paymentsheet.verticalmode.BankFormInteractor
import com.stripe.android.paymentsheet.viewmodels.BaseSheetViewModel
import com.jalrador.sdk2.inquiry.selfie.q_2
import errors.ErrorMapper2
import events.StepEventSink
import inject2.StepHandler
import home.nav.HomeNavKey
import io.bratavo.voi.backend.VoiBackendApi
import kotlin.NoWhenBranchMatchedException
import kotlin.jvm.functions.Function1
import apicall.LoggingParams
import metadata.StepMetadata
import identity.verification.compose.BackStack
import outcome.Result2
import app.rides.ui.PrecheckStep
import app.controller.SelfieFlowUtils
import app.controller.SelfieStepStateManager
import text.StringMatcher

// Shared one-argument callback; [selector] picks which captured-value combination is used.
class DispatchFunction1(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val selector: Int,
) : Function1<Any?, Any?> {
    /**
     * Selectors 0 to 6 each have a branch. Any other value, including a negative one, falls to the
     * last branch, which requires p1 to be a Result2.
     */
    override fun invoke(p1: Any?): Any? = when (selector) {
        0 -> {
            val api = p1 as VoiBackendApi
            val key = second as String
            // Here p1 is the backend API, and "v2" is always sent as the second argument, between
            // the captured string and the key.
            api.fetchAnonymous(
                first as String,
                "v2",
                key,
                third as LoggingParams
            )
        }
        // The navigation entry is removed from the back stack first, and only then is the step
        // event carrying p1's flag dispatched.
        1 -> {
            val enabled = p1 as Boolean
            val backStack = first as BackStack
            val navKey = second as HomeNavKey.ParkingPhoto
            val sink = third as StepEventSink
            backStack.remove(navKey)
            sink.dispatch(PrecheckStep.ParkingPhoto(enabled))
            Unit
        }
        // The image state is mapped in three ways. Loading takes the placeholder. Error takes
        // either the fallback or the error painter. Any other state passes through unchanged. A
        // null painter keeps the original state.
        2 -> {
            val state = p1 as AsyncImagePainter.State
            val placeholder = first as Painter?
            val fallback = second as Painter?
            val error = third as Painter?
            when (state) {
                is AsyncImagePainter.State.Loading ->
                    if (placeholder != null) state.copy(painter = placeholder) else state
                is AsyncImagePainter.State.Error -> {
                    // NullRequestDataException is Coil's signal that the request data was null, so
                    // that case shows the fallback instead of the error painter.
                    if (state.result.throwable is NullRequestDataException) {
                        if (fallback != null) state.copy(painter = fallback) else state
                    } else {
                        if (error != null) state.copy(painter = error) else state
                    }
                }
                else -> state
            }
        }
        // The field state is always replaced, but onTextChange runs only when the text itself
        // changed. For example, moving the cursor inside "abc" keeps the text "abc" and skips the
        // callback.
        3 -> {
            val value = p1 as TextFieldValue
            val fieldState = second as MutableState<TextFieldValue>
            val textState = third as MutableState<String>
            val onTextChange = first as Function1<String, Unit>
            fieldState.value = value
            // This comparison must happen before the next line overwrites textState; after the
            // overwrite the two values would always match.
            val unchanged = textState.value == value.text
            textState.value = value.text
            if (!unchanged) {
                val text = value.text
                onTextChange(text)
            }
            Unit
        }
        4 -> {
            val launcher = p1 as ActivityResultLauncher<PaymentLauncherContract.Args>
            // The captured factory, optional Int and metadata are passed together with the
            // launcher from p1, and whatever this returns becomes the callback's result.
            IntentConfirmationModule.b(
                first as StripePaymentLauncherAssistedFactory,
                second as Int?,
                third as StepMetadata,
                launcher
            )
        }
        5 -> {
            val input = p1 as String
            val viewModel = first as BaseSheetViewModel
            val paymentMethodMetadata = second as PaymentMethodMetadata
            val interactor = third as BankFormInteractor
            // The string from p1 is passed as the last argument, after the captured view model,
            // metadata and interactor.
            DefaultAddPaymentMethodInteractor.Companion.b(
                viewModel, paymentMethodMetadata, interactor, input
            )
        }
        // On success, beginCapture, prepareCapture and finishCapture run in that order, and each
        // is skipped when cameraController is null. On failure, the capture is cancelled and the
        // state holder gets a value built from two false flags, the current state and a field of
        // the captured result.
        6 -> {
            val stepResult = p1 as CameraCapture.StepResult
            val captureResult = first as q_2.q_3
            val manager = second as SelfieStepStateManager
            if (stepResult is CameraCapture.StepResult.StepSuccess) {
                val frame = captureResult.b
                manager.cameraController?.beginCapture()
                val controller = manager.cameraController
                controller?.prepareCapture()
                frame.preview.getWidth()
                frame.preview.getHeight()
                controller?.finishCapture()
            } else {
                // Only StepSuccess and StepFailure are handled. Any other StepResult subtype
                // throws NoWhenBranchMatchedException.
                if (stepResult !is CameraCapture.StepResult.StepFailure) {
                    throw NoWhenBranchMatchedException()
                }
                manager.cameraController?.cancelCapture()
                val stateHolder = manager.stateHolder
                stateHolder.update(
                    q_2.i(
                        false,
                        false,
                        SelfieFlowUtils.stateOf(stateHolder, false),
                        captureResult.h
                    )
                )
            }
            Unit
        }
        else -> {
            // The wrapped value is unwrapped once, and Result2.exceptionOrNull decides between the
            // success and failure paths.
            val result: Any? = (p1 as Result2<*>).value
            val exceptionOrNull = Result2.exceptionOrNull(result)
            val progress = second as CaptureWorkflow.ConnectedState
            if (exceptionOrNull == null) {
                val responseJson = result as ImageUpload.ImageRequest
                val uploadId = first as StepHandler
                val sessionState = third as CameraConfig
                // On success, the value is treated as an ImageRequest and wrapped with the
                // handler, connected state and camera config in a CapturingLambda tagged 1.
                c0_2.e(
                    CapturingLambda(
                        uploadId,
                        progress,
                        sessionState,
                        responseJson,
                        1
                    )
                )
            } else {
                val message = exceptionOrNull.message
                // A failure message containing "ENOSPC", the POSIX no-space-left error name, maps
                // to ErrorMapper2(20). Any other failure, including one with a null message, maps
                // to StateCallback tagged 14.
                if (message != null && StringMatcher.containsText(2, message, "ENOSPC")) {
                    c0_2.e(ErrorMapper2(20))
                } else {
                    c0_2.e(StateCallback(progress, 14))
                }
            }
        }
    }
}
