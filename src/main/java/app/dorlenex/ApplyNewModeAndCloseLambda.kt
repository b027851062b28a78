/*
 * Forwards the config's dorleNex value to the view model backend's setter.
 */
package app.dorlenex

import io.bratavo.voi.dorleNex.DorleNexViewModel

class ApplyNewModeAndCloseLambda(val viewModel: DorleNexViewModel, val request: DorleNexConfig) {
  suspend fun invoke() = viewModel.backend.setDorleNexConfig(request.dorleNex)
}
