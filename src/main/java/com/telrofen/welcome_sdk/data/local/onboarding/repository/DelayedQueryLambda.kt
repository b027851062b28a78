/*
 * Final update step of saveScores.
 */
package com.telrofen.welcome_sdk.data.local.onboarding.repository

import com.telrofen.welcome_sdk.data.local.db.DelayedOnboardingDatabase
import com.telrofen.welcome_sdk.data.local.model.delayed_onboarding.selfie.SelfieScanResultEntity
import reactive.FlowResult

internal class DelayedQueryLambda(
    private val database: DelayedOnboardingDatabase,
    private val name: String,
    private val scores: Map<String, Float>?
) : (SelfieScanResultEntity) -> FlowResult {

    /**
     * copy keeps the row's other fields; scores may be null and is copied in as is, and the row is
     * always marked completed.
     */
    override operator fun invoke(entity: SelfieScanResultEntity): FlowResult {
        return database.selfieScanDao().update(entity.copy(name = name, scores = scores, isCompleted = true))
    }
}
