package app.obvador.compose

import app.backend.apicall.BackendErrorResourceProvider.Operation.REDEEM_REFERRAL_CODE
import io.bratavo.common.data.backend.BackendException
import io.bratavo.voi.obvador.ObvaDorViewModel

/**
 * Utility class representing the referral redeem error with user-friendly strings derived from this error.
 */
class ReferralRedeemError(f: ObvaDorViewModel, e: BackendException) {

    /**
     * Both messages are resolved once, at construction, for the redeem-referral-code operation, so
     * they never change afterwards.
     */
    val primaryMessage = f.errorResourceProvider.primaryMessage(e, REDEEM_REFERRAL_CODE)
    val secondaryMessage = f.errorResourceProvider.secondaryMessage(e, REDEEM_REFERRAL_CODE)
}
