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
   * p2 is the first argument of both endpoints, and p3 is never read.
   */
  override fun invoke(api: VoiBackendApi, p2: String, p3: String): Any = when (kind) {
    // Only kind 0 selects MobilePay setup; every other value falls through to ride mode config.
    0 -> api.initMobilePaySetup(p2, MobilePaySetupRequest(payload), null)
    else -> api.getDorleNexConfigV2(p2, payload, null)
  }
}
