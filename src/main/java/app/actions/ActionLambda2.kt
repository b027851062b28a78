/*
 * Runs one of two callbacks chosen by the constructor's kind, casting the untyped constructor
 * slots to whatever that branch needs. Kind 0 handles a signaling step result. On success it marks
 * a connected session as connecting and prepares the WebRtc object as host. On failure it shuts
 * WebRtc down and moves the connection to Failed. Any other kind sets the unlock context on a
 * details binding from an NFC permission result, or passes a camera-permission outcome to a
 * runtime object.
 */
package app.actions

import app.capture2.CameraFacing2
import app.capture2.ViewportUtils
import app.ui.lambdas.ConnectionStatus
import app.connection.ConnectionState
import app.host.HostMediaChoose
import app.permissions.PermissionStatus
import app.permissions.Unlock
import app.session.Connection
import app.signaling.SignalingClient.StepResult
import app.webrtc.WebRtc
import app.workflow.DetailsContentLambda
import app.workflow.Inquiry
import com.jalrador.sdk2.inquiry.network.core.InternalErrorInfo
import com.jalrador.sdk2.inquiry.selfie.q_2
import com.jalrador.sdk2.inquiry.selfie.u_2

/**
 * The five Any? slots carry different types per kind: for kind 0, state is a HostCaptureState,
 * flow a Connection, listener a nullable WebRtc, owner a ConnectedState and response a
 * GovernmentIdStepProps, so a caller must fill them to match the kind it passes.
 */
class ActionLambda2(
    val state: Any?,
    val flow: Any?,
    val listener: Any?,
    val owner: Any?,
    val response: Any?,
    val kind: Int,
) : Function1<Any?, Unit> {
    /**
     * p1 must be a StepResult when kind is 0 and a DetailsContentBinding otherwise; the unchecked
     * casts throw ClassCastException on a mismatch.
     */
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val result = p1 as StepResult
                val uiState = state as HostCaptureState
                // Looks up the front-camera preview, which may be null, so every later read from
                // it goes through safe calls.
                val nativePreviewSession =
                    ViewportUtils.findPreview(uiState.previewSource, CameraFacing2.FRONT)

                when (result) {
                    is StepResult.StepSuccess -> {
                        val connection = flow as Connection
                        val webRtc = listener as WebRtc?

                        val conn = connection.state as? ConnectionState.ConnectedState
                        // Skip if already connecting
                        if (conn?.connectionStatus == ConnectionStatus.Connecting) return

                        // Update to connecting state
                        if (conn != null) {
                            // Only a ConnectedState is copied to Connecting; in any other state no
                            // update is made, but the WebRtc steps below still run.
                            connection.updateState(
                                conn.copy(connectionStatus = ConnectionStatus.Connecting),
                            )
                        }

                        // The order is setup, then orientation monitoring, then host
                        // initialization, and all three are skipped when listener holds no WebRtc.
                        if (webRtc != null) {
                            val channel = uiState.signaling.channel
                            webRtc.setup()
                        }

                        webRtc?.monitorDeviceOrientation()

                        // Preview values are read but not passed on
                        val portraitWidthPx = nativePreviewSession?.camera?.previewSize?.width
                        val portraitHeightPx = nativePreviewSession?.camera?.previewSize?.height
                        val sensorOrientation = nativePreviewSession?.camera?.orientation

                        // The config, session info and local evidences are read before
                        // initializeAsHost, so a wrong or null owner, or a wrong response type,
                        // throws before host initialization starts.
                        if (webRtc != null) {
                            val appRtcConfig = result.value.appRtcConfig
                            val sessionToken = (owner as ConnectionState.ConnectedState).sessionInfo
                            val startInputStream =
                                (response as HostMediaChoose.GovernmentIdStepProps).platform.localEvidences
                            webRtc.initializeAsHost()
                        }
                    }

                    is StepResult.StepFailure -> {
                        val connection = flow as Connection
                        val webRtc = listener as WebRtc?

                        val conn =
                            connection.state as? ConnectionState.ConnectedState
                                ?: return
                        webRtc?.shutdown()
                        // The Failed state carries payloadStyle() of the connection's current
                        // state, which is read again here instead of reusing conn.
                        connection.updateState(
                            ConnectionState.Failed(
                                (
                                    connection.state
                                        as ConnectionState?
                                    )?.payloadStyle(),
                            ),
                        )
                    }
                }
            }

            else -> {
                // Every kind other than 0 lands here, so kind 1 and any larger value behave the
                // same.
                val scope = p1 as DetailsContentLambda.DetailsContentBinding
                val nfcState = (state as Unlock.NfcScanStep).permission.unlockResult

                // A granted NFC permission sets unlockCtx from flow; any other status falls
                // through to the flag check on config.
                if (nfcState == PermissionStatus.PermissionGranted) {
                    scope.unlockCtx = q_2.p_2.s(flow as q_2.p_2, true, false, false, 254)
                } else {
                    val config = listener as u_2.b_2

                    // With this flag false, unlockCtx is set directly and nothing is sent to the
                    // runtime; with it true, the outcome goes to the runtime instead.
                    if (!config.i) {
                        scope.unlockCtx = q_2.k(null, 6)
                    } else {
                        val session = response as Inquiry.MessageCallback
                        val isRequired = config.e
                        val runtime = owner as u_2

                        // isRequired chooses between sending a plain outcome and sending a
                        // PermissionErrorInfo that carries the rejection message.
                        if (isRequired) {
                            runtime.k(session, u_2.c_2.a_2.a)
                        } else {
                            runtime.k(
                                session,
                                u_2.c_2.c_3(
                                    InternalErrorInfo.PermissionErrorInfo("User rejected camera permissions for the selfie flow."),
                                ),
                            )
                        }
                    }
                }
            }
        }
    }
}
