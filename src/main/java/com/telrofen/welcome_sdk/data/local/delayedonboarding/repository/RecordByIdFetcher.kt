/*
 * Loads an IdScanRecord by the module ID produced earlier in recordIdType's chain, through the ID
 * scan DAO.
 */
package com.telrofen.welcome_sdk.data.local.delayedonboarding.repository

import com.telrofen.welcome_sdk.data.local.db.DelayedOnboardingDatabase
import com.telrofen.welcome_sdk.data.local.model.delayed_onboarding.entity.IdScanRecord
import reactive.Outcome
import reactive.OutcomeSource

/**
 * Extracted from lambda in [DelayedOnboardingRepository.recordIdType].
 * Looks up an ID scan record by flow module ID.
 */
internal class RecordByIdFetcher(
    private val database: DelayedOnboardingDatabase,
) : Function1<Any?, Any?> {
    /**
     * The chain passes the Long emitted by ScanRecordQuery, and fetchById uses it as the record's
     * primary key.
     */
    override operator fun invoke(p1: Any?): Any? {
        stateD = (stateB + 71) % 128
        val result = fetchById(p1 as Long)
        stateD = (stateB + 45) % 128
        return result
    }

    /**
     * Returns the DAO's maybe-style result unchanged. When no record matches, the later save step
     * in recordIdType has no record to update.
     */
    fun fetchById(p0: Long): OutcomeSource<out IdScanRecord> {
        stateD = (stateB + 65) % 128
        val record: Outcome<IdScanRecord> = database.idScanDao().findById(p0)
        val step = stateB + 55
        stateD = step % 128
        if (step % 2 == 0) {
            throw NullPointerException()
        }
        return record
    }

    companion object {
        private var stateB: Int = 0

        private var stateD: Int = 1
    }
}
