package app.obvador.compose

/**
 * Provider of referral bonus credit amounts currency.
 */
interface ReferralInfoProvider {

    /**
     * Returns [ReferralCurrencyInfo] having currency units derived from current city (see [AreaStatusProvider]) if this
     * info is available in the backend, otherwise null.
     */
    suspend fun tryGetReferralCurrencyInfo(): ReferralCurrencyInfo?
}
