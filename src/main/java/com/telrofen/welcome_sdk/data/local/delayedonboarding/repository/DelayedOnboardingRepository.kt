/*
 * Stores delayed-onboarding ID scan data in the local database by chaining reactive DAO calls.
 * saveScanStep inserts a new IdScanRecord and links it to the flow with a FlowModulesEntity.
 * recordIdType and saveValidation follow record ID, then flow ID, then ID-scan module ID, then
 * IdScanRecord, and hand that record to a function object that writes an updated copy.
 * submitScanPipeline stores a FaceScanEntity built from a face validation response and then
 * rewrites the stored record. The companion object holds counters that every call updates modulo
 * 128, and a dispatch routine that picks a routine from mixed integer keys.
 */
package com.telrofen.welcome_sdk.data.local.delayedonboarding.repository

import adapters.TripleFunctionAdapter
import android.graphics.Color
import android.media.AudioTrack
import android.os.SystemClock
import android.view.ViewConfiguration
import com.lorrivel.runtime.CipherState
import com.telrofen.welcome_sdk.commons.httpinterceptors.FlatMapFunctionDispatcher
import com.telrofen.welcome_sdk.commons.httpinterceptors.MapFunctionDispatcher
import com.telrofen.welcome_sdk.commons.httpinterceptors.PresenterFunctionDispatcher
import com.telrofen.welcome_sdk.commons.httpinterceptors.SingleFunctionDispatcher
import com.telrofen.welcome_sdk.data.local.db.DelayedOnboardingDatabase
import com.telrofen.welcome_sdk.data.local.db.dao.onboarding.IdScanDao
import com.telrofen.welcome_sdk.data.local.model.delayed_onboarding.FlowModulesEntity
import com.telrofen.welcome_sdk.data.local.model.delayed_onboarding.ModuleType
import com.telrofen.welcome_sdk.data.local.model.delayed_onboarding.entity.FaceScanEntity
import com.telrofen.welcome_sdk.data.local.model.delayed_onboarding.entity.IdScanRecord
import com.telrofen.welcome_sdk.data.remote.beans.CaptureMode
import com.telrofen.welcome_sdk.data.remote.beans.FaceValidationResponse
import com.telrofen.welcome_sdk.data.remote.beans.Flow
import com.telrofen.welcome_sdk.data.remote.error.ApiErrorException
import com.telrofen.welcome_sdk.data.remote.error.BadRequestException
import com.telrofen.welcome_sdk.data.remote.error.ConflictException
import com.telrofen.welcome_sdk.data.remote.error.NotFoundException
import com.telrofen.welcome_sdk.data.remote.error.ScanFacesNotFoundError
import com.telrofen.welcome_sdk.data.remote.error.ServerException
import com.telrofen.welcome_sdk.data.remote.error.ValidationCheckException
import com.telrofen.welcome_sdk.modules.IdScan
import com.telrofen.welcome_sdk.ui.camera.id_validation.base.ValidationPhase
import com.telrofen.welcome_sdk.ui.id_capture.AudioPermissionHandler
import com.telrofen.welcome_sdk.ui.id_capture.DigitalIdRepository.UidProvider
import io.reactivex.internal.operators.completable.CompletableDefer
import io.reactivex.internal.operators.completable.CompletableFromSingle
import helpers.IntMixer
import app.sql.escape.SdkHelpers
import maybe.MaybeFlatMap
import io.reactivex.internal.operators.maybe.MaybeFlatMapCompletable
import io.reactivex.internal.operators.maybe.MaybeToSingle
import app.common.CallbackAdapter
import reactive.FlowResult
import reactive.FlowSetupResult
import reactive.Outcome
import reactive.OutcomeSource
import reactive.SingleResult
import reflection.MethodCache
import single.GameLifecycleObserver
import io.reactivex.internal.operators.single.SingleFlatMapCompletable
import textutil.TextMatcher
import tuples.TripleValue
import java.lang.reflect.Method
import java.util.concurrent.Callable
import kotlin.reflect.KClass

/**
 * Wraps one DelayedOnboardingDatabase. The nested and separate Function1 classes reach the
 * database through the companion's getDatabase, because the property is private.
 */
class DelayedOnboardingRepository(private val database: DelayedOnboardingDatabase) {

    /**
     * Returns the ID scan DAO's findById result for recordId directly. Unlike recordIdType and
     * saveValidation, it does no flow or module lookup first.
     */
    fun findRecordById(recordId: Long): Outcome<IdScanRecord> {
        val step = phaseA + 47
        phaseB = step % 128
        if (step % 2 != 0) {
            val record = database.idScanDao().findById(recordId)
            54 / 0
            return record
        }
        return database.idScanDao().findById(recordId)
    }

    /**
     * Builds a chain that inserts a fresh ID scan record and reads the ID_SCAN module value and
     * the flow ID of recordId. Once all three are available, it stores a FlowModulesEntity that
     * ties the new record to the flow at position sequenceNumber.
     */
    fun saveScanStep(
        recordId: Long,
        scanStep: IdScan.ScanStep?,
        sequenceNumber: Int,
    ): FlowSetupResult {
        val step = phaseA + 111
        phaseB = step % 128
        val dao: IdScanDao
        val stepName: String?
        if (step % 2 != 0) {
            dao = database.idScanDao()
            79 / 0
            stepName = scanStep?.name
        } else {
            dao = database.idScanDao()
            stepName = scanStep?.name
        }
        // Every record created here is tagged with AUTO capture mode, whatever the step.
        val captureMode = CaptureMode.AUTO
        val insertRecord: SingleResult<Long> =
            dao.insert(IdScanRecord(0L, null, null, null, false, stepName, captureMode, false, false))
        val moduleValue: SingleResult<String> = findModuleValue(ModuleType.ID_SCAN.key)
        val flowId: SingleResult<Long> = database.onboardingDao().getFlowId(recordId)
        // The zip emits once, after all three sources succeed. TripleFactory packs the values in
        // argument order (inserted ID, module value, flow ID), and FlowModuleSaver.save reads
        // first, second and third in that same order. If any source fails, the zip fails and no
        // entity is written.
        val zipped = SingleResult.zip(insertRecord, moduleValue, flowId, TripleFunctionAdapter(TripleFactory, 3))
        val saver = FlowModuleSaver(this, sequenceNumber)
        // CompletableMapper adapts FlowModuleSaver, so its Completable result becomes what
        // SingleFlatMapCompletable subscribes to after the zip emits.
        val adapter = CompletableMapper(saver, 0)
        val result = SingleFlatMapCompletable(zipped, adapter)
        phaseA = (phaseB + 35) % 128
        return result
    }

    /**
     * Chain: flow ID of recordId, then ScanRecordQuery for the ID_SCAN module ID, then
     * RecordByIdFetcher to load the record, then IdTypeRecordSaver to write the ID type name. The
     * module ID returned by the flow modules DAO is used directly as the IdScanRecord key.
     */
    fun recordIdType(recordId: Long, idType: IdScan.IdType): FlowSetupResult {
        val database = this.database
        val flowId = database.onboardingDao().getFlowId(recordId)
        val lookup = ScanRecordQuery(database)
        val lookupAdapter = FlatMapFunctionDispatcher(lookup, 2)
        val moduleId = GameLifecycleObserver(flowId, lookupAdapter)
        val fetcher = RecordByIdFetcher(database)
        val fetchAdapter = MapFunctionDispatcher(fetcher, 1)
        val record = MaybeFlatMap(moduleId, fetchAdapter)
        val saver = IdTypeRecordSaver(database, idType)
        val saveAdapter = PresenterFunctionDispatcher(saver, 1)
        val result = MaybeFlatMapCompletable(record, saveAdapter)
        val step = phaseB + 97
        phaseA = step % 128
        if (step % 2 == 0) {
            throw NullPointerException()
        }
        return result
    }

    /**
     * Stores the face scan result first and, only after that insert completes, rewrites the ID
     * scan record with ScanRecordResetter. Because of andThen, a failed insert stops the chain
     * before the reset.
     */
    fun submitScanPipeline(
        scanResult: FaceValidationResponse,
        recordId: Long,
        scanStep: IdScan.ScanStep,
    ): FlowSetupResult {
        val repository = this
        // The insert is wrapped in a Callable so that CompletableDefer builds the FaceScanEntity
        // and calls the DAO only when the chain is subscribed, not when this method returns.
        val insertRecord = Callable { insertScanRecord(repository, recordId, scanStep, scanResult) }
        val deferred: FlowSetupResult = CompletableDefer(insertRecord)
        // recordId serves both as the FaceScanEntity's record reference and as the key of the ID
        // scan record that gets reset.
        val existing = database.idScanDao().findById(recordId)
        val resetter = ScanRecordResetter(this)
        val adapter = SingleFunctionDispatcher(resetter, 1)
        val result = deferred.andThen(MaybeFlatMapCompletable(existing, adapter))
        phaseA = (phaseB + 69) % 128
        return result
    }

    /**
     * Same lookup path as recordIdType (flow ID, ID_SCAN module ID, record), but built from the
     * nested lookup classes. ValidationPhaseSaver then stores the reference on the front or back
     * field according to validationPhase.
     */
    fun saveValidation(
        recordId: Long,
        reference: String?,
        documentType: String,
        hasFacialLiveness: Boolean,
        validationPhase: ValidationPhase,
    ): FlowSetupResult {
        val flowId = database.onboardingDao().getFlowId(recordId)
        val lookup = ValidationModuleIdLookup(this)
        val lookupAdapter = MaybeMapper(lookup, 0)
        val moduleId = GameLifecycleObserver(flowId, lookupAdapter)
        val fetcher = ValidationRecordFetcher(this)
        val fetchAdapter = RecordMapper(fetcher, 0)
        val record = MaybeFlatMap(moduleId, fetchAdapter)
        val saver = ValidationPhaseSaver(validationPhase, this, reference, documentType, hasFacialLiveness)
        val saveAdapter = RecordCompletableMapper(saver, 0)
        val result = MaybeFlatMapCompletable(record, saveAdapter)
        phaseA = (phaseB + 25) % 128
        return result
    }

    /**
     * Looks up a module by name and turns the maybe-style result into a single. This lets
     * saveScanStep's zip use it as one of its three required values.
     */
    private fun findModuleValue(moduleName: String): SingleResult<String> {
        val step = phaseA + 97
        phaseB = step % 128
        if (step % 2 != 0) {
            database.modulesDao().findByName(moduleName).toSingleResult()
            throw NullPointerException()
        }
        val value = database.modulesDao().findByName(moduleName)
        return MaybeToSingle(value)
    }

    /**
     * Single insert point for flow module entries. saveEntityFromArgs reaches it after dispatch
     * unpacks the repository and the entity.
     */
    private fun saveEntity(entity: FlowModulesEntity): FlowSetupResult {
        phaseB = (phaseA + 105) % 128
        val result = database.flowModulesDao().insert(entity)
        phaseA = (phaseB + 29) % 128
        return result
    }

    /** Stores the flow module entry built from the zipped record ID, module value and flow ID. */
    private class FlowModuleSaver(
        private val repository: DelayedOnboardingRepository,
        private val sequenceNumber: Int,
    ) : Function1<Any?, Any?> {
        /**
         * Packs [repository, entity] in the layout that saveEntityFromArgs reads, and passes the
         * same key pair as saveEntityFor. The entity stores flowId, the module value and the new
         * record's ID under this saver's sequenceNumber.
         */
        fun save(triple: TripleValue<Long, String, Long>): FlowResult {
            val args = arrayOfNulls<Any>(2)
            val recordId: Long = triple.first
            val moduleValue = triple.second
            val flowId: Long = triple.third
            args[0] = repository
            args[1] = FlowModulesEntity(0L, flowId, moduleValue, recordId, sequenceNumber)
            val firstSeed = Flow.dispatchSeed()
            val secondSeed = Flow.dispatchSeed()
            val thirdSeed = Flow.dispatchSeed()
            val result = dispatch(
                secondSeed, Flow.dispatchSeed(), args, 762880973, firstSeed, -762880973, thirdSeed
            ) as FlowSetupResult
            stateA = (stateB + 43) % 128
            return result
        }

        @Suppress("UNCHECKED_CAST")
        override fun invoke(p1: Any?): Any? {
            stateB = (stateA + 113) % 128
            val result = save(p1 as TripleValue<Long, String, Long>)
            val step = stateB + 47
            stateA = step % 128
            if (step % 2 != 0) {
                87 / 0
            }
            return result
        }

        companion object {
            private var stateA = 0
            private var stateB = 1
        }
    }

    /** Rewrites the stored ID scan record with its flags cleared. */
    private class ScanRecordResetter(
        private val repository: DelayedOnboardingRepository,
    ) : Function1<Any?, Any?> {
        /**
         * Builds the 11-slot argument array that IdScanRecord.dispatch turns into an updated
         * record, then returns the DAO update. IdTypeRecordSaver and ValidationPhaseSaver use the
         * same key pair and layout. Here slot 1 is 0L, slots 2–4 and 6–7 are null, slots 5 and 8
         * are false, slot 9 is true, and the trailing int is 255.
         */
        fun resetRecord(record: IdScanRecord): FlowResult {
            stateB = (stateD + 51) % 128
            val dao = getDatabase(repository).idScanDao()
            val args = arrayOfNulls<Any>(11)
            args[0] = record
            args[1] = 0L
            args[2] = null
            args[3] = null
            args[4] = null
            val disabled: Boolean = false
            val enabled: Boolean = true
            val mask: Int = 255
            args[5] = disabled
            args[6] = null
            args[7] = null
            args[8] = disabled
            args[9] = enabled
            args[10] = mask
            val firstSeed = UidProvider.nextSeed()
            val secondSeed = UidProvider.nextSeed()
            val result = dao.update(
                IdScanRecord.dispatch(
                    329405713, args, firstSeed, UidProvider.nextSeed(), -329405713, secondSeed, UidProvider.nextSeed()
                ) as IdScanRecord
            )
            val step = stateD + 125
            stateB = step % 128
            if (step % 2 == 0) {
                31 / 0
            }
            return result
        }

        override fun invoke(p1: Any?): Any? {
            stateB = (stateD + 59) % 128
            val result = resetRecord(p1 as IdScanRecord)
            stateB = (stateD + 91) % 128
            return result
        }

        companion object {
            private var stateB = 1
            private var stateD = 0
        }
    }

    /** Looks up the ID scan flow module ID for a flow. */
    private class ValidationModuleIdLookup(
        private val repository: DelayedOnboardingRepository,
    ) : Function1<Any?, Any?> {
        /**
         * Asks the flow modules DAO for the ID_SCAN module ID of flowId. The result is mapped into
         * the fetch step of saveValidation.
         */
        fun findModuleId(flowId: Long): OutcomeSource<out Long> {
            stateA = (stateB + 61) % 128
            val moduleId: Outcome<Long> = getDatabase(repository).flowModulesDao()
                .findModuleId(flowId, ModuleType.ID_SCAN.key)
            stateB = (stateA + 63) % 128
            return moduleId
        }

        override fun invoke(p1: Any?): Any? {
            stateB = (stateA + 39) % 128
            val result = findModuleId(p1 as Long)
            val step = stateA + 123
            stateB = step % 128
            if (step % 2 != 0) {
                throw NullPointerException()
            }
            return result
        }

        companion object {
            private var stateA = 1
            private var stateB = 0
        }
    }

    /** Loads the ID scan record for a flow module ID. */
    private class ValidationRecordFetcher(
        private val repository: DelayedOnboardingRepository,
    ) : Function1<Any?, Any?> {
        fun fetchRecord(moduleId: Long): OutcomeSource<out IdScanRecord> {
            val step = stateA + 63
            stateC = step % 128
            if (step % 2 != 0) {
                getDatabase(repository).idScanDao().findById(moduleId)
                throw NullPointerException()
            }
            val record: Outcome<IdScanRecord> = getDatabase(repository).idScanDao().findById(moduleId)
            stateC = (stateA + 61) % 128
            return record
        }

        override fun invoke(p1: Any?): Any? {
            stateA = (stateC + 119) % 128
            val result = fetchRecord(p1 as Long)
            val step = stateC + 71
            stateA = step % 128
            if (step % 2 == 0) {
                44 / 0
            }
            return result
        }

        companion object {
            private var stateA = 1
            private var stateC = 0
        }
    }

    /**
     * Shared static state. phaseA and phaseB are rewritten modulo 128 by nearly every method, so
     * they stay in 0..127 and are shared by all repository instances.
     */
    companion object {
        /**
         * Byte table read by buildDecodedString. initDecodeTable assigns it during class
         * initialisation.
         */
        private var decodeTable: ByteArray? = null
        private var decodeSeed = 0
        private var sequenceBase = 0
        private var sequenceIndex = 0
        private var phaseB = 0
        private var phaseA = 0
        /**
         * XORed with a fixed constant to form the key passed to CipherState.decode in
         * decodeString.
         */
        private var keyMask = 0L

        init {
            initDecodeTable()
            sequenceBase = 0
            sequenceIndex = 1
            phaseB = 0
            phaseA = 1
            keyMask = -8873063505440030454L
        }

        /**
         * Fills a byte array of length i * 3 + 1. It writes a running value, then subtracts the
         * table byte at a rising index, until the last slot is filled. The bytes become chars
         * through the String(byte[], hibyte) constructor with high byte 0.
         */
        private fun buildDecodedString(s: Short, i: Int, b: Byte): String {
            val bs = decodeTable
            var offset = b * 4 + 102
            var base = s + 4
            val totalLength = i * 3
            val byteArray = ByteArray(totalLength + 1)
            var byteIndex: Int
            if (bs == null) {
                byteIndex = 0
                offset = base + -totalLength
            } else {
                byteIndex = 0
            }
            while (true) {
                base++
                byteArray[byteIndex] = offset.toByte()
                if (byteIndex == totalLength) {
                    return java.lang.String(byteArray, 0).toString()
                }
                byteIndex++
                offset += -bs!![base]
            }
        }

        /**
         * Each of these entry points forwards to a private body with the arguments reordered to
         * (function, value). The Completable bodies and applyMaybe call the function through
         * SdkHelpers.invokeChecked. invokeMaybe, mapMaybe and resolveMaybe pack [function, value]
         * and go through dispatch.
         */
        @JvmStatic
        fun invokeCompletable(value: Any?, function: Function1<Any?, Any?>): FlowResult =
            invokeCompletableBody(function, value)

        @JvmStatic
        fun invokeMaybe(value: Any?, function: Function1<Any?, Any?>): OutcomeSource<*> =
            invokeMaybeBody(function, value)

        @JvmStatic
        fun applyCompletable(value: Any?, function: Function1<Any?, Any?>): FlowResult =
            applyCompletableBody(function, value)

        @JvmStatic
        fun applyMaybe(value: Any?, function: Function1<Any?, Any?>): OutcomeSource<*> =
            applyMaybeBody(function, value)

        @JvmStatic
        fun mapMaybe(value: Any?, function: Function1<Any?, Any?>): OutcomeSource<*> =
            mapMaybeBody(function, value)

        @JvmStatic
        fun mapCompletable(value: Any?, function: Function1<Any?, Any?>): FlowResult =
            mapCompletableBody(function, value)

        /**
         * Calls the three-argument function and casts its result to TripleValue. A function that
         * returns anything else raises ClassCastException.
         */
        @JvmStatic
        fun invokeTriple(
            function: Function3<Any?, Any?, Any?, Any?>,
            first: Any,
            second: Any,
            third: Any,
        ): TripleValue<*, *, *> = invokeTripleBody(function, first, second, third)

        @JvmStatic
        fun resolveMaybe(value: Any?, function: Function1<Any?, Any?>): OutcomeSource<*> =
            resolveMaybeBody(function, value)

        /**
         * Called from the companion init, before any string decoding runs.
         */
        @JvmStatic
        fun initDecodeTable() {
            decodeTable = byteArrayOf()
            decodeSeed = 44
        }

        @JvmStatic
        fun resolveCompletable(value: Any?, function: Function1<Any?, Any?>): FlowResult =
            resolveCompletableBody(function, value)

        /**
         * Lets nested classes and ValidationPhaseSaver reach the private database property of a
         * given repository.
         */
        @JvmStatic
        fun getDatabase(repository: DelayedOnboardingRepository): DelayedOnboardingDatabase {
            val current = phaseA
            phaseB = (current + 75) % 128
            val database = repository.database
            phaseB = (current + 57) % 128
            return database
        }

        private fun invokeTripleBody(
            function: Function3<Any?, Any?, Any?, Any?>,
            first: Any,
            second: Any,
            third: Any,
        ): TripleValue<*, *, *> {
            val step = phaseA + 49
            phaseB = step % 128
            val triple: TripleValue<*, *, *>
            if (step % 2 != 0) {
                triple = function.invoke(first, second, third) as TripleValue<*, *, *>
                90 / 0
            } else {
                triple = function.invoke(first, second, third) as TripleValue<*, *, *>
            }
            phaseB = (phaseA + 53) % 128
            return triple
        }

        /**
         * Expects args[0] to be the repository and args[1] the FlowModulesEntity, the layout built
         * by FlowModuleSaver.save and saveEntityFor.
         */
        private fun saveEntityFromArgs(args: Array<Any?>): Any? {
            val repository = args[0] as DelayedOnboardingRepository
            val entity = args[1] as FlowModulesEntity
            phaseB = (phaseA + 27) % 128
            val result = repository.saveEntity(entity)
            val step = phaseA + 13
            phaseB = step % 128
            if (step % 2 != 0) {
                throw NullPointerException()
            }
            return result
        }

        /** Selects the routine to run from the mixed key values and runs it on [args]. */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun dispatch(
            firstSeed: Int,
            secondSeed: Int,
            args: Array<Any?>,
            keyLow: Int,
            thirdSeed: Int,
            keyHigh: Int,
            fourthSeed: Int,
        ): Any? {
            val notKeyHigh = keyHigh.inv()
            val notThirdSeed = thirdSeed.inv()
            val notKeyLow = keyLow.inv()
            val termA = (notKeyHigh or notThirdSeed).inv() or (notKeyLow or thirdSeed).inv()
            val highMask = notThirdSeed or keyHigh
            val termB = (highMask or keyLow).inv()
            val termC = (thirdSeed or notKeyHigh).inv() or (notThirdSeed or notKeyLow).inv() or highMask.inv()
            val mixed = IntMixer.mix(secondSeed, -924421097, 1650861130 * fourthSeed + (keyHigh + keyLow + firstSeed))
            val selector = CallbackAdapter.combine(
                mixed,
                -1124859904,
                secondSeed * 637852125 + (fourthSeed * 22983790 + (firstSeed * -959334869
                        + (termC * 462 + (termB * -462 + (termA * 462 + (keyLow * -959335331
                        + (keyHigh * -959335331 - 587927435))))))),
                -1807482880,
                -1864630272 * mixed + (-948436992 * secondSeed + (986710016 * fourthSeed
                        + (-2025324544 * firstSeed + (-1619411862 * termC + (1619411862 * termB
                        + (termA * -1619411862 + (-405912681 * keyLow + (keyHigh * -405912681
                        + 1474035712)))))))),
            )
            // Selector 1 goes to invokeMaybeFromArgs and 3 to resolveMaybeFromArgs, and 2 invokes
            // the function inline; these three expect [Function1, value]. Any other value goes to
            // saveEntityFromArgs, which expects [repository, FlowModulesEntity].
            if (selector != 1) {
                if (selector != 2) {
                    if (selector != 3) {
                        return saveEntityFromArgs(args)
                    }
                    return resolveMaybeFromArgs(args)
                }
                val function = args[0] as Function1<Any?, Any?>
                val value = args[1]
                phaseB = (phaseA + 105) % 128
                val result = SdkHelpers.invokeChecked(function, "", value, "", value) as OutcomeSource<*>
                phaseA = (phaseB + 113) % 128
                return result
            }
            return invokeMaybeFromArgs(args)
        }

        private fun mapMaybeBody(function: Function1<Any?, Any?>, value: Any?): OutcomeSource<*> {
            val args = arrayOf<Any?>(function, value)
            val firstSeed = Flow.dispatchSeed()
            val secondSeed = Flow.dispatchSeed()
            val thirdSeed = Flow.dispatchSeed()
            return dispatch(
                secondSeed, Flow.dispatchSeed(), args, -797669501, firstSeed, 797669504, thirdSeed
            ) as OutcomeSource<*>
        }

        private fun mapCompletableBody(function: Function1<Any?, Any?>, value: Any?): FlowResult {
            phaseB = (phaseA + 95) % 128
            val result = SdkHelpers.invokeChecked(function, "", value, "", value) as FlowResult
            val step = phaseB + 57
            phaseA = step % 128
            if (step % 2 == 0) {
                throw NullPointerException()
            }
            return result
        }

        /**
         * Decodes encoded with CipherState and rewrites each char from index 4 through a
         * reflectively resolved method that takes (mixed, index, keyMask) as longs. A second
         * reflective call then advances state. out[0] receives the decoded chars without the first
         * four.
         */
        private fun decodeString(seed: Int, encoded: String?, out: Array<Any?>) {
            val chars: CharArray?
            if (encoded != null) {
                chars = encoded.toCharArray()
                sequenceIndex = (sequenceBase + 97) % 128
            } else {
                chars = null
            }
            val state = CipherState()
            val decoded = CipherState.decode(keyMask xor 0xA4847F992B706281UL.toLong(), chars, seed)
            state.position = 4
            sequenceBase = (sequenceIndex + 57) % 128
            // Nothing in this loop changes state.position directly. The loop ends only when the
            // second reflective call moves position to at least the decoded length.
            while (true) {
                val position = state.position
                if (position >= decoded.size) {
                    break
                }
                sequenceBase = (sequenceIndex + 31) % 128
                val index = position - 4
                state.index = index
                // Each char is first XORed with one of the first four chars (position % 4), which
                // serve as a repeating prefix. The reflective call then gets that value, the index
                // relative to position 4, and keyMask.
                val mixed = (decoded[position].code xor decoded[position % 4].code).toLong()
                val indexValue = index.toLong()
                val mask = keyMask
                decoded[position] = try {
                    val args = arrayOfNulls<Any>(3)
                    args[2] = mask
                    args[1] = indexValue
                    args[0] = mixed
                    // MethodCache.get returns a method cached under this id. On a miss, resolve
                    // looks the method up from values computed here and a signature of three long
                    // parameters.
                    var method = MethodCache.get(860752670)
                    if (method == null) {
                        val minVolume = AudioTrack.getMinVolume()
                        val first = 17 - (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1)
                        val second = (ViewConfiguration.getScrollBarSize() shr 8) + 131
                        val key = ((ViewConfiguration.getJumpTapTimeout() shr 16) + 20611).toChar()
                        val longType = java.lang.Long.TYPE
                        val types = arrayOf<Class<*>>(longType, longType, longType)
                        method = MethodCache.resolve(first, second, key, 1485127361, "", types)
                    }
                    (method as Method).invoke(null, *args) as Char
                } catch (e: Throwable) {
                    // Method.invoke wraps exceptions thrown by the target in
                    // InvocationTargetException. Rethrowing the cause passes the original
                    // exception to the caller.
                    throw e.cause ?: e
                }
                try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = state
                    args[0] = state
                    var method = MethodCache.get(2135570810)
                    if (method == null) {
                        val first = Color.alpha(0) + 20
                        val uptimeMillis = SystemClock.uptimeMillis()
                        val second = (if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1) + 1042
                        val key = (ViewConfiguration.getDoubleTapTimeout() shr 16).toChar()
                        val low: Byte = -1
                        val high = (low + 1).toByte()
                        method = MethodCache.resolve(
                            first, second, key, 344001701,
                            buildDecodedString(low.toShort(), high.toInt(), high),
                            arrayOf<Class<*>>(Any::class.java, Any::class.java)
                        )
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // The first four decoded chars only feed the XOR above and are left out of the result.
            out[0] = String(decoded, 4, decoded.size - 4)
        }

        private fun resolveCompletableBody(function: Function1<Any?, Any?>, value: Any?): FlowResult {
            phaseA = (phaseB + 73) % 128
            val result = SdkHelpers.invokeChecked(function, "", value, "", value) as FlowResult
            phaseA = (phaseB + 19) % 128
            return result
        }

        private fun applyCompletableBody(function: Function1<Any?, Any?>, value: Any?): FlowResult {
            val step = phaseB + 27
            phaseA = step % 128
            if (step % 2 == 0) {
                SdkHelpers.invokeChecked(function, "", value, "", value) as FlowResult
                throw NullPointerException()
            }
            val result = SdkHelpers.invokeChecked(function, "", value, "", value) as FlowResult
            phaseA = (phaseB + 13) % 128
            return result
        }

        /**
         * Public route to saveEntity through dispatch. It uses the same key pair and the same
         * [repository, entity] layout as FlowModuleSaver.save.
         */
        @JvmStatic
        fun saveEntityFor(repository: DelayedOnboardingRepository, entity: FlowModulesEntity): FlowSetupResult {
            val args = arrayOf<Any?>(repository, entity)
            val firstSeed = Flow.dispatchSeed()
            val secondSeed = Flow.dispatchSeed()
            val thirdSeed = Flow.dispatchSeed()
            return dispatch(
                secondSeed, Flow.dispatchSeed(), args, 762880973, firstSeed, -762880973, thirdSeed
            ) as FlowSetupResult
        }

        private fun invokeCompletableBody(function: Function1<Any?, Any?>, value: Any?): FlowResult {
            val step = phaseB + 63
            phaseA = step % 128
            val result: FlowResult
            if (step % 2 == 0) {
                result = SdkHelpers.invokeChecked(function, "", value, "", value) as FlowResult
                88 / 0
            } else {
                result = SdkHelpers.invokeChecked(function, "", value, "", value) as FlowResult
            }
            val next = phaseB + 105
            phaseA = next % 128
            if (next % 2 == 0) {
                15 / 0
            }
            return result
        }

        private fun invokeMaybeBody(function: Function1<Any?, Any?>, value: Any?): OutcomeSource<*> {
            val args = arrayOf<Any?>(function, value)
            val firstSeed = Flow.dispatchSeed()
            val secondSeed = Flow.dispatchSeed()
            val thirdSeed = Flow.dispatchSeed()
            return dispatch(
                secondSeed, Flow.dispatchSeed(), args, 1412636014, firstSeed, -1412636013, thirdSeed
            ) as OutcomeSource<*>
        }

        @Suppress("UNCHECKED_CAST")
        private fun resolveMaybeFromArgs(args: Array<Any?>): Any? {
            val function = args[0] as Function1<Any?, Any?>
            val value = args[1]
            val step = phaseA + 87
            phaseB = step % 128
            if (step % 2 != 0) {
                SdkHelpers.invokeChecked(function, "", value, "", value) as OutcomeSource<*>
                throw NullPointerException()
            }
            return SdkHelpers.invokeChecked(function, "", value, "", value) as OutcomeSource<*>
        }

        /**
         * Builds the FaceScanEntity and inserts it. CompletableFromSingle drops the inserted row's
         * ID, so callers only learn whether the insert succeeded or failed.
         */
        private fun insertScanRecord(
            repository: DelayedOnboardingRepository,
            recordId: Long,
            scanStep: IdScan.ScanStep,
            scanResult: FaceValidationResponse,
        ): FlowResult {
            phaseA = (phaseB + 51) % 128
            val inserted = repository.database.faceScanDao().insert(buildScanRecord(recordId, scanStep, scanResult))
            val result = CompletableFromSingle(inserted)
            val step = phaseB + 39
            phaseA = step % 128
            if (step % 2 == 0) {
                throw NullPointerException()
            }
            return result
        }

        /**
         * Maps a face validation response onto a FaceScanEntity. Null primary and secondary IDs,
         * detail and error message are stored as empty strings. The pass flag and the detail text
         * come from FaceValidationResponse.dispatch with two different key pairs.
         */
        private fun buildScanRecord(
            recordId: Long,
            scanStep: IdScan.ScanStep,
            scanResult: FaceValidationResponse,
        ): FaceScanEntity {
            val errorCode = resolveErrorCode(scanResult)
            val stepName = scanStep.name
            val successful = scanResult.isSuccessful()
            val checkArgs = arrayOf<Any?>(scanResult)
            val firstKey = AudioPermissionHandler.DefaultImpls.dispatchKey()
            val secondKey = AudioPermissionHandler.DefaultImpls.dispatchKey()
            val checkPassed = FaceValidationResponse.dispatch(
                AudioPermissionHandler.DefaultImpls.dispatchKey(), 83645047, checkArgs, -83645046, secondKey,
                AudioPermissionHandler.DefaultImpls.dispatchKey(), firstKey
            ) as Boolean
            val primaryId = scanResult.primaryId ?: ""
            val secondaryId = scanResult.secondaryId() ?: ""
            val attempts = scanResult.attemptCount()
            val detailArgs = arrayOf<Any?>(scanResult)
            val thirdKey = AudioPermissionHandler.DefaultImpls.dispatchKey()
            val fourthKey = AudioPermissionHandler.DefaultImpls.dispatchKey()
            val detail = FaceValidationResponse.dispatch(
                AudioPermissionHandler.DefaultImpls.dispatchKey(), -1968219292, detailArgs, 1968219292, fourthKey,
                AudioPermissionHandler.DefaultImpls.dispatchKey(), thirdKey
            ) as String? ?: ""
            // The status follows only the derived error code. For example, a successful response
            // with primaryScore 10 gives "NotFoundException", so the status is "ERROR" even though
            // the successful column is true.
            val status = if (errorCode != null && errorCode.length != 0) "ERROR" else "SUCCESS"
            val message = scanResult.errorMessage() ?: ""
            return FaceScanEntity(
                recordId, stepName, successful, checkPassed, primaryId, secondaryId, attempts,
                detail, status, errorCode, message
            )
        }

        /**
         * Returns the simple class name of the first matching error class, or null when none
         * applies. The checks run in a fixed order, so an earlier match hides every later one.
         */
        private fun resolveErrorCode(scanResult: FaceValidationResponse): String? {
            val step = phaseA + 59
            phaseB = step % 128
            // Only an unsuccessful result is compared against the decoded message.
            val messageMatched = run check@{
                if (step % 2 != 0) {
                    val successful = scanResult.isSuccessful()
                    96 / 0
                    if (successful) {
                        return@check false
                    }
                } else if (scanResult.isSuccessful()) {
                    return@check false
                }
                if (scanResult.errorMessage() != null) {
                    val message = scanResult.errorMessage()
                    val elapsedRealtime = SystemClock.elapsedRealtime()
                    val seed = if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1
                    val decoded = arrayOfNulls<Any>(1)
                    decodeString(seed, "", decoded)
                    if (TextMatcher.matches(message, (decoded[0] as String).intern(), true)) {
                        return@check true
                    }
                }
                false
            }
            // Order: a matched message gives ServerException, any other unsuccessful result
            // ApiErrorException, then primary score, secondary score, ratio, pass check, and
            // finally the error type. Example: successful, primaryScore 25 and secondaryScore 19
            // gives "BadRequestException".
            val errorClass: KClass<*>? = if (messageMatched) {
                ServerException::class
            } else if (!scanResult.isSuccessful()) {
                val next = phaseB + 81
                phaseA = next % 128
                if (next % 2 == 0) {
                    ApiErrorException::class
                    throw NullPointerException()
                }
                ApiErrorException::class
            } else if (scanResult.primaryScore() < 20) {
                phaseA = (phaseB + 105) % 128
                NotFoundException::class
            } else if (scanResult.secondaryScore() < 20) {
                val found = BadRequestException::class
                phaseB = (phaseA + 81) % 128
                found
            } else if (scanResult.ratio > 1.0) {
                ConflictException::class
            } else {
                // Same key pair as the checkPassed call in buildScanRecord. A false result here
                // makes the stored error code ValidationCheckException.
                val checkArgs = arrayOf<Any?>(scanResult)
                val firstKey = AudioPermissionHandler.DefaultImpls.dispatchKey()
                val secondKey = AudioPermissionHandler.DefaultImpls.dispatchKey()
                if (!(FaceValidationResponse.dispatch(
                        AudioPermissionHandler.DefaultImpls.dispatchKey(), 83645047, checkArgs, -83645046, secondKey,
                        AudioPermissionHandler.DefaultImpls.dispatchKey(), firstKey
                    ) as Boolean)
                ) {
                    ValidationCheckException::class
                } else if (scanResult.error() is ScanFacesNotFoundError) {
                    ScanFacesNotFoundError::class
                } else {
                    null
                }
            }
            if (errorClass != null) {
                phaseB = (phaseA + 29) % 128
                // The stored code is the class's simple name, such as "ApiErrorException", not an
                // exception instance.
                return errorClass.simpleName
            }
            return null
        }

        private fun applyMaybeBody(function: Function1<Any?, Any?>, value: Any?): OutcomeSource<*> {
            phaseB = (phaseA + 23) % 128
            val result = SdkHelpers.invokeChecked(function, "", value, "", value) as OutcomeSource<*>
            val step = phaseA + 37
            phaseB = step % 128
            if (step % 2 != 0) {
                throw NullPointerException()
            }
            return result
        }

        private fun resolveMaybeBody(function: Function1<Any?, Any?>, value: Any?): OutcomeSource<*> {
            val args = arrayOf<Any?>(function, value)
            val firstSeed = Flow.dispatchSeed()
            val secondSeed = Flow.dispatchSeed()
            val thirdSeed = Flow.dispatchSeed()
            return dispatch(
                secondSeed, Flow.dispatchSeed(), args, 235326680, firstSeed, -235326678, thirdSeed
            ) as OutcomeSource<*>
        }

        @Suppress("UNCHECKED_CAST")
        private fun invokeMaybeFromArgs(args: Array<Any?>): Any? {
            val function = args[0] as Function1<Any?, Any?>
            val value = args[1]
            phaseB = (phaseA + 63) % 128
            val result = SdkHelpers.invokeChecked(function, "", value, "", value) as OutcomeSource<*>
            val step = phaseB + 101
            phaseA = step % 128
            if (step % 2 == 0) {
                31 / 0
            }
            return result
        }
    }
}
