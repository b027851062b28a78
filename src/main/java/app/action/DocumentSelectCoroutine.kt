/*
 * Suspends on a document selection launched for a new SelectionStep and returns the result.
 */
package app.action

import flows.FlowUtils
import kotlinx.coroutines.CoroutineScope
import selection.SelectionStep

internal class DocumentSelectCoroutine : suspend CoroutineScope.() -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        return FlowUtils.awaitLaunchDocumentSelection(SelectionStep())
    }
}
