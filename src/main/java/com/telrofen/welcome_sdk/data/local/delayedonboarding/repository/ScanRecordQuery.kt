/*
 * Maps a flow ID to the ID_SCAN module ID through the flow modules DAO. It is the first flat-map
 * stage in recordIdType; RecordByIdFetcher runs after it.
 */
package com.telrofen.welcome_sdk.data.local.delayedonboarding.repository

import com.telrofen.welcome_sdk.data.local.db.DelayedOnboardingDatabase
import com.telrofen.welcome_sdk.data.local.model.delayed_onboarding.ModuleType
import reactive.Outcome
import reactive.OutcomeSource

/**
 * Looks up the ID scan flow module ID for a flow.
 */
internal class ScanRecordQuery(
    private val database: DelayedOnboardingDatabase,
) : Function1<Any?, Any?> {
    /**
     * The input is the flow ID that onboardingDao().getFlowId emitted for the record.
     */
    override operator fun invoke(p1: Any?): Any? {
        val step = stateA + 81
        stateB = step % 128
        val parity = step % 2
        val flowId = p1 as Long
        if (parity == 0) {
            queryScanRecord(flowId)
            throw NullPointerException()
        }
        val result = queryScanRecord(flowId)
        stateA = (stateB + 17) % 128
        return result
    }

    /**
     * The module type key is fixed to ID_SCAN, so other modules of the same flow are never
     * returned here.
     */
    fun queryScanRecord(p0: Long): OutcomeSource<out Long> {
        stateA = (stateB + 27) % 128
        val moduleId: Outcome<Long> = database.flowModulesDao().findModuleId(p0, ModuleType.ID_SCAN.key)
        stateB = (stateA + 61) % 128
        return moduleId
    }

    companion object {
        private var stateA = 0
        private var stateB: Int = 1
    }
}
