/*
 * After a ten-second delay, sets isSuccess on the screen state; an empty state stays empty.
 */
package io.bratavo.voi.ride

import kotlinx.coroutines.delay

private suspend fun HowToManuallyLockVehicleViewModel.initWithParams() {
  delay(10000L)
  val successState = screenState.value?.copy(isSuccess = true)
  if (screenState.value != successState) screenState.value = successState
}
