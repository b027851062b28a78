/*
 * Runs the screen's document selector once; the coroutine scope is not used.
 */
package app.action

import kotlinx.coroutines.CoroutineScope

internal class SelectWorkerCoroutine(private val attachmentScreen: AttachmentScreen) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        attachmentScreen.documentSelector.invoke()
    }
}
