/*
 * Holds an SDK token together with an optional workflow run id.
 */
package identityverification

data class IxsafenConfigurationModel(val token: String, val workflowRunId: String?)
