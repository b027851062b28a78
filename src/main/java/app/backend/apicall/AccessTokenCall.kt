package app.backend.apicall

import io.bratavo.voi.backend.VoiBackendApi

/**
 * Runs one of two API calls for a vehicle id, chosen by [kind].
 */
internal class AccessTokenCall(
    val vehicleId: String,
    val kind: Int
) : (VoiBackendApi, String, String) -> Any? {
    /**
     * Kind 0 fetches referral info; every other value fetches vehicle info. The third argument is
     * ignored.
     */
    override fun invoke(api: VoiBackendApi, accessToken: String, unused: String): Any? {
        return when (kind) {
            0 -> api.getReferralInfo(accessToken, vehicleId, null)
            else -> api.getVehicleInfo(accessToken, vehicleId, null)
        }
    }
}
