// A stand-in for the ID-capture SDK's workflow configuration (com.ixsafen.workflow), not served.
// Holds the session token and the id of the workflow run the server set up.
package com.ixsafen.workflow

import java.io.Serializable

class WorkflowConfig private constructor(
    val token: String,
    val workflowRunId: String,
) : Serializable {

    class Builder(private val token: String, private val workflowRunId: String) {
        fun build(): WorkflowConfig {
            require(token.isNotEmpty()) { "An SDK token must be provided" }
            require(workflowRunId.isNotEmpty()) { "A workflow run id must be provided" }
            return WorkflowConfig(token, workflowRunId)
        }
    }
}
