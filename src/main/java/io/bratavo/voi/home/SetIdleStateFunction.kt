/*
 * Returns a lambda that sets receiver.uiState to HomePrerequisitesState.
 */
package io.bratavo.voi.home

@Suppress("functionName")
internal fun SetIdleStateFunction(receiver: HomeViewModel2): () -> Unit = {
    receiver.uiState.value = HomeViewModel2.HomeUiStateVariants.HomePrerequisitesState
}
