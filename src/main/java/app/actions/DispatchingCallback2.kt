/*
 * Packs three two-argument callbacks into one Function2, with kind choosing the body and five
 * captured slots supplying its inputs. Kind 0 is set only by the typed constructor. It receives a
 * recorded video file and camera properties and submits them as a manual video capture of the
 * current government-ID part. Kind 1 renders Screen and any other kind renders Menu, each using
 * the first invoke argument as the Composer. The general constructor lets callers choose any kind
 * with loosely typed slots, so the casts inside invoke decide at call time whether the slots fit.
 */
package app.actions

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.camera2.CameraProperties
import compose.RecomposeFlags
import app.connection.CaptureUi
import app.connection.ConnectionState
import connection.GovernmentId
import connection.MediaFile
import java.io.File
import menu.MenuComposables
import menu.MenuScope
import screens.ScreenComposables
import screens.ScreenUiState
import transitions.CaptureTransitions
import app.ui.lambdas.VideoCaptureModeResolver
import workflow2.WorkflowContextAdapter

// Shared two-argument callback; [kind] selects which body runs on the captured values.
class DispatchingCallback2 : Function2<Any?, Any?, Any?> {
    /**
     * Fixed at construction; the typed constructor always stores 0.
     */
    val kind: Int
    val receiver: Any?
    val arg: Any?
    val extra: Any?
    val handler: Any?
    val callback: Any?

    constructor(
        receiver: VideoCaptureRenderer,
        arg: ConnectionState.CaptureState,
        extra: CaptureUi.GovernmentIdStepProps,
        handler: VideoCaptureModeResolver,
        callback: WorkflowContextAdapter<*>
    ) {
        this.kind = 0
        this.receiver = receiver
        this.arg = arg
        this.extra = extra
        this.handler = handler
        this.callback = callback
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                // The file and properties arrive at invoke time, while state, props, resolver and
                // adapter were captured when the callback was built.
                val videoFile = p1 as File
                val cameraProperties = p2 as CameraProperties
                val state = arg as ConnectionState.CaptureState
                // Collects the side of every capture already held in the state; an empty list
                // leads to FRONT below.
                val sides = (state.captures as Iterable<GovernmentId>).map { it.side() }
                CaptureTransitions.submitCapture(
                    state,
                    callback as WorkflowContextAdapter<*>,
                    extra as CaptureUi.GovernmentIdStepProps,
                    GovernmentId.VideoCapture(
                        listOf(MediaFile(videoFile.absolutePath, "video/*")),
                        when {
                            // Example: sides [FRONT, BACK] give FRONT_AND_BACK, [BACK] alone gives
                            // BACK, and [FRONT] or no sides give FRONT.
                            sides.contains(GovernmentId.Side.FRONT) &&
                                sides.contains(GovernmentId.Side.BACK) -> GovernmentId.Side.FRONT_AND_BACK

                            !sides.contains(GovernmentId.Side.FRONT) &&
                                sides.contains(GovernmentId.Side.BACK) -> GovernmentId.Side.BACK

                            else -> GovernmentId.Side.FRONT
                        },
                        state.currentPart.key,
                        GovernmentId.CaptureMethod.MANUAL
                    ),
                    state.currentPart,
                    handler as VideoCaptureModeResolver,
                    cameraProperties,
                    false,
                    null,
                    0,
                    null,
                    null,
                    3840
                )
                return Unit
            }

            1 -> {
                // The first invoke argument must be the Composer; p2 is not read in this branch or
                // the next.
                ScreenComposables.Screen(
                    receiver as Modifier.a_2,
                    arg as ScreenUiState.Data,
                    extra as Function0<Unit>,
                    handler as Function0<Unit>,
                    callback as Function1<Any?, Unit>,
                    p1 as Composer,
                    RecomposeFlags.update(1)
                )
                return Unit
            }

            else -> {
                MenuComposables.Menu(
                    receiver as MenuScope,
                    arg as Function0<Unit>,
                    extra as Function0<Unit>,
                    handler as Function0<Unit>,
                    callback as Function0<Unit>,
                    p1 as Composer,
                    RecomposeFlags.update(1)
                )
                return Unit
            }
        }
    }

    /**
     * Used for kinds other than the typed one; the slots are stored as given and are cast only
     * when invoke runs.
     */
    constructor(
        receiver: Any?,
        arg: Any?,
        extra: Function0<*>,
        handler: Function0<*>,
        callback: Function<*>,
        flags: Int,
        kind: Int
    ) {
        this.kind = kind
        this.receiver = receiver
        this.arg = arg
        this.extra = extra
        this.handler = handler
        this.callback = callback
    }
}
