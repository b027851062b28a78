package io.bratavo.voi.dorleNex

import app.navigation2.Result2

fun DorleNexViewModel.resetDorleNex() {
    // Only publish the loading state when it differs from the current one.
    val loadingState = state.value?.copy(dorleNexConfigFetching = Result2.Loading)
    // While state is still null the copy is null too, so nothing is published.
    if (state.value != loadingState) {
        state.value = loadingState
    }
    onRefreshData()
}
