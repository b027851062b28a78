/*
 * A holder that pairs a navigator with the task-completion use case for retry helpers.
 */
package capture.flow

import com.ixsafen.android.sdk.capture.internal.navigation.Navigator
import app.network2.SubmitTaskCompletionUseCase

class RetryNavigator(
    val navigator: Navigator,
    val completionUseCase: SubmitTaskCompletionUseCase
)
