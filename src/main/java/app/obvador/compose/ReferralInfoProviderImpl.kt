package app.obvador.compose

import app.geo.AreaStatusProvider
import app.geo.toCurrencyAmount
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
     * Null when no device area is known yet or getValueOrNull yields null. Both amounts are
     * converted with the same area, so they share one currency.
     */
    override suspend fun tryGetReferralCurrencyInfo(): ReferralCurrencyInfo? =
        geoData.state.value?.let { deviceArea ->
            backend.fetchFreeRideOffers(deviceArea.id)
                .getValueOrNull<ReferralInfo>()
                ?.let { referralInfo ->
                    ReferralCurrencyInfo(
                        deviceArea.toCurrencyAmount(referralInfo.refereeCredits),
                        deviceArea.toCurrencyAmount(referralInfo.referredByCredits),
                    )
                }
        }
}
