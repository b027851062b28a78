/*
 * A no-op ImageSpecBuilder callback, for where a configuration lambda is required.
 */
package app.ui.noop

internal object EmptyReceiverLambda : (ImageSpecBuilder) -> Unit {
  override fun invoke(builder: ImageSpecBuilder) = Unit
}
