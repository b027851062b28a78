/*
 * Packs three untyped captured values and a switch number into one zero-argument function object.
 * invoke picks a branch by switchId, and each branch casts first, second and third to the types it
 * expects. Ids 0 to 6 each have their own branch, and any other id falls through to the
 * date-picker confirmation, so an unknown id never fails the dispatch itself. A value of the wrong
 * type fails with ClassCastException only when invoke runs, not at construction. Branches either
 * return Unit or pass back whatever the helper they forward to returns.
 */
package app.actions3

import android.content.Context
import android.widget.ImageView
import androidx.compose.material3.DatePickerState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Rect
import app.flags.ConditionFlag
import app.imagelistener.ImageStyleListener
import app.imageloader.ImageLoaders
import app.imagerequest.ImageRequestSpec
import app.imagerequest.RequestOptions
import app.imagestyle.ImageStyling
import app.imagetransition.CrossfadeSpec
import app.inquiry.binding.ImageViewBinding
import app.workflow.ScreenRendering
import com.stripe.android.core.networking.DefaultStripeNetworkClient
import com.stripe.android.core.networking.StripeRequest
import com.stripe.android.link.onramp.ui.OnrampKYCRefreshScreenKt
import com.stripe.android.paymentsheet.DisplayableSavedPaymentMethod
import com.stripe.android.paymentsheet.verticalmode.ManageScreenInteractor
import com.stripe.android.paymentsheet.verticalmode.ManageScreenUIKt
import com.stripe.android.uicore.elements.bottomsheet.StripeBottomSheetState
import com.jalrador.sdk2.inquiry.network.dto.ui.components.RemoteImage
import com.jalrador.sdk2.inquiry.selfie.E_2
import com.jalrador.sdk2.inquiry.selfie.u_2
import kotlinx.coroutines.CoroutineScope
import java.io.File
import java.util.NoSuchElementException
import kotlin.coroutines.Continuation

class LambdaDispatcher0 : Function0<Any?> {
    /**
     * Chooses the branch in invoke; it is fixed at construction, so one instance always runs the
     * same action.
     */
    val switchId: Int

    /**
     * The three captured values are untyped and their meaning depends entirely on switchId: first
     * is a scroll state for id 0, for example, but a callback for the default branch.
     */
    val first: Any?

    val second: Any?

    val third: Any?

    constructor(
        arg0: Any?,
        arg1: Any?,
        arg2: Any?,
        switchId: Int,
    ) {
        this.switchId = switchId

        this.first = arg0
        this.second = arg1
        this.third = arg2
    }

    override fun invoke(): Any? =
        when (switchId) {
            0 -> {
                bringRequestsIntoView()
            }

            1 -> {
                loadRemoteImage()
            }

            2 -> {
                runSelectedBranch()
            }

            3 -> {
                makeNetworkRequest()
            }

            4 -> {
                onKycRefresh()
            }

            5 -> {
                onManagePaymentMethod()
            }

            6 -> {
                showSelfieCapture()
            }

            else -> {
                confirmSelectedDate()
            }
        }

    /**
     * Resumes waiting requests from the newest end of the queue, switches off focus tracking once
     * the focused child is fully visible, then stores the next scroll distance. Expects first to
     * be a ScrollState2, second an UpdatableAnimationState and third a ScrollSpec.
     */
    private fun bringRequestsIntoView(): Any? {
        val scrollState = first as ScrollState2
        val queue = ScrollState2.requestQueueOf(scrollState)
        // Resume every pending request from the end whose bounds are already fully visible
        while (RequestQueue.requestsOf(queue).size != 0) {
            val requests = RequestQueue.requestsOf(queue)
            val size = requests.size
            if (size == 0) {
                throw NoSuchElementException("MutableVector is empty.")
            }
            // A request whose bounds lambda returns null does not block the loop and is resumed
            // too; only a non-null rectangle that is not fully visible stops it, leaving that
            // request and every older one queued.
            val bounds = (requests.content[size - 1] as ScrollState2.Request).currentBounds.invoke() as Rect?
            if (bounds != null && !ScrollState2.isFullyVisible(scrollState, bounds, 0L, 0L, 3)) {
                break
            }
            // Removal is from the last index, the same element just inspected, so requests
            // complete newest first.
            val continuation: Continuation<Unit> =
                (RequestQueue.requestsOf(queue).removeAt(RequestQueue.requestsOf(queue).size - 1) as ScrollState2.Request).continuation
            continuation.resumeWith(Result.success(Unit))
        }

        // Tracking is turned off only when the focused bounds exist and are fully visible; a null
        // result leaves it on.
        if (scrollState.isTrackingFocus) {

            val focusedBounds = scrollState.focusedChildBounds.invoke() as Rect?
            if (focusedBounds != null && ScrollState2.isFullyVisible(scrollState, focusedBounds, 0L, 0L, 3)) {

                scrollState.isTrackingFocus = false

            }

        }

        // The delta is not applied here; it is only written to pendingDelta on the animation
        // state.
        val delta = ScrollState2.calculateScrollDelta(scrollState, third as ScrollSpec, 0L)
        (second as UpdatableAnimationState).pendingDelta = delta
        return Unit
    }

    /**
     * Applies the remote image's styles to the view, then starts an asynchronous load of the
     * attribute URL into that view, using a new loader built from the view's context. It returns
     * as soon as the request is enqueued, and the image arrives later through the request target.
     */
    private fun loadRemoteImage(): Any? {
        val imageView = (first as ImageViewBinding).imageView as ImageView
        val image = second as RemoteImage
        ImageStyling.setupImageStyles(imageView, image)

        val url: String = (third as RemoteImage.Attributes).url
        val styles = image.styles
        val context: Context = imageView.context
        val loaderBuilder = ImageLoaders.ImageLoaderBuilder(context)
        val fastCrossfade = CrossfadeSpec.Factory(200)
        val extras = loaderBuilder.extras
        val transitionKey = RequestOptions.TRANSITION_KEY
        extras.map.put(transitionKey, fastCrossfade)
        val slowCrossfade = CrossfadeSpec.Factory(500)
        extras.map.put(transitionKey, slowCrossfade)
        val imageLoader = loaderBuilder.build()

        val requestBuilder = ImageRequestSpec.Builder(imageView.context)

        requestBuilder.data = url
        RequestOptions.target(requestBuilder, imageView)

        // The listener is built from the same styles object that setupImageStyles has already
        // applied to the view above.
        requestBuilder.listener = ImageStyleListener(styles)

        imageLoader.enqueue(requestBuilder.build())

        return Unit
    }

    /**
     * The flag is read at call time, so toggling it between calls changes which callback runs.
     * Exactly one of the two callbacks runs per call, and its result is discarded.
     */
    private fun runSelectedBranch(): Any? {
        if ((first as ConditionFlag).enabled) {
            (second as Function0<*>).invoke()
        } else {
            (third as Function0<*>).invoke()
        }
        return Unit
    }

    /**
     * Forwards the client, the request and the output file to the client's static helper and
     * returns its result unchanged.
     */
    private fun makeNetworkRequest(): Any? {
        val client = first as DefaultStripeNetworkClient
        val request: StripeRequest = second as StripeRequest
        val output: File = third as File
        return DefaultStripeNetworkClient.a(
            client,
            request,
            output,
        )
    }

    /**
     * Forwards the callback, the scope and the bottom sheet state to the screen helper and returns
     * its result.
     */
    private fun onKycRefresh(): Any? {
        val ktFunction0 = first as Function0<Unit>
        val ktCoroutineScope = second as CoroutineScope
        val bottomSheetState = third as StripeBottomSheetState
        return OnrampKYCRefreshScreenKt.d(
            ktFunction0,
            ktCoroutineScope,
            bottomSheetState,
        )
    }

    /**
     * Forwards the state holder, the interactor and the saved payment method to the screen helper
     * and returns its result.
     */
    private fun onManagePaymentMethod(): Any? {
        val state = first as State<ManageScreenInteractor.a_2>
        val manageScreenInteractor = second as ManageScreenInteractor
        val displayableSavedPaymentMethod = third as DisplayableSavedPaymentMethod
        return ManageScreenUIKt.c(
            state,
            manageScreenInteractor,
            displayableSavedPaymentMethod,
        )
    }

    /**
     * Derives a label from the selfie flow for the chosen mode. It passes that label,
     * selfieFlow.a, the mode and the rendering handle to E_2.e, so second must be a
     * ScreenRendering.Handle.
     */
    private fun showSelfieCapture(): Any? {
        val selfieFlow = first as u_2
        val context = selfieFlow.a
        val selfieCaptureMode = third as u_2.b_2
        val accessibilityLabel = selfieFlow.h(selfieCaptureMode)

        E_2.e(
            context,
            second as ScreenRendering.Handle,
            selfieCaptureMode,
            accessibilityLabel,
        )

        return Unit
    }

    /**
     * Default branch for any switchId other than 0 to 6. It hands the picker's selected date in
     * milliseconds to the first callback, null when nothing is selected, and then runs the third
     * callback. If the first callback throws, the third does not run.
     */
    private fun confirmSelectedDate(): Any? {
        val selectedDateMillis: Long? = (second as DatePickerState).selectedDateMillis
        val ktFunction1 = first as Function1<Long?, Unit>
        ktFunction1.invoke(selectedDateMillis)

        (third as Function0<Unit>).invoke()
        return Unit
    }
}
