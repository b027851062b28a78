/*
 * Writes delayed-onboarding selfie data through RxJava operators over the
 * DelayedOnboardingDatabase DAOs. loadDelayedStatus creates a blank scan row and links it to a
 * flow. saveScores later reaches that row through the flow's SELFIE_SCAN module and fills it in.
 * submitVerification stores a quality result, then flags the scan row verified. Each step after
 * the first is a small function class in this package that takes the prior result and returns the
 * next database operation.
 */
package com.telrofen.welcome_sdk.data.local.onboarding.repository

import com.telrofen.welcome_sdk.IncodeWelcome
import com.telrofen.welcome_sdk.data.local.db.DelayedOnboardingDatabase
import com.telrofen.welcome_sdk.data.local.model.delayed_onboarding.ConsentType
import com.telrofen.welcome_sdk.data.local.model.delayed_onboarding.FlowModulesEntity
import com.telrofen.welcome_sdk.data.local.model.delayed_onboarding.entity.SelfieQualityResultEntity
import com.telrofen.welcome_sdk.data.local.model.delayed_onboarding.selfie.SelfieScanResultEntity
import com.telrofen.welcome_sdk.data.remote.beans.CaptureMode
import com.telrofen.welcome_sdk.data.remote.beans.SelfieQualityResponse
import maybe.MaybeFlatMap
import io.reactivex.internal.operators.maybe.MaybeFlatMapCompletable
import io.reactivex.internal.operators.maybe.MaybeToSingle
import reactive.FlowResult
import reactive.FlowSetupResult
import reactive.Outcome
import reactive.ScreenRecordingManager
import io.reactivex.internal.operators.single.SingleFlatMapCompletable
import io.reactivex.internal.operators.single.SingleFlatMapMaybe
import tuples.TripleValue

class DelayedOnboardingRepository(
    // Shared with the mapper classes of this package.
    internal val database: DelayedOnboardingDatabase
) {

    /**
     * Inserts a blank scan row (id 0L, AUTO, both flags false) and zips its insert result with the
     * SELFIE_SCAN module name and the flow id for id. SingleWrapperLambda then stores the linking
     * record with mode.
     */
    fun loadDelayedStatus(id: Long, mode: Int): FlowSetupResult {
        return SingleFlatMapCompletable(
            Outcome.zip(
                database.selfieScanDao().insert(
                    SelfieScanResultEntity(0L, null, null, CaptureMode.AUTO, false, false)
                ),
                lookupByKey(ConsentType.SELFIE_SCAN.key),
                database.flowDao().findFlowId(id),
                TripleCreator
            ),
            SingleWrapperLambda(this, mode)
        )
    }

    /**
     * Chains id to its flow id, then to the SELFIE_SCAN result id, then to the scan row, and
     * updates that row; when no row reaches the last step, MaybeFlatMapCompletable completes
     * without writing.
     */
    fun saveScores(id: Long, key: String, map: Map<String, Float>?): FlowSetupResult {
        val flowId = database.flowDao().findFlowId(id)
        val resultId = SingleFlatMapMaybe(flowId, SelfieScanLookup(database))
        val entry = MaybeFlatMap(resultId, EntryByIdLookup(database))
        return MaybeFlatMapCompletable(entry, DelayedQueryLambda(database, key, map))
    }

    /**
     * Only SingleWrapperLambda calls this.
     */
    private fun saveRecord(record: FlowModulesEntity): FlowSetupResult {
        return database.flowModulesDao().insert(record)
    }

    fun observeEntry(id: Long): ScreenRecordingManager<SelfieScanResultEntity> {
        return database.selfieScanDao().getById(id)
    }

    /**
     * Passed is true only above 0.5 confidence (0.5 gives false, 0.51 gives true). After the
     * insert, SelfieScanRetryLambda marks the scan row with this same id verified.
     */
    fun submitVerification(response: SelfieQualityResponse, id: Long): FlowSetupResult {
        val entity = SelfieQualityResultEntity(
            id,
            response.confidence > 0.5,
            if (response.isError) {
                "ERROR"
            } else "SUCCESS",
            resolveStatusCode(response)
        )
        return SingleFlatMapCompletable(
            database.selfieQualityDao().insert(entity),
            SelfieScanRetryLambda(this, id)
        )
    }

    // Maps the first failed quality check to its status code; null when none failed.
    private fun resolveStatusCode(response: SelfieQualityResponse): String? {
        // Blur counts only when blurThreshold is positive, so at threshold 0 an unsharp, too-dark
        // image gives 101; an error response that is also too bright gives 102, not its errorCode.
        if (IncodeWelcome.getInstance().internalConfig.blurThreshold > 0f && !response.isSharp) {
            return "100"
        } else if (response.isTooDark) {
            return "101"
        } else if (response.isTooBright) {
            return "102"
        } else if (response.isFaceObstructed) {
            return "103"
        } else if (response.hasMultipleFaces) {
            return "104"
        } else if (response.isError) {
            return response.errorCode.toString()
        }
        return null
    }

    /**
     * MaybeToSingle lets the name lookup join the zip in loadDelayedStatus.
     */
    private fun lookupByKey(key: String): Outcome<String> {
        return MaybeToSingle(database.modulesDao().findName(key))
    }

    // Stores the module record built from the inserted selfie scan id, module name and flow id.
    private class SingleWrapperLambda(
        private val owner: DelayedOnboardingRepository,
        private val mode: Int
    ) : (TripleValue<Long, String, Long>) -> FlowResult {

        /**
         * The triple keeps TripleCreator's argument order: scan insert result, module name, flow
         * id.
         */
        override operator fun invoke(triple: TripleValue<Long, String, Long>): FlowResult {
            val selfieScanId = triple.first
            val moduleName = triple.second
            val flowId = triple.third
            return owner.saveRecord(FlowModulesEntity(0L, flowId, moduleName, selfieScanId, mode))
        }
    }
}
