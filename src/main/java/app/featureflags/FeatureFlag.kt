/*
 * Sealed flag contract: each implementer sits in this package and module and supplies a key.
 */
package app.featureflags

internal sealed interface FeatureFlag {
  val key: String
}
