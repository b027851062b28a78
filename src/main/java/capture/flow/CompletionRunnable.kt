/*
 * RxJava Action that, when run, navigates back through the host's navigator via NavigatorUtils.
 */
package capture.flow

import io.reactivex.rxjava3.functions.Action
import navigation.NavigatorUtils

class CompletionRunnable(
    val host: CaptureFlowHost,
) : Action {

    override fun run() {
        NavigatorUtils.navigateBack(host.navigator)
    }
}
