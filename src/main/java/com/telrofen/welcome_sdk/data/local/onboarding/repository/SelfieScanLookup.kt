/*
 * Mapper in saveScores that turns a flow id into its selfie scan result id.
 */
package com.telrofen.welcome_sdk.data.local.onboarding.repository

import com.telrofen.welcome_sdk.data.local.db.DelayedOnboardingDatabase
import com.telrofen.welcome_sdk.data.local.model.delayed_onboarding.ConsentType
import reactive.AccountFormState

internal class SelfieScanLookup(private val database: DelayedOnboardingDatabase) :
    (Long) -> AccountFormState<out Long> {

    /**
     * The SELFIE_SCAN key scopes the lookup to that module among the flow's records.
     */
    override operator fun invoke(id: Long): AccountFormState<out Long> {
        return database.flowModulesDao().findResultId(id, ConsentType.SELFIE_SCAN.key)
    }
}
