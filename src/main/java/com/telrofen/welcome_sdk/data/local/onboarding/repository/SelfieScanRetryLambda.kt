/*
 * Runs after submitVerification's quality insert to load and verify the matching scan row.
 */
package com.telrofen.welcome_sdk.data.local.onboarding.repository

import io.reactivex.internal.operators.maybe.MaybeFlatMapCompletable
import reactive.FlowResult

internal class SelfieScanRetryLambda(
    private val owner: DelayedOnboardingRepository,
    private val id: Long
) : (Long) -> FlowResult {

    /**
     * insertedId is ignored; the row is found by the id captured at construction.
     */
    override operator fun invoke(insertedId: Long): FlowResult {
        val entry = owner.database.selfieScanDao().getById(id)
        return MaybeFlatMapCompletable(entry, SelfieScanResultObserver(owner))
    }
}
