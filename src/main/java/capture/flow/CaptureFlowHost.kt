/*
 * Holds the context, navigator, permissions helper, submission use case and remote config that the
 * capture step classes read. Those classes keep a reference to the host and use its public fields
 * directly.
 */
package capture.flow

import android.content.Context
import app.functions4.ThrowingFunction
import app.network2.SubmitTaskCompletionUseCase
import com.ixsafen.android.sdk.capture.common.di.qualifier.ApplicationContext
import com.ixsafen.android.sdk.capture.internal.config.IxsafenRemoteConfig
import com.ixsafen.android.sdk.capture.internal.navigation.Navigator

class CaptureFlowHost(
    @param:ApplicationContext val context: Context,
    val faceLivenessFlowHelper: CaptureFlowCoordinator,
    val permissionsFlowHelper: PermissionsFlowHelper,
    val navigator: Navigator,
    val submitTaskCompletionUseCase: SubmitTaskCompletionUseCase,
    val ixsafenRemoteConfig: IxsafenRemoteConfig,
) {

    /**
     * The outcomes a capture step stream can emit. A successful artifact submission leads to
     * ProceedOutcome, and the non-refactored path emits CancelOutcome first.
     */
    sealed class FlowOutcome {
        object ProceedOutcome : FlowOutcome()
        object RetryOutcome : FlowOutcome()
        object CancelOutcome : FlowOutcome()
    }

    /**
     * Wraps a plain Kotlin lambda, such as CaptureResultProperty.CAPTURE_RESULT, as a
     * ThrowingFunction so the stream code can pass it to map.
     */
    class FunctionWrapper(val function: (Any) -> Any) : ThrowingFunction<Any, Any> {
        @Throws(Throwable::class)
        override fun apply(`object`: Any): Any = function(`object`)
    }
}
