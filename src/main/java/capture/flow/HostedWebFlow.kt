/*
 * Groups the navigator, submission use case and theme source used by the hosted web module steps,
 * along with the two outcomes they emit.
 */
package capture.flow

import app.functions4.ThrowingFunction
import app.network2.SubmitTaskCompletionUseCase
import com.ixsafen.android.sdk.capture.common.data.ThemeDataSource
import com.ixsafen.android.sdk.capture.internal.navigation.Navigator

class HostedWebFlow(
    val navigator: Navigator,
    val submitTaskCompletionUseCase: SubmitTaskCompletionUseCase,
    val themeDataSource: ThemeDataSource
) {
    sealed class HostedWebOutcome {
        object HostedWebExit : HostedWebOutcome()
        object HostedWebSuccess : HostedWebOutcome()
    }

    /**
     * Adapts a Kotlin lambda, such as HOSTED_WEB_RESULT, to ThrowingFunction so it can be passed
     * to map.
     */
    class HostedResultFunction(val function: (Any) -> Any) : ThrowingFunction<Any, Any> {
        @Throws(Throwable::class)
        override fun apply(`object`: Any): Any = function(`object`)
    }
}
