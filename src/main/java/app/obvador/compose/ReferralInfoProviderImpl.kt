/*
 * Reads the current area from AreaStatusProvider, fetches free-ride offers for its zone from the
 * backend, and turns the two credit counts into CurrencyAmount values tied to that area.
 */
package app.obvador.compose

import app.geo.AreaStatusProvider
import app.geo.ZoneSpeedLimits
import app.result.getValueOrNull
import io.bratavo.voi.backend.BackendApi

/**
 * [ReferralInfoProvider] implementation.
 */
class ReferralInfoProviderImpl(
    private val geoData: AreaStatusProvider,
    private val backend: BackendApi,
) : ReferralInfoProvider {

    /**
     * Returns null when no area is known yet or the backend result yields no ReferralInfo value;
     * otherwise both counts pass through toSpeedLimitFromKmh with the same area.
     */
    override suspend fun tryGetReferralCurrencyInfo(): ReferralCurrencyInfo? =
        geoData.getState().value?.let { deviceArea ->
            backend.fetchFreeRideOffers(deviceArea.zoneId)
                .getValueOrNull<ReferralInfo>()
                ?.let { referralInfo ->
                    ReferralCurrencyInfo(
                        ZoneSpeedLimits.toSpeedLimitFromKmh(deviceArea, referralInfo.refereeCredits),
                        ZoneSpeedLimits.toSpeedLimitFromKmh(deviceArea, referralInfo.referredByCredits),
                    )
                }
        }
}
