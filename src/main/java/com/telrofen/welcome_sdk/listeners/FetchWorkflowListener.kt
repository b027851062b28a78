package com.telrofen.welcome_sdk.listeners

import androidx.annotation.Keep
import com.telrofen.welcome_sdk.data.remote.beans.Workflow

/**
 * Hears the outcome of fetching the organization's workflows.
 */
@Keep
internal interface FetchWorkflowListener {
    fun onWorkflowsFetched(workflows: List<Workflow>)

    fun onError(error: Throwable)
}
