/*
 * Publishes the title and subtitle of actions into pairState and stores its onAction in resultRef;
 * nothing changes when actions is null or both texts are missing or empty.
 */
package identityverification

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref

internal class ObserveIdentityStateEffect(
    private val actions: VerificationActions?,
    private val resultRef: Ref.ObjectRef<() -> Unit>,
    private val pairState: MutableState<Pair<String, String>>,
) {

    suspend operator fun invoke() {
        val closeCallback = actions ?: return
        val subtitle = closeCallback.subtitle ?: ""
        val title = closeCallback.title ?: ""

        if (subtitle.isNotEmpty() || title.isNotEmpty()) {
            // First holds subtitle, second title.
            pairState.value = Pair(subtitle, title)
            resultRef.element = closeCallback::onAction
        }
    }
}
