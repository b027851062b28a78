/*
 * Updates the ID scan record after a validation phase. It stores the new reference on the front or
 * back side, along with the document type, liveness flag and back-step flag. saveValidation calls
 * it with the record it loaded; it builds the copy through IdScanRecord.dispatch and returns the
 * DAO update.
 */
package com.telrofen.welcome_sdk.data.local.delayedonboarding.repository

import com.telrofen.welcome_sdk.data.local.db.dao.onboarding.IdScanDao
import com.telrofen.welcome_sdk.data.local.model.delayed_onboarding.entity.IdScanRecord
import com.telrofen.welcome_sdk.ui.camera.id_validation.base.ValidationPhase
import com.telrofen.welcome_sdk.ui.id_capture.DigitalIdRepository.UidProvider
import reactive.FlowResult

/**
 * Extracted from lambda in [DelayedOnboardingRepository.saveValidation].
 * Updates the ID scan record with the reference for the scanned side and the phase flags.
 */
internal class ValidationPhaseSaver(
    private val validationPhase: ValidationPhase,
    private val repository: DelayedOnboardingRepository,
    private val reference: String?,
    private val documentType: String,
    private val hasFacialLiveness: Boolean,
) : Function1<Any?, Any?> {
    /**
     * Entry point used by RecordCompletableMapper in saveValidation. It expects the loaded
     * IdScanRecord.
     */
    override operator fun invoke(p1: Any?): Any? {
        val step = stateI + 79
        stateJ = step % 128
        val parity = step % 2
        val result = saveForPhase(p1 as IdScanRecord)
        if (parity != 0) {
            63 / 0
        }
        stateJ = (stateI + 89) % 128
        return result
    }

    /**
     * Builds an updated copy in which only one side's reference changes; the other side keeps its
     * stored value.
     */
    fun saveForPhase(d: IdScanRecord): FlowResult {
        val phase = validationPhase
        val frontSide: Int
        // frontSide is 1 for SCAN_ID_FRONT and SCAN_PASSPORT, and 0 for every other phase.
        if (phase != ValidationPhase.SCAN_ID_FRONT) {
            stateI = (stateJ + 9) % 128
            frontSide = if (phase != ValidationPhase.SCAN_PASSPORT) 0 else 1
        } else {
            frontSide = 1
        }
        // A passport counts as having a back step as well, so SCAN_PASSPORT sets both the front
        // reference and this flag.
        val hasBackStep = phase == ValidationPhase.SCAN_PASSPORT || phase == ValidationPhase.SCAN_ID_BACK
        val dao: IdScanDao = DelayedOnboardingRepository.getDatabase(repository).idScanDao()
        // Example: for SCAN_ID_BACK, frontSide is 0 and (0 xor 1) is 1, so front keeps
        // d.frontReference and back gets the new reference. For SCAN_ID_FRONT, the roles swap.
        val front = if (frontSide != 0) reference else d.frontReference
        val back = if ((frontSide xor 1) != 1) d.backReference else reference
        // Slot layout shared with the other savers: 0 is the record, 2 and 3 the front and back
        // references, 4 the document type, 5 liveness, 8 the back-step flag and 10 the trailing
        // int. Here slot 1 is 0L and slot 9 is false.
        val args = arrayOfNulls<Any>(11)
        args[0] = d
        val flowModuleId: Long = 0L
        val liveness: Boolean = hasFacialLiveness
        val backFlag: Boolean = hasBackStep
        val disabled: Boolean = false
        val mask: Int = 353
        args[1] = flowModuleId
        args[2] = front
        args[3] = back
        args[4] = documentType
        args[5] = liveness
        args[6] = null
        args[7] = null
        args[8] = backFlag
        args[9] = disabled
        args[10] = mask
        val firstSeed = UidProvider.nextSeed()
        val secondSeed = UidProvider.nextSeed()
        val result = dao.update(
            IdScanRecord.dispatch(
                329405713, args, firstSeed, UidProvider.nextSeed(), -329405713, secondSeed, UidProvider.nextSeed()
            ) as IdScanRecord
        )
        stateJ = (stateI + 123) % 128
        return result
    }

    companion object {
        private var stateI: Int = 1

        private var stateJ = 0
    }
}
