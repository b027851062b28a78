/*
 * Runs one of fifteen actions when invoked as a no-argument function, chosen by caseId, and casts
 * arg1 and arg2 to whatever types that action needs. Values 0 to 13 each pick their own branch,
 * and any other value falls to the last one. No state changes between calls beyond the three
 * constructor values, so an instance can be invoked more than once. Branches run only for side
 * effects return Unit, case 3 returns true, and the rest pass back their callee's result.
 */
package app.inquiry.components

import analytics.AnalyticsBuilder
import androidx.compose.runtime.MutableState
import android.content.Context
import android.graphics.ImageDecoder
import android.net.Uri
import com.braze.models.outgoing.BrazeProperties
import com.braze.models.outgoing.event.a_2
import com.braze.storage.d3_2
import com.braze.storage.y2_2
import com.braze.support.WebContentUtils
import com.braze.triggers.events.b_2
import com.braze.triggers.managers.f_2
import com.braze.ui.banners.listeners.DefaultBannerWebViewClientListener
import com.stripe.android.paymentsheet.ui.UpdatePaymentMethodInteractor
import com.stripe.android.paymentsheet.ui.g
import com.jalrador.sdk2.inquiry.network.dto.ui.components.LocalImage
import com.jalrador.sdk2.inquiry.shared.ui.ThemeableLottieAnimationView
import app.inquiry.binding.TextFieldOrAnimationBinding
import app.inquiry.style.LottieStyles
import app.action.ActionHandler
import app.analytics3.MapEvent
import app.ui.callbacks.PrerequisiteType
import events.EventHandler.EventPayload
import gifdecoder.AnimatedDecoder
import holders.ValueHolder
import identityverification.DocumentViewModel
import image.gif.BodyUnwrapper
import imagesource.DecoderSources
import prerequisites.PrerequisiteHandler
import sheet.ProceedApiFunction
import sheet.ReportClickAction
import java.io.File
import java.nio.Buffer
import java.nio.ByteBuffer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref as KRef

/**
 * The arguments are untyped, so pairing a caseId with arguments of the wrong type fails with a
 * ClassCastException at invoke time, not at construction.
 */
internal class ActionRunner(
    private val caseId: Int,
    private val arg1: Any?,
    private val arg2: Any?,
) : () -> Any? {
    override fun invoke(): Any? {
        return when (caseId) {
            0 -> {
                // Case 0 restyles the Lottie view held in the binding's second slot, using the
                // styles of the LocalImage in arg2.
                val it = (arg1 as TextFieldOrAnimationBinding).second as ThemeableLottieAnimationView
                LottieStyles.applyStyles(
                    (arg2 as LocalImage).styles,
                    it,
                    arrayOf("#190051"),
                    arrayOf("#AA84FF"),
                    emptyArray(),
                    emptyArray(),
                )
                Unit
            }

            1 -> {
                // Case 1 fills a fresh AnalyticsBuilder through the arg1 lambda and only then runs
                // the arg2 callback.
                val analytics = AnalyticsBuilder()
                (arg1 as Function1<AnalyticsBuilder, Unit>).invoke(analytics)
                (arg2 as Function0<Unit>).invoke()
                Unit
            }

            2 -> {
                val it = (arg2 as MutableState<DocumentViewModel.PaymentState>)
                    .value
                    .state
                // Case 2 calls proceed only when the observed state and the view model's current
                // state are the same kind. For example, an observed ReadyState while
                // currentState() holds a result state does nothing.
                val isResultState = it is DocumentViewModel.DocumentState.PaymentSheetResultState
                val doc = (arg1 as DocumentViewModel)
                when {
                    isResultState -> {
                        if (doc.currentState().state is DocumentViewModel.DocumentState.PaymentSheetResultState) {
                            doc.proceed()
                        }
                    }

                    it is DocumentViewModel.DocumentState.ReadyState -> {
                        if (doc.currentState().state is DocumentViewModel.DocumentState.ReadyState) {
                            doc.proceed()
                        }
                    }

                    else -> Unit
                }
                Unit
            }

            3 -> {
                val doc = (arg1 as ProceedApiFunction)
                // Case 3 launches hide() only if confirmChange accepts the Hidden target, yet
                // returns true either way. The hide() call may run after invoke has returned.
                if (doc.stateHolder.confirmChange(ReportClickAction.Hidden)) {
                    (arg2 as CoroutineScope).launch {
                        doc.hide()
                    }
                }
                true
            }

            4 -> a_2.b((arg1 as String), (arg2 as BrazeProperties))
            5 -> g((arg1 as MutableState<*>), (arg2 as UpdatePaymentMethodInteractor))
            6 -> {
                // Case 6 decodes an image, handing the decoder and the BooleanRef to the header
                // listener.
                val loadedFrame = arg2 as KRef.BooleanRef
                val decoder = arg1 as AnimatedDecoder
                val unwrapEncodedBody = BodyUnwrapper.unwrapEncodedBody(
                    decoder.imageSource,
                    decoder.wrapOptions,
                )
                // use closes the unwrapped body once decoding finishes or throws.
                unwrapEncodedBody.use {
                    // Fall back to reading the whole body into a direct buffer when no direct source exists
                    val sourcePath = DecoderSources.toSourceOrNull(
                        unwrapEncodedBody,
                        decoder.options,
                        true,
                    ) ?: run {
                        val byteBuffer = unwrapEncodedBody.source().use { bufferedSource ->
                            bufferedSource.request(Long.MAX_VALUE)
                            val wrapped = ByteBuffer.allocateDirect(bufferedSource.buffer.size.toInt())
                            // Each read copies as many bytes as fit, and the loop stops once the
                            // in-memory buffer is empty.
                            while (!bufferedSource.buffer.exhausted()) {
                                bufferedSource.buffer.read(wrapped)
                            }
                            (wrapped as Buffer).flip()
                            wrapped
                        }
                        ImageDecoder.createSource(byteBuffer)
                    }
                    ImageDecoder.decodeDrawable(
                        sourcePath,
                        AnimatedDecoder.HeaderDecodedListener(decoder, loadedFrame),
                    )
                }
            }

            7 -> {
                // Case 7 passes the event on with the Default selfie step state.
                val state = ActionHandler.SelfieStepState.Default
                (arg1 as ActionHandler).handleEvent(
                    arg2 as EventPayload,
                    state,
                )
                Unit
            }

            // Case 8 wraps the prerequisite type from arg2 in a StartRidePrerequisite event and
            // sends it through the handler's dispatcher.
            8 -> {
                (arg1 as PrerequisiteHandler)
                    .actions
                    .dispatcher()
                    .dispatch(
                        MapEvent.Prerequisite.StartRidePrerequisite(
                            arg2 as PrerequisiteType,
                        ),
                    )
                Unit
            }

            9 -> d3_2.a((arg1 as Context), (arg2 as d3_2))
            10 -> y2_2.a((arg1 as Context), (arg2 as y2_2))
            11 -> WebContentUtils.j((arg1 as File), (arg2 as String))
            // Case 12 passes arg2 unchanged to the delegate's resolve and returns its result.
            12 -> (arg1 as ValueHolder).delegate.resolve(arg2)
            // Any caseId other than 0 through 13, negatives included, reaches the final branch
            // below.
            13 -> f_2.a((arg1 as b_2), (arg2 as KRef.ObjectRef<*>))
            else -> DefaultBannerWebViewClientListener.a((arg1 as Uri), (arg2 as String))
        }
    }
}
