/*
 * Moves uiState to the unlocking phase with errors cleared, then calls the unlock repository. On
 * success it waits four seconds before clearing loadingState; on failure it returns to IDLE with
 * hasError set.
 */
package io.bratavo.voi.ride

import kotlinx.coroutines.delay
import app.result.Result2

/**
 * Send a request to unlock the helmet.
 */
private suspend fun HelmetUnlockViewModel.unlockHelmet() {
  val unlockingState = uiState.value?.copy(phase = HelmetUnlockViewModel.Phase.UNLOCKING_THE_HELMET_LOCK, hasError = false)
  // When uiState is null, copy also gives null, so nothing is assigned.
  if (uiState.value != unlockingState) uiState.value = unlockingState
  when (unlockRepository.unlock()) {
    is Result2.Success -> {
      delay(4000L)
      loadingState.update(false)
    }
    is Result2.Failure -> {
      val failedState = uiState.value?.copy(phase = HelmetUnlockViewModel.Phase.IDLE, hasError = true)
      if (uiState.value != failedState) uiState.value = failedState
    }
  }
}
