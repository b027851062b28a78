/*
 * Holds the navigator and the task-completion submit use case that the flow mappers share.
 */
package capture.flow

import app.network2.SubmitTaskCompletionUseCase
import com.ixsafen.android.sdk.capture.internal.navigation.Navigator

class CaptureFlowContext(
    val navigator: Navigator,
    val submitTaskCompletionUseCase: SubmitTaskCompletionUseCase,
)
