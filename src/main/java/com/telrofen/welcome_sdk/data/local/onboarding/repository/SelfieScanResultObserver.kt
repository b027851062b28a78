/*
 * Last step of submitVerification, invoked with the scan row loaded by SelfieScanRetryLambda.
 */
package com.telrofen.welcome_sdk.data.local.onboarding.repository

import com.telrofen.welcome_sdk.data.local.model.delayed_onboarding.selfie.SelfieScanResultEntity
import reactive.FlowResult

internal class SelfieScanResultObserver(private val owner: DelayedOnboardingRepository) :
    (SelfieScanResultEntity) -> FlowResult {

    /**
     * copy changes only isVerified, keeping name, scores and completion.
     */
    override operator fun invoke(entity: SelfieScanResultEntity) =
        owner.database.selfieScanDao().update(entity.copy(isVerified = true))
}
