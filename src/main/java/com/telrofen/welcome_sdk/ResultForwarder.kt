/*
 * Adapts an AndroidX Consumer of workflow nodes into a Kotlin function, passing each node straight
 * to accept.
 */
package com.telrofen.welcome_sdk

import androidx.core.util.Consumer
import com.telrofen.welcome_sdk.data.remote.beans.WorkflowNode

internal class ResultForwarder(
    private val consumer: Consumer<WorkflowNode>
) : (WorkflowNode) -> Unit {

    private fun onResult(result: WorkflowNode) {
        consumer.accept(result)
    }

    override fun invoke(result: WorkflowNode) {
        onResult(result)
    }
}
