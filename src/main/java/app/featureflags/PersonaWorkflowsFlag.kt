/*
 * Singleton feature flag in the sealed set, identified by one key string.
 */
package app.featureflags

internal object PersonaWorkflowsFlag : FeatureFlag {
  override val key: String = "persona_workflows_mobile_sdk"
}
