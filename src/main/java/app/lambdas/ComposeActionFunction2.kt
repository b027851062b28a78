/*
 * Bundles four two-argument actions behind one function object. Two branches render composables
 * and two deliver capture results. kind selects the branch, and up to five captured values are
 * cast back inside invoke. The general constructor takes kind directly, while the two typed
 * constructors fix kind 1 and kind 0 and place their arguments in the slots those branches read;
 * their changed parameter is accepted but not stored.
 */
package app.lambdas

import android.os.Parcelable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import camera.CameraInfo
import app.camera2.CameraProperties
import capture.CaptureStep
import app.connection.CaptureUi
import app.connection.ImagePath
import app.connection.ImageRequest
import com.google.android.gms.internal.measurement.c0_2
import com.jalrador.sdk2.inquiry.selfie.h_2
import com.jalrador.sdk2.inquiry.selfie.q_2
import com.jalrador.sdk2.inquiry.selfie.u_2
import app.contentcard.ContentCard
import io.bratavo.voi.feedback.endride.EndRideFeedbackScreen
import io.bratavo.voi.feedback.endride.EndRideFeedbackState
import app.selfie.pose.PoseInfo
import recompose.RecomposeFlags
import ridecard.RideSummaryCard
import ridemodel.RideSummary
import screen.RenderOptions
import selfieactions.SelfieCapturedUpdate
import inject2.StepHandler
import workflow.ActionHandler

/**
 * Several two-argument actions share this one type; [kind] selects the one that runs and
 * the remaining fields hold what it captured.
 */
class ComposeActionFunction2 : (Any?, Any?) -> Any? {
    /**
     * Kinds 0 and 1 draw composables, 2 reports a manual selfie capture, and any other value
     * submits government-id images.
     */
    @JvmField val kind: Int
    @JvmField val first: Any?
    @JvmField val second: Any?
    @JvmField val third: Any?
    @JvmField val fourth: Any?
    @JvmField val fifth: Any?

    constructor(kind: Int, first: Parcelable?, second: Any?, third: Any?, fourth: Any?, fifth: Any?) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
        this.fifth = fifth
    }

    /**
     * Fixes kind 1 and stores onFirst in fourth, onSecond in fifth and onThird in second. Branch 1
     * reads them back in that same mapping, so RideSummaryCard.Content receives summary, onFirst,
     * onSecond, onThird and modifier in that order.
     */
    constructor(
        summary: RideSummary?,
        onFirst: Function0<*>?,
        onSecond: Function0<*>?,
        onThird: Function0<*>?,
        modifier: Modifier.a_2?,
        changed: Int
    ) {
        kind = 1
        first = summary
        fourth = onFirst
        fifth = onSecond
        second = onThird
        third = modifier
    }

    /**
     * Fixes kind 0 and stores the arguments in order, matching the order branch 0 passes them to
     * FeedbackContent.
     */
    constructor(
        state: EndRideFeedbackState.Loaded?,
        onSelect: Function1<*, *>?,
        card: ContentCard?,
        onFirst: Function0<*>?,
        onSecond: Function0<*>?,
        changed: Int
    ) {
        kind = 0
        first = state
        second = onSelect
        third = card
        fourth = onFirst
        fifth = onSecond
    }

    /**
     * p1 and p2 change meaning by branch. For 0 and 1 they are the Composer and an unused value,
     * for 2 a file path and a flag, and otherwise the new paths and the camera properties.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                val composer = p1 as Composer
                // The flags come from RecomposeFlags.update(1), not from p2, so the caller's
                // changed bits are not forwarded.
                val flags = RecomposeFlags.update(1)
                EndRideFeedbackScreen.FeedbackContent(
                    first as EndRideFeedbackState.Loaded,
                    second as Function1<*, *>,
                    third as ContentCard,
                    fourth as Function0<*>,
                    fifth as Function0<*>,
                    composer,
                    flags
                )
                return Unit
            }
            1 -> {
                val composer = p1 as Composer
                val flags = RecomposeFlags.update(1)
                RideSummaryCard.Content(
                    first as RideSummary,
                    fourth as Function0<*>,
                    fifth as Function0<*>,
                    second as Function0<*>,
                    third as Modifier.a_2,
                    composer,
                    flags
                )
                return Unit
            }
            2 -> {
                val absolutePath = p1 as String
                val booleanValue = p2 as Boolean
                val captureMethod = h_2.a_2.MANUAL
                // The timestamp is taken when the callback runs, in wall-clock milliseconds, not
                // when the file was written.
                val currentTimeMillis = System.currentTimeMillis()
                val pose = first as PoseInfo
                val cameraInfo = second as CameraInfo
                // The value passed on as selfieImage comes from h_2.b_2, using the path, the
                // MANUAL method, the captured camera info, the timestamp and the pose label.
                val selfieImage = h_2.b_2(absolutePath, captureMethod, cameraInfo, currentTimeMillis, pose.label)
                val sink = (third as ActionHandler.EventPayload).context.actionSink()
                val state = fifth as q_2.m_2
                val selfie = fourth as u_2
                // The selfie in fourth is used both as the message target and inside the update,
                // with fifth supplying the state and p2 the flag.
                sink.send(c0_2.d(selfie, SelfieCapturedUpdate(selfie, state, selfieImage, booleanValue)))
                return Unit
            }
            else -> {
                val absolutePaths = p1 as List<*>
                val cameraProperties = p2 as CameraProperties
                val capturing = first as CaptureStep.Capturing
                @Suppress("UNCHECKED_CAST")
                val capturedPaths = (capturing.captures.images as Iterable<ImagePath>).map { it.path }
                // Existing capture paths come first and new paths are appended after them. For
                // example, two stored images and one new path give three entries, with the new
                // path last.
                val allPaths = capturedPaths + absolutePaths
                // Every element is cast to String, so p1 must hold only strings.
                val imagePaths = allPaths.map { ImagePath(it as String) }
                // The merged list replaces the images of the step's captures, and the result is
                // what submit receives as its last argument.
                val updatedImages = ImageRequest.ImageRequestBuilder.withImages(capturing.captures, imagePaths)
                (second as StepHandler).submit(
                    third as CaptureUi.GovernmentIdStepProps,
                    capturing,
                    fourth as ActionHandler.EventPayload,
                    capturing.config,
                    fifth as RenderOptions,
                    cameraProperties,
                    updatedImages
                )
                return Unit
            }
        }
    }
}
