/*
 * Writes the selected ID type onto an IdScanRecord. recordIdType calls it with the record it
 * loaded; it builds an updated copy through IdScanRecord.dispatch and returns the DAO update.
 * stateA and stateC are companion counters kept modulo 128.
 */
package com.telrofen.welcome_sdk.data.local.delayedonboarding.repository

import com.telrofen.welcome_sdk.data.local.db.DelayedOnboardingDatabase
import com.telrofen.welcome_sdk.data.local.db.dao.onboarding.IdScanDao
import com.telrofen.welcome_sdk.data.local.model.delayed_onboarding.entity.IdScanRecord
import com.telrofen.welcome_sdk.modules.IdScan
import com.telrofen.welcome_sdk.ui.id_capture.DigitalIdRepository.UidProvider
import reactive.FlowResult

/**
 * Extracted from lambda in [DelayedOnboardingRepository.recordIdType].
 * Updates the ID scan record with the resolved ID type.
 */
internal class IdTypeRecordSaver(
    private val database: DelayedOnboardingDatabase,
    private val idType: IdScan.IdType,
) : Function1<Any?, Any?> {
    /**
     * Entry point used by the Completable adapter in recordIdType. The input must be an
     * IdScanRecord or the cast throws.
     */
    override operator fun invoke(p1: Any?): Any? {
        stateC = (stateA + 85) % 128
        val result = saveIdType(p1 as IdScanRecord)
        val step = stateA + 33
        stateC = step % 128
        if (step % 2 == 0) {
            throw NullPointerException()
        }
        return result
    }

    /**
     * Both branches put the record in slot 0 and idType.name in slot 4, with nulls in slots 2, 3,
     * 6 and 7; they differ only in the remaining values. Which branch runs depends on the parity
     * of stateA + 7. The first branch uses 1L, true flags in slots 8 and 9, and 20849. The second
     * uses 0L, false flags and 503.
     */
    fun saveIdType(d: IdScanRecord): FlowResult {
        val step = stateA + 7
        stateC = step % 128
        val dao: IdScanDao
        val updated: Any?
        if (step % 2 == 0) {
            dao = database.idScanDao()
            val args = arrayOfNulls<Any>(11)
            args[0] = d
            val typeName = idType.name
            args[1] = 1L
            args[2] = null
            args[3] = null
            args[4] = typeName
            args[5] = false
            args[6] = null
            args[7] = null
            val enabled: Boolean = true
            val mask: Int = 20849
            args[8] = enabled
            args[9] = enabled
            args[10] = mask
            val firstSeed = UidProvider.nextSeed()
            val secondSeed = UidProvider.nextSeed()
            updated = IdScanRecord.dispatch(
                329405713, args, firstSeed, UidProvider.nextSeed(), -329405713, secondSeed, UidProvider.nextSeed()
            )
        } else {
            dao = database.idScanDao()
            val args = arrayOfNulls<Any>(11)
            args[0] = d
            val typeName = idType.name
            args[1] = 0L
            args[2] = null
            args[3] = null
            args[4] = typeName
            val disabled: Boolean = false
            val mask: Int = 503
            args[5] = disabled
            args[6] = null
            args[7] = null
            args[8] = disabled
            args[9] = disabled
            args[10] = mask
            val firstSeed = UidProvider.nextSeed()
            val secondSeed = UidProvider.nextSeed()
            updated = IdScanRecord.dispatch(
                329405713, args, firstSeed, UidProvider.nextSeed(), -329405713, secondSeed, UidProvider.nextSeed()
            )
        }
        // The update writes whichever copy the chosen branch produced. The record passed in is not
        // modified here.
        return dao.update(updated as IdScanRecord)
    }

    companion object {
        private var stateA = 0
        private var stateC: Int = 1
    }
}
