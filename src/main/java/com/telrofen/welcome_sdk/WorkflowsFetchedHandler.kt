/*
 * Success callback for a workflows fetch: the list goes to the listener as received, and is
 * dropped without error when the listener is null.
 */
package com.telrofen.welcome_sdk

import com.telrofen.welcome_sdk.data.remote.beans.Workflow
import com.telrofen.welcome_sdk.listeners.FetchWorkflowListener

/** Passes the fetched workflows to the listener.  */
internal class WorkflowsFetchedHandler(private val listener: FetchWorkflowListener?) :
    (List<Workflow>) -> Unit {
    override fun invoke(workflows: List<Workflow>) {
        listener?.onWorkflowsFetched(workflows)
    }
}
