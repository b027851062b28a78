/*
 * A second no-op ImageSpecBuilder callback that behaves the same as EmptyReceiverLambda.
 */
package app.ui.noop

internal object EmptyReceiverLambdaB : (ImageSpecBuilder) -> Unit {
  override fun invoke(builder: ImageSpecBuilder) = Unit
}
