package app.backend.apicall

import io.bratavo.voi.backend.MobilePaySetupRequest
import io.bratavo.voi.backend.VoiBackendApi

/**
 * Backend call made with the access token; [kind] selects the endpoint and [payload] is its argument.
 * The third argument is not used.
 */
class ApiRequestFunction(private val payload: String, private val kind: Int) :
  (VoiBackendApi, String, String) -> Any {
  /**
   * The access token is the first argument of both endpoints, and the third argument is never read.
   */
  override fun invoke(api: VoiBackendApi, accessToken: String, unused: String): Any = when (kind) {
    // Only kind 0 selects MobilePay setup; every other value falls through to ride mode config.
    0 -> api.initMobilePaySetup(accessToken, MobilePaySetupRequest(payload), null)
    else -> api.getDorleNexConfigV2(accessToken, payload, null)
  }
}
