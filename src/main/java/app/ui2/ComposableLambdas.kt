/*
 * Holds three composable lambda singletons as static fields, each wrapping a render-content object
 * under its own fixed key.
 */
package app.ui2

import androidx.compose.runtime.internal.composableLambdaInstance

object ComposableLambdas {
	@JvmField
	val renderContent = composableLambdaInstance(129995601, false, ComposeRenderContent())

	@JvmField
	val renderContentAlt = composableLambdaInstance(636288403, false, ComposeRenderContentAlt())

	@JvmField
	val renderContentVariant = composableLambdaInstance(-1357803046, false, ComposeRenderContentVariant())
}
