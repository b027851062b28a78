/*
 * Returns a lambda that stores refresh()'s result in receiver.uiState.
 */
package io.bratavo.voi.home

@Suppress("functionName")
internal fun RefreshStateFunction(receiver: HomeViewModel2): () -> Unit = {
    receiver.uiState.value = receiver.refresh()
}
