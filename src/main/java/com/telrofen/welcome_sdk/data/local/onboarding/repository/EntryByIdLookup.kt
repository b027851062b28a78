/*
 * Mapper in saveScores that turns a selfie scan result id into that scan row.
 */
package com.telrofen.welcome_sdk.data.local.onboarding.repository

import com.telrofen.welcome_sdk.data.local.db.DelayedOnboardingDatabase
import com.telrofen.welcome_sdk.data.local.model.delayed_onboarding.selfie.SelfieScanResultEntity
import reactive.AccountFormState

internal class EntryByIdLookup(private val database: DelayedOnboardingDatabase) :
    (Long) -> AccountFormState<out SelfieScanResultEntity> {

    /**
     * The id is the result id from SelfieScanLookup, not the flow id.
     */
    override operator fun invoke(id: Long): AccountFormState<out SelfieScanResultEntity> {
        return database.selfieScanDao().getById(id)
    }
}
